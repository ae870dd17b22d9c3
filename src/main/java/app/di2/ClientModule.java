package app.di2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class ClientModule {

    /**
     * Returns a new CompositeDisposable instance on every call; nothing is shared here.
     */
    static CompositeDisposable createDisposableBag() {
        return new CompositeDisposable();
    }
}

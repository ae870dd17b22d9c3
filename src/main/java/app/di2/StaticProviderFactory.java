package app.di2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StaticProviderFactory implements Factory<CompositeDisposable> {

    /**
     * Takes no inputs; the bag comes from ClientModule.createDisposableBag() on each call.
     */
    public static CompositeDisposable provide() {
        return Preconditions.checkNotNullFromProvides(ClientModule.createDisposableBag());
    }

    @Override
    public CompositeDisposable get() {
        return provide();
    }
}

package app.di2;

import qg.b_2;

public abstract class ClientModule {

    /**
     * Returns a new b_2 instance on every call; nothing is shared here.
     */
    static b_2 createDisposableBag() {
        return new b_2();
    }
}

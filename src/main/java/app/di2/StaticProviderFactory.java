package app.di2;

import app.disposables.DisposableBag;

public final class StaticProviderFactory implements dg.e_2<DisposableBag> {

    /**
     * Takes no inputs; the bag comes from ClientModule.createClientBuilder() on each call.
     */
    public static DisposableBag provide() {
        return dg.j_2.f(ClientModule.createClientBuilder());
    }
}

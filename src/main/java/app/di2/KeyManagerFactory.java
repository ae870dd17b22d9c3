/*
 * Builds a KeyStoreHelper from three crypto inputs (a KeyStore, a KeyGenerator and a Cipher), each
 * drawn from its own provider and handed to the held AppModule's createKeyStoreHelper. The helper
 * is null-checked, so a failed creation surfaces as NullPointerException at injection.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.security.KeyStore;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.inject.Provider;
import app.keystore.KeyStoreHelper;

public final class KeyManagerFactory implements Factory<KeyStoreHelper> {

    private final AppModule component;
    private final Provider<KeyStore> keyStoreProvider;
    private final Provider<KeyGenerator> keyGeneratorProvider;

    /**
     * Used the same way as the other two providers: one Cipher is fetched per get() call.
     */
    private final Provider<Cipher> cipherProvider;

    public KeyManagerFactory(AppModule component, Provider<KeyStore> keyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider, Provider<Cipher> cipherProvider) {
        this.component = component;
        this.keyStoreProvider = keyStoreProvider;
        this.keyGeneratorProvider = keyGeneratorProvider;
        this.cipherProvider = cipherProvider;
    }

    public static KeyManagerFactory create(AppModule component, Provider<KeyStore> keyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider, Provider<Cipher> cipherProvider) {
        return new KeyManagerFactory(component, keyStoreProvider, keyGeneratorProvider, cipherProvider);
    }

    /**
     * The three objects are passed on as received; this method does no setup on them.
     */
    public static KeyStoreHelper provideKeyManager(AppModule instance, KeyStore store, KeyGenerator generator, Cipher cipher) {
        return Preconditions.checkNotNullFromProvides(
                instance.createKeyStoreHelper(store, generator, cipher)
        );
    }

    @Override
    public KeyStoreHelper get() {
        // Java evaluates these arguments left to right, so the KeyStore is fetched before the
        // KeyGenerator, and the KeyGenerator before the Cipher. If one provider throws, the later
        // ones are not called.
        return provideKeyManager(
                this.component,
                this.keyStoreProvider.get(),
                this.keyGeneratorProvider.get(),
                this.cipherProvider.get()
        );
    }
}

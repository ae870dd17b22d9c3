/*
 * Supplies the Android Keystore, ciphers, MACs and key generators used for the secure database
 * key. getKeyStore, createCipher and createAesKeyGenerator return null for their expected lookup
 * failures and rethrow anything else. loadKeyStore, createHmacKeyGenerator and createMac let every
 * exception propagate. The spec from createDbKeySpec fits createHmacKeyGenerator, which produces
 * the HMAC key that RalmeRoKeyHasher reads back by alias.
 */
package app.ralmero

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import timber.log.Timber

class KeyStoreProvider {

    /**
     * Returns the keystore without loading it, so callers must call load before reading entries;
     * loadKeyStore does both in one step.
     */
    fun getKeyStore(): KeyStore? {
        return try {
            KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Exception) {
            when (e) {
                is KeyStoreException -> {
                    Timber.d("Failed to get an instance of KeyStore: %s", e.localizedMessage)
                    null
                }
                else -> throw e
            }
        }
    }

    fun loadKeyStore(): KeyStore {
        return KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    /**
     * Creates and returns a Cipher or null if it fails.
     */
    fun createCipher(): Cipher? {
        return try {
            // Builds the transformation string "AES/CBC/PKCS7Padding".
            Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC
                    + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: Exception) {
            when (e) {
                is NoSuchAlgorithmException, is NoSuchPaddingException -> {
                    Timber.d("Failed to get an instance of Cipher: %s", e.localizedMessage)
                    null
                }
                else -> throw e
            }
        }
    }

    fun createHmacKeyGenerator(keyGenParameterSpec: KeyGenParameterSpec): KeyGenerator {
        // Unlike createAesKeyGenerator, this generator is initialised with the spec, so
        // generateKey can be called on it directly.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore").apply {
            init(keyGenParameterSpec)
        }
    }

    fun createAesKeyGenerator(): KeyGenerator? {
        return try {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: Exception) {
            when (e) {
                is NoSuchAlgorithmException, is NoSuchProviderException -> {
                    Timber.d("Failed to get an instance of Key Generator: %s", e.localizedMessage)
                    null
                }
                else -> throw e
            }
        }
    }

    fun createDbKeySpec(): KeyGenParameterSpec {
        // The alias must match SECURESTORE_ALIAS in RalmeRoKeyHasher. PURPOSE_SIGN is the purpose
        // an HMAC key uses.
        return KeyGenParameterSpec.Builder("ServiceNow Secure DB", KeyProperties.PURPOSE_SIGN).build()
    }

    fun createMac(): Mac {
        // Returned uninitialised; RalmeRoKeyHasher calls init with the keystore key before use.
        return Mac.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256)
    }
}

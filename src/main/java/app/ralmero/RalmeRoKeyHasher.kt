/*
 * Derives a stable Base64 string from an HMAC-SHA256 key held in the keystore under a fixed alias,
 * using the Firebase id as the message. deriveHashedKey creates the key on first use, then signs
 * the id with the shared Mac, so repeated calls with the same key and id give the same string.
 * isKeyInsideSecureHardware reports whether that key lives in secure hardware.
 */
package app.ralmero

import android.security.keystore.KeyInfo
import app.crash.CrashReporter
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import java.security.spec.InvalidKeySpecException
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import timber.log.Timber

class RalmeRoKeyHasher(private val keyStore: KeyStore,
                        private val keyGenerator: KeyGenerator,
                        private val mac: Mac,
                        private val firebaseId: String,
                        private val keyFactory: SecretKeyFactory,
                        private val base64Encoder: Base64Encoder,
                        private val crashLogger: CrashReporter) {

    companion object {
        private const val SECURESTORE_ALIAS = "ServiceNow Secure DB"
    }

    fun hasDbKey(): Boolean {
        return keyStore.containsAlias(SECURESTORE_ALIAS)
    }

    fun generateDbKey(): SecretKey {
        return keyGenerator.generateKey()
    }

    fun deriveHashedKey(): String {
        if (!hasDbKey()) {
            // The returned key is not used here. The keystore entry it creates is read back by
            // alias below, which relies on the injected generator being initialised for that
            // alias.
            generateDbKey()
        }

        val key = try {
            keyStore.getKey(SECURESTORE_ALIAS, firebaseId.toCharArray())
        } catch (e: UnrecoverableKeyException) {
            // Only one retry is made; if it fails too, the exception propagates to the caller.
            crashLogger.log("Received UnrecoverableKeyException,  will attempt one retry.  Exception was: $e, ")
            keyStore.getKey(SECURESTORE_ALIAS, firebaseId.toCharArray())
        }

        mac.init(key)
        mac.update(firebaseId.toByteArray(Charsets.UTF_8))
        val hashedBytes = mac.doFinal()
        return base64Encoder.encode(hashedBytes)
    }

    fun isKeyInsideSecureHardware(): Boolean {
        val key = keyStore.getKey(SECURESTORE_ALIAS, firebaseId.toCharArray())
        // A missing key, a key that is not a SecretKey, or a spec that cannot be read all give
        // false.
        val result = key?.let {
            if (it is SecretKey) {
                try {
                    val keyInfo = keyFactory.getKeySpec(it, KeyInfo::class.java) as KeyInfo
                    keyInfo.isInsideSecureHardware
                } catch (e: InvalidKeySpecException) {
                    Timber.e(e)
                    false
                }
            } else {
                false
            }
        } ?: false

        return result
    }

    // Encodes the hashed key bytes as a Base64 string
    fun interface Base64Encoder {
        fun encode(data: ByteArray): String
    }
}

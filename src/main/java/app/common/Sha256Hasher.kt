/*
 * Computes SHA-256 over a string's UTF-8 bytes and renders the 32-byte digest as lowercase hex or
 * as Base64. Every method returns null for null input, or when the platform has no SHA-256
 * provider.
 */
package app.common

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Sha256Hasher {
    companion object {
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()
    }

    fun hashToHex(data: String?): String? {
        val hash = sha256Bytes(data) ?: return null
        // 32 digest bytes give exactly 64 hex characters.
        val builder = StringBuilder(hash.size * 2)

        for (b in hash) {
            // toInt sign-extends negative bytes, so masking after the shift keeps only the high
            // nibble. For example, byte -1 (0xff) gives 15, which maps to 'f'.
            builder.append(HEX_DIGITS[b.toInt() shr 4 and 0x0f])
            builder.append(HEX_DIGITS[b.toInt() and 0x0f])
        }
        return builder.toString()
    }

    fun hashToBase64(data: String?): String? {
        val sha = sha256Bytes(data)

        // NO_WRAP keeps the output on one line with no trailing newline.
        return if (sha == null) null else Base64.encodeToString(sha, Base64.NO_WRAP)
    }

    fun sha256Bytes(data: String?): ByteArray? {
        if (data == null) return null

        val digestObj = try {
            MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            return null
        }

        val dataBuffer = data.toByteArray(StandardCharsets.UTF_8)
        digestObj.update(dataBuffer)
        return digestObj.digest()
    }
}

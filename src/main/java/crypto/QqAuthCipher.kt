package crypto

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Reads QQ Music's authorization answer: it comes RSA-encrypted with this app's public key, and
 * carries a nonce signed with QQ Music's private key. The keys are the ones registered with QQ
 * Music for this app.
 */
object QqAuthCipher {

    private const val APP_PRIVATE_KEY = "YOUR_QQ_MUSIC_APP_PRIVATE_KEY"
    private const val QQ_MUSIC_PUBLIC_KEY = "YOUR_QQ_MUSIC_PUBLIC_KEY"

    /** The plain answer, or null when it can't be decrypted. */
    @JvmStatic
    fun decrypt(encrypted: String): String? = try {
        // Any failure, from bad Base64 to a wrong key or bad padding, lands in the catch and gives
        // null.
        val key = KeyFactory.getInstance("RSA")
            .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(APP_PRIVATE_KEY, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        val input = Base64.decode(encrypted, Base64.DEFAULT)
        // RSA decrypts one key-sized block at a time.
        val block = (key as RSAKey).modulus.bitLength() / 8
        val out = ByteArrayOutputStream()
        var offset = 0
        // If the input length is not a whole number of blocks, the short last block fails to
        // decrypt and the result is null.
        while (offset < input.size) {
            val len = minOf(block, input.size - offset)
            // doFinal leaves the cipher initialised, so the loop reuses it for the next block.
            out.write(cipher.doFinal(input, offset, len))
            offset += len
        }
        // The blocks' bytes are joined before decoding, so a character split across two blocks
        // still decodes whole.
        String(out.toByteArray(), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    /** Whether sign is QQ Music's SHA1withRSA signature of nonce. */
    @JvmStatic
    fun verifySign(sign: String, nonce: String): Boolean = try {
        // Malformed Base64 or a key that won't parse returns false rather than throwing.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(QQ_MUSIC_PUBLIC_KEY, Base64.DEFAULT)))
        val verifier = Signature.getInstance("SHA1withRSA")
        verifier.initVerify(key)
        // The nonce is checked as its UTF-8 bytes, so it must have been signed in that form.
        verifier.update(nonce.toByteArray(Charsets.UTF_8))
        verifier.verify(Base64.decode(sign, Base64.DEFAULT))
    } catch (e: Exception) {
        false
    }
}

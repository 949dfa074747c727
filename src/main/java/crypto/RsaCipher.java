/*
 * Provides static RSA helpers: block-wise encryption with a Base64 X.509 public key, block-wise
 * decryption with a Base64 PKCS#8 private key, and SHA256withRSA signing and verifying. Each
 * method decodes its key string, builds the key through an RSA KeyFactory and works alone, with no
 * shared state. Encryption cuts input into 117-byte pieces and decryption into 128-byte blocks,
 * the sizes that fit a 1024-bit key under PKCS#1 v1.5 padding. Output of encryptByPublicKey
 * therefore feeds decryptByPrivateKey when the two keys form a 1024-bit pair.
 */
package crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    /**
     * Treats the input as back-to-back 128-byte RSA blocks, decrypts each with its own doFinal
     * call and appends the plaintexts in order. Example: 256 bytes gives calls at offsets 0 and
     * 128. Empty input skips the loop and returns an empty array.
     */
    public static byte[] decryptByPrivateKey(byte[] encrypted,
                                             String privateKey) throws Exception {
        //base64 解码的秘钥
        byte[] decoded = android.util.Base64.decode(privateKey, Base64.DEFAULT);
        //PKCS8 秘钥说明
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new
                PKCS8EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        // One Cipher serves every block because doFinal returns it to its initialized state after
        // each call.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        int inputLen = encrypted.length;
        int offSet = 0;
        int i = 0;
        // 对数据分段解密
        byte[] tempResult;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (inputLen - offSet > 0) {

            if (inputLen - offSet > 128) {
                tempResult = cipher.doFinal(encrypted, offSet, 128);
                out.write(tempResult, 0, tempResult.length);
            } else {
                tempResult = cipher.doFinal(encrypted, offSet, inputLen - offSet);
                out.write(tempResult, 0, tempResult.length);
            }
            i++;
            // The offset comes from the block count, not from the bytes consumed. The two agree
            // because every block before the last is exactly 128 bytes.
            offSet = i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * 117 is 128 minus the 11 bytes PKCS#1 v1.5 padding needs, so each piece becomes one 128-byte
     * block with a 1024-bit key. Example: 250 bytes splits into 117, 117 and 16 and yields 384
     * bytes.
     */
    public static byte[] encryptByPublicKey(byte[] source,
                                            String publicKey) throws Exception {
        //base64 解码公钥
        byte[] decoded = android.util.Base64.decode(publicKey, Base64.DEFAULT);
        //x509
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int inputLen = source.length;
        int offSet = 0;
        int i = 0;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tempResult;
        while (inputLen - offSet > 0) {
            //对数据分段加密，每段最多117字节
            if (inputLen - offSet > 117) {
                tempResult = cipher.doFinal(source, offSet, 117);
                out.write(tempResult, 0, tempResult.length);
            } else {
                tempResult = cipher.doFinal(source, offSet, inputLen - offSet);
                out.write(tempResult, 0, tempResult.length);
            }
            i++;
            offSet = i * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * Hashes source with SHA-256 and signs it with the PKCS#8 private key. The result is Base64
     * with DEFAULT flags, which can contain line breaks.
     */
    public static String sign(byte[] source, String privateKey) throws Exception {
        //base64 解码的秘钥
        byte[] decoded = android.util.Base64.decode(privateKey, Base64.DEFAULT);
        //PKCS8 秘钥说明
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new
                PKCS8EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(source);
        byte[] realSign = signature.sign();
        return Base64.encodeToString(realSign, Base64.DEFAULT);
    }

    /**
     * Decodes the signature with the same Base64 flags sign uses. A key string that does not parse
     * as X.509 throws instead of returning false.
     */
    public static boolean verify(byte[] source, String publicKey, String sign) throws Exception {
        //base64 解码公钥
        byte[] decoded = android.util.Base64.decode(publicKey, Base64.DEFAULT);
        //x509
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(source);
        byte[] signByte = Base64.decode(sign, Base64.DEFAULT);
        return signature.verify(signByte);
    }
}

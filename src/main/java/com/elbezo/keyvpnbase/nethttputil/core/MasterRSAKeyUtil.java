/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 and returns the ciphertext as
 * Base64, or null if any step throws.
 */
package com.elbezo.keyvpnbase.nethttputil.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class MasterRSAKeyUtil {

    /**
     * RSA 加密
     *
     * @param publicKeyStr 公钥（base64 encoded）
     * @param dataStr      需要加密的数据
     * @return base64 encoded
     */
    public static String encryptByPublicKey(String publicKeyStr, String dataStr) {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, the format that
            // KeyFactory reads from X509EncodedKeySpec.
            byte[] publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key accepts at most 245 bytes of
            // UTF-8 input; longer data throws and the method returns null.
            byte[] encryptedData = cipher.doFinal(dataStr.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT wraps lines and ends with a newline, which a receiver expecting one
            // line must allow for.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

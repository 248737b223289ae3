/*
 * Generates 16-character alphanumeric keys and IVs and runs AES/CBC/PKCS5Padding over UTF-8 text,
 * returning Base64 without line breaks. The key and IV strings are turned into bytes as UTF-8 and
 * used directly. Every generated character is ASCII, so 16 characters give 16 bytes: an AES-128
 * key and a full-block IV. Decrypt must be given the same key and IV that encrypt used.
 */
package com.elbezo.keyvpnbase.nethttputil.core

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object MasterAESKeyUtil {

    /**
     * Each position is a digit with chance one half; otherwise it is an uppercase letter (from 65)
     * or a lowercase letter (from 97), picked from 26.
     */
    private fun getRandom(length: Int): String {
        val sb = StringBuilder()
        val r = SecureRandom()
        for (i in 0 until length) {
            if (r.nextInt(2) % 2 == 0) {
                var random: Int = if (r.nextInt(2) % 2 == 0) 65 else 97
                random += r.nextInt(26)
                sb.append(random.toChar())
            } else {
                sb.append(r.nextInt(10))
            }
        }
        return sb.toString()
    }

    fun generateKey(): String = getRandom(16)
    fun generateIV(): String = getRandom(16)


    fun encrypt(
        key: String,
        iv: String,
        content: String
    ): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")

        val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

        return Base64.encodeToString(
            cipher.doFinal(content.toByteArray(Charsets.UTF_8)),
            Base64.NO_WRAP
        )
    }

    fun decrypt(
        key: String,
        iv: String,
        encrypted: String
    ): String {

        val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        val bytes = cipher.doFinal(Base64.decode(encrypted.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        return String(bytes, Charsets.UTF_8)
    }
}

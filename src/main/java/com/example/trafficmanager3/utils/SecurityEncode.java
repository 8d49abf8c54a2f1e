/*
 * Decrypts Base64 text with DES in ECB mode with PKCS5 padding, using the UTF-8 bytes of key, and
 * returns the plaintext decoded as UTF-8.
 */
package com.example.trafficmanager3.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityEncode {

    /**
     * DES 解密：Base64 文本 -> 明文（密钥取前 8 个字节）
     */
    public static String desDecrypt(String text, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec needs at least 8 key bytes and throws InvalidKeyException if there are fewer.
        cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
}

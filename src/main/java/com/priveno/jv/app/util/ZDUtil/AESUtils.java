/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding. The key's UTF-8 bytes are used as the
 * raw key, so it must be 16, 24 or 32 bytes long. The result is standard Base64, and any failure
 * is rethrown as a RuntimeException.
 */
package com.priveno.jv.app.util.ZDUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类 (AES/ECB/PKCS5Padding, Base64 output)
 */
public class AESUtils {

    private static String algorithm = "AES";
    private static String transformation = "AES/ECB/PKCS5Padding";

    /**
     * AES加密
     * @param data 明文
     * @param key 16位密钥
     * @return Base64编码的密文
     */
    public static String aesEncrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            // Padding rounds up to whole 16-byte blocks, so 5 plaintext bytes give 16 cipher
            // bytes, which become 24 Base64 characters.
            byte[] encrypt = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypt);
        } catch (Exception e) {
            throw new RuntimeException("AES加密出错", e);
        }
    }
}

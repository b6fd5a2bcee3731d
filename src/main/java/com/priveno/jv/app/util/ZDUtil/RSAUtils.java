/*
 * Generates 2048-bit RSA key pairs and uses them to encrypt, decrypt, sign and verify, passing
 * every key, ciphertext and signature as a Base64 string. Each operation turns its key string back
 * into a key object through publicKeyStringToKey or privateKeyStringToKey, so nothing is cached
 * between calls. The strings from generateRSA feed straight into the other methods: publicKey for
 * encryption and verification, privateKey for decryption and signing. Failures come out wrapped in
 * RuntimeException.
 */
package com.priveno.jv.app.util.ZDUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA公私钥相关功能工具类
 */
public class RSAUtils {
    //1.定义算法
    private static String algorithm = "RSA";
    //2.定义签名算法
    private static String signAlgorithm = "MD5withRSA";


    /**
     * 生成秘钥对
     */
    public static Map<String,String> generateRSA(){
        // The map is filled only on success; any failure throws, so a returned map always holds
        // both entries.
        HashMap<String,String> keyMap = new HashMap<>();
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm);
            //指定大小
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            //获取公钥
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
            //获取私钥
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
            //字符串格式
            String publicKeyString = Base64.getEncoder().encodeToString(rsaPublicKey.getEncoded());
            // getEncoded gives the X.509 form for the public key and PKCS#8 for the private key,
            // the forms that the two parsing methods below expect back.
            String privateKeyString = Base64.getEncoder().encodeToString(rsaPrivateKey.getEncoded());
            //存储
            keyMap.put("publicKey",publicKeyString);
            keyMap.put("privateKey",privateKeyString);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("生成RSA公私钥出错",e);
        }
        return keyMap;

    }


    /**
     * 公钥加密
     * @param context 明文
     * @param publicKeyString 公钥字符串
     * @return 加密后的密文
     */
    public static String publicKeyEncrypt(String context,String publicKeyString){
        // With the plain "RSA" name the JDK default PKCS#1 v1.5 padding applies, so with a
        // 2048-bit key the UTF-8 input may be at most 256 - 11 = 245 bytes; longer text fails in
        // doFinal and surfaces as RuntimeException. The padding is random, so encrypting the same
        // text twice gives different Base64.
        try {
            //1.准备数据
            byte[] data = context.getBytes(StandardCharsets.UTF_8);
            //创建指定算法的Cipher对象
            Cipher cipher = Cipher.getInstance(algorithm);
            //设置Cipher工作模式和密钥
            cipher.init(Cipher.ENCRYPT_MODE,publicKeyStringToKey(publicKeyString));
            //加密
            byte[] encrypt = cipher.doFinal(data);
            //base64 编码
            String encryptBase64 = Base64.getEncoder().encodeToString(encrypt);
            return encryptBase64;
        } catch (Exception e) {
            throw new RuntimeException("公钥加密出错",e);
        }
    }

    /**
     * 私钥解密
     * @param context 加密文本(base64编码)
     * @param privateKey 私钥(base64编码)
     *
     * @return 解密后的明文
     */
    public static String privateKeyDecrypt(String context,String privateKey){
        try {
            //base64解码加密后的文本
            byte[] encrptedBytes = Base64.getDecoder().decode(context);
            // Uses the same transformation name as encryption so the padding matches; a wrong key
            // or altered ciphertext fails in doFinal.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, privateKeyStringToKey(privateKey));
            byte[] bytes = cipher.doFinal(encrptedBytes);
            //转成字符串
            String result = new String(bytes);
            return result;
        } catch (Exception e) {
            throw new RuntimeException("公钥验签出错",e);
        }
    }

    /**
     * 私钥签名
     * @param context 要签名的文本明文
     * @param privateKey 私钥
     * @return context的签名(base64编码)
     */
    //使用私钥对内容进行签名 返回加密后的签名
    public static String privateKeySign(String context,String privateKey){
        // Hashes the UTF-8 bytes with MD5 and signs the digest; the signature is as long as the
        // key, 256 bytes for 2048 bits, which is 344 Base64 characters.
        try {
            //创建签名对象
            Signature signature = Signature.getInstance(signAlgorithm);
            //初始化签名
            signature.initSign(privateKeyStringToKey(privateKey));
            //添加要签名的内容
            signature.update(context.getBytes(StandardCharsets.UTF_8));
            //签名
            byte[] sign = signature.sign();
            //base64编码
            String signBase64 = Base64.getEncoder().encodeToString(sign);
            return signBase64;
        } catch (Exception e) {
            throw new RuntimeException("公钥验签出错",e);
        }
    }

    /**
     * 公钥验签
     * @param context 要签名的文本
     * @param signString 签名
     * @param publicKey 公钥
     */
    public static boolean publicKeyCheckSign(String context,String signString,String publicKey){
        try {
            // Must use the same algorithm name and UTF-8 encoding as privateKeySign, or valid
            // signatures fail.
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initVerify(publicKeyStringToKey(publicKey));
            //添加要签名的文本
            signature.update(context.getBytes(StandardCharsets.UTF_8));
            // Returns false for a well-formed signature that does not match; malformed Base64 or a
            // signature of the wrong length throws instead and is rethrown below.
            return signature.verify(Base64.getDecoder().decode(signString));
        } catch (Exception e) {
            throw new RuntimeException("公钥验签出错",e);
        }
    }

    /**
     * 将公钥字符串转公钥
     */
    public static PublicKey publicKeyStringToKey(String publicKeyString){
        // The basic Base64 decoder rejects line breaks, so a PEM body fails with
        // IllegalArgumentException; that exception is not in the catch below and propagates
        // unwrapped, though the callers in this class rewrap it.
        try {
            //base64 解码公钥字符串格式
            byte[] bytes = Base64.getDecoder().decode(publicKeyString);
            /**
             * 公钥秘钥遵循X509标准,所以使用x509EncodeKeySpec对其进行包装
             */
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
            /**
             * 获取密钥工厂
             */
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // Throws InvalidKeySpecException when the bytes are not an X.509 RSA key, for example
            // when a private key string is passed here.
            return  keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException("公钥转化出错",e);
        }

    }
    /**
     * 将私钥字符串转私钥
     */
    public static PrivateKey privateKeyStringToKey(String privateKeyString){
        // Follows the same decoding rule as publicKeyStringToKey; the bytes must be PKCS#8, so a
        // PKCS#1 private key fails with InvalidKeySpecException.
        try {
            //base64 解码私钥字符串格式
            byte[] bytes = Base64.getDecoder().decode(privateKeyString);
            /**
             * 私钥遵循PKCS8标准,所以使用PKCS8EncodedKeySpec对其进行包装
             */
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(bytes);
            /**
             * 获取密钥工厂
             */
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            return  keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException("私钥转化出错",e);
        }
    }
}

/*
 * Builds request parameter maps by hybrid encryption: each call makes a fresh AES key,
 * RSA-encrypts the token joined to that key with the server's public key as sign, and AES-encrypts
 * the data under the same key. The GET variant also URL-encodes both values, while the POST
 * variant leaves them as produced.
 */
package com.priveno.jv.app.util.ZDUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 传参构建工具类
 */
public class RequetParamBuilder {

    /**
     * 构建一个请求参数
     * @param appId 应用id
     * @param serverPublicKey 对方的公钥
     * @param token token,与AES密钥以逗号拼接后用公钥加密作为sign
     * @param data 待加密数据
     * @return 封装好的数据
     */
    public static Map<String,Object> buildGetParam(String appId,String serverPublicKey,String token,String data){
        String aesKey = genrateAesKey();
        // For token "abc" the RSA plaintext is "abc," followed by the 16-character key, 20 bytes
        // in all; a null token throws NullPointerException here.
        String rsaToken = RSAUtils.publicKeyEncrypt(token.concat(",").concat(aesKey),serverPublicKey);
        String encodeData = AESUtils.aesEncrypt(data,aesKey);
        try {
            //URLEncoding
            String rsaTokenEncode = URLEncoder.encode(rsaToken,"UTF-8");
            String dataEncode = URLEncoder.encode(encodeData,"UTF-8");
            HashMap<String,Object> map = new HashMap<>();
            map.put("appId",appId);
            map.put("sign",rsaTokenEncode);
            map.put("data",dataEncode);
            return map;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("URL编码出错",e);
        }
    }

    /**
     * 构建POST请求参数,与GET相同但不做URL编码
     */
    public static Map<String,Object> buildPostParam(String appId, String serverPublicKey, String token, String data){
        String aesKey = genrateAesKey();
        String rsaToken = RSAUtils.publicKeyEncrypt(token.concat(",").concat(aesKey),serverPublicKey);
        String dataEncode = AESUtils.aesEncrypt(data,aesKey);

        HashMap<String,Object> map = new HashMap<>();
        map.put("appId",appId);
        map.put("sign",rsaToken);
        map.put("data",dataEncode);
        return map;

    }


    //取UUID去掉横线后的后16位作为AES密钥
    private static String genrateAesKey() {
        // Removing the four hyphens leaves 32 hex characters, and substring(16) keeps the last 16.
        UUID uuid = UUID.randomUUID();
        String result = uuid.toString().replace("-","").substring(16);
        return result;
    }

}

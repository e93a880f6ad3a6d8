package com.taldano.android.starfast.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Function:钱包交易密码加密：以钱包用户id为密钥的HmacSHA256，小写十六进制
 */
public class PasswordEncryptor {

    public static String encrypt(String walletUserId, String plainPassword) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = walletUserId == null ? "" : walletUserId;
            // An empty key is not allowed by SecretKeySpec; a one-byte zero key stands for "no user".
            byte[] keyBytes = key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            byte[] digest = mac.doFinal(plainPassword.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}

package com.zalvitro.qds.ridingmaster.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of values sent to the server (ID card number, push alias). The key must match
 * the server's; it is a setting with a placeholder value. Output is Base64 (no line breaks) of
 * DES/ECB/PKCS5Padding over the UTF-8 bytes.
 */
public class DesUtil {

    /**
     * The shared key; DES uses its first 8 bytes.
     */
    public static String KEY = "YOUR_DES_KEY";

    public static String encrypt(String data) {
        try {
            // A key shorter than 8 UTF-8 bytes makes DESKeySpec throw, which surfaces as the
            // IllegalStateException below.
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the text on one line when it is sent as a parameter.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // null data and every cipher error end here too.
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}

/*
 * Encrypts a UTF-8 string with DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * Base64.
 */
package com.belsario.newgsgt.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Description:DES 加密
 */
public class DESUtils {

    /**
     * DES 加密，密钥取前 8 个字节（不足补 0），结果为 Base64 文本
     */
    public static String encrypt(String data, String key) {
        try {
            // The key's UTF-8 bytes are cut or zero-padded to exactly 8: a 3-byte key gets five
            // zero bytes, and bytes past the eighth are dropped.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
            // NO_WRAP keeps the Base64 output on one line with no newline characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Decrypts a Base64 text with AES in CBC mode, using a key made from a password, and returns it as
 * a UTF-8 string. decrypt is the public entry point. deriveKey hashes the password with SHA-256
 * into the key, aesDecrypt strips the PKCS7 padding, and the text is then sanitized. A
 * GeneralSecurityException is printed and gives an empty string.
 */
package com.it.planbeauty_stylist.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCrypto is a utility class to decrypt Base64 encoded AES strings with a key derived from a
 * password.
 */


public final class AesCrypto {

    private static String decryptWithKey(String key, String encrypted) throws GeneralSecurityException {
        // The vector is sixteen bytes, one AES block, which is the initialization vector length
        // CBC requires.
        byte[] vector = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] raw = aesDecrypt(deriveKey(key), vector, Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(raw, Charset.forName("UTF-8"));
    }


    private static SecretKeySpec deriveKey(String password) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = password.getBytes(Charset.forName("UTF-8"));
        digest.update(bytes, 0, bytes.length);
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the password length.
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }


    private static byte[] aesDecrypt(SecretKeySpec skey, byte[] iv, byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));
        return cipher.doFinal(encrypted);
    }


    public static String decrypt(String encrypted, String key) {
        try {
            // The argument order flips here: decrypt takes the ciphertext first, while
            // decryptWithKey takes the key first.
            return StringUtils.sanitize(decryptWithKey(key, encrypted));

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "";
    }

}

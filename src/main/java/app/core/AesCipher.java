/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning the key and IV
 * strings into raw bytes through UTF-8 and carrying ciphertext as Base64 text, so output from
 * encrypt fed back to decrypt with the same key and IV returns the original string.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";

    private AesCipher() {}

    public static String decrypt(String secretKey, String iv, String cipherText) {
        // The UTF-8 key bytes must number 16, 24 or 32 and the IV bytes exactly 16; otherwise init
        // throws and the method returns null.
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // A malformed Base64 string makes decode throw IllegalArgumentException, which is not
            // in the catch list and so reaches the caller.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException unused) {
            // A wrong key or IV usually shows up as BadPaddingException, so null covers both bad
            // parameters and undecryptable input.
            return null;
        }
    }

    public static String encrypt(String secretKey, String iv, String plainText) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts line breaks and a trailing newline, and decrypt accepts that
            // output unchanged.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException unused) {
            return null;
        }
    }
}

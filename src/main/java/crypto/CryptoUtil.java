/*
 * Decrypts Base64 text with AES, taking the key and IV as UTF-8 strings.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /** AES/CBC/PKCS5Padding over Base64 text; null when it cannot be decrypted. */
    public static String decrypt(String text, String key, String iv) throws UnsupportedEncodingException {
        // The key must encode to 16, 24 or 32 bytes and the IV to 16 bytes; otherwise init throws
        // and the method returns null.
        byte[] keyBytes = key.getBytes("UTF-8");
        byte[] ivBytes = iv.getBytes("UTF-8");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Encrypts and decrypts strings with AES and converts between bytes and upper-case hex. encrypt
 * takes the platform-default bytes of the text, enciphers them and returns hex. decrypt parses hex
 * back into bytes, deciphers them and builds a string. Both derive the key from SEED through
 * getRawKey on every call, so text can be read back only when getRawKey takes the same branch it
 * took when the text was written. Cipher exceptions caught in the private helpers become a null
 * result, which the public methods turn into an empty string.
 */
package com.ralvinex.utils;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String HEX = "0123456789ABCDEF";
    private static final String SEED = "YOUR_AES_SEED";

    /**
     * AES解码
     *
     * @param encrypted
     * @return
     */
    public static String decrypt(final String encrypted) {
        // Null or empty input returns an empty string without touching the cipher.
        String result = "";
        if (encrypted != null && !encrypted.isEmpty()) {
            // The input must be the hex form that encrypt produces: two characters per byte.
            byte[] clear = decrypt(getRawKey(SEED.getBytes()), toByte(encrypted));
            if (clear != null) {
                result = new String(clear);
            }
        }
        return result;
    }

    private static byte[] decrypt(byte[] raw, byte[] enc) {
        byte[] result = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // The mode and padding must match encrypt exactly. Changing either one makes text that
            // was stored earlier unreadable.
            Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            result = cipher.doFinal(enc);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException |
                InvalidKeyException e) {
        }
        return result;
    }

    /**
     * AES编码
     *
     * @param cleartext
     * @return
     */
    public static String encrypt(final String cleartext) {
        String result = "";
        if (cleartext != null && !cleartext.isEmpty()) {
            result = toHex(encrypt(getRawKey(SEED.getBytes()), cleartext.getBytes()));
        }
        return result;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) {
        byte[] result = null;
        try {
            SecretKey skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            result = cipher.doFinal(clear);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException |
                IllegalBlockSizeException e) {
        }
        return result;
    }

    /**
     * Decodes hex into bytes and builds a string with the platform default charset. This reverses
     * toHex(String).
     */
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Seeds a SHA1PRNG from the "Crypto" provider with the seed bytes, and the AES KeyGenerator
     * draws a 128-bit key from it. The same seed then gives the same key while that provider
     * exists.
     */
    private static byte[] getRawKey(byte[] seed) {
        byte[] result = null;
        try {
            KeyGenerator kGen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            sr.setSeed(seed);
            kGen.init(128, sr);
            SecretKey skey = kGen.generateKey();
            result = skey.getEncoded();
        } catch (NoSuchProviderException e) {
            // Android 7.0 起没有 "Crypto" 提供者：由 SEED 得出每次相同的 128 位密钥
            try {
                result = MessageDigest.getInstance("MD5").digest(seed);
            } catch (NoSuchAlgorithmException e1) {
            }
        } catch (NoSuchAlgorithmException e) {
        }
        // Null here means neither branch could produce a key.
        return result;
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Writes the high nibble and then the low nibble, each masked to 0..15. For b =
        // (byte)0xA5, b >> 4 is sign-extended to -6, but & 0x0f gives 10, so the output is "A5".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] toByte(String hexString) {
        // Reads two characters per byte, so an odd-length string drops its last character.
        // byteValue wraps values above 7F into negative bytes; for example, "FF" gives -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    public static String toHex(byte[] buf) {
        String result = "";
        // A null buffer, which encrypt returns on cipher failure, becomes an empty string.
        if (buf != null) {
            StringBuffer sb = new StringBuffer(buf.length * 2);
            for (int i = 0; i < buf.length; i++) {
                appendHex(sb, buf[i]);
            }
            result = sb.toString();
        }
        return result;
    }
}

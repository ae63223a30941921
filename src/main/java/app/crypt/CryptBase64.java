package app.crypt;

import java.security.SecureRandom;

public class CryptBase64 {

    public static final String ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Packs the three bytes into 24 bits and appends outLen characters, lowest six bits first.
     * outLen=4 emits all 24 bits, and outLen<=0 appends nothing.
     */
    public static void encodeBytes(byte b2, byte b1, byte b0, int outLen, StringBuilder sb) {
        int next;
        int bits = ((b2 << 16) & 0x00ffffff) | ((b1 << 8) & 0x00ffff) | (b0 & 0xff);
        int remaining = outLen;
        while (true) {
            next = remaining - 1;
            if (remaining <= 0) {
                return;
            }
            sb.append(ALPHABET.charAt(bits & 0x3f));
            bits >>= 6;
            remaining = next;
        }
    }

    /**
     * Returns length characters drawn uniformly from ALPHABET with SecureRandom; length<=0 gives
     * an empty string.
     */
    public static String randomSalt(int length) {
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 1; i <= length; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(64)));
        }
        return sb.toString();
    }


}

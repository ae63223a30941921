package app.crypt;

import java.security.SecureRandom;

public class CryptBase64 {

    public static final String ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Packs the three bytes into 24 bits and appends i characters, lowest six bits first. i=4
     * emits all 24 bits, and i<=0 appends nothing.
     */
    public static void encodeBytes(byte b2, byte b1, byte b0, int i, StringBuilder sb) {
        int i2;
        int i3 = ((b2 << 16) & 16777215) | ((b1 << 8) & 65535) | (b0 & 255);
        int i4 = i;
        while (true) {
            i2 = i4 - 1;
            if (i4 <= 0) {
                return;
            }
            sb.append(ALPHABET.charAt(i3 & 63));
            i3 >>= 6;
            i4 = i2;
        }
    }

    /**
     * Returns i characters drawn uniformly from ALPHABET with SecureRandom; i<=0 gives an empty
     * string.
     */
    public static String randomSalt(int i) {
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i2 = 1; i2 <= i; i2++) {
            sb.append(ALPHABET.charAt(random.nextInt(64)));
        }
        return sb.toString();
    }


}

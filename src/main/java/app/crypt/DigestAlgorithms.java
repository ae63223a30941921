/*
 * Holds digest algorithm names as string constants, using Java's standard names; the private
 * constructor keeps the class from being instantiated.
 */
package app.crypt;

public class DigestAlgorithms {
    public static final String MD2 = "MD2";
    public static final String MD5 = "MD5";
    public static final String SHA_1 = "SHA-1";
    public static final String SHA_256 = "SHA-256";
    public static final String SHA_384 = "SHA-384";
    public static final String SHA_512 = "SHA-512";

    private DigestAlgorithms() {
    }
}

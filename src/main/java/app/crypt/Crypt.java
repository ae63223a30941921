/*
 * Hashes a key into crypt-style output and picks the algorithm from the salt's prefix. String keys
 * are encoded as UTF-8 bytes and passed to cryptBytesWithSalt, which does the dispatch for every
 * entry point.
 */
package app.crypt;

public class Crypt {
    public static String cryptString(String key) {
        return cryptStringWithSalt(key, null);
    }

    public static String cryptStringWithSalt(String key, String salt) {
        byte[] bytes = key.getBytes(kotlin.text.Charsets.UTF_8);
        return cryptBytesWithSalt(bytes,salt);
    }



    public static String cryptBytesWithSalt(byte[] keyBytes, String salt) {
        // A null salt skips prefix matching and goes to the one-argument SHA-512 call.
        if (salt == null) {
            return Sha2Crypt.sha512Crypt(keyBytes);
        }
        if (salt.startsWith("$6$")) {
            return Sha2Crypt.sha512Crypt(keyBytes,salt);
        } else if (salt.startsWith("$5$")) {
            return Sha2Crypt.sha256Crypt(keyBytes, salt);
        } else if (salt.startsWith("$1$")) {
            return Md5Crypt.md5Crypt(keyBytes, salt);
        } else {
            // Any other salt, including one with no dollar-sign prefix, falls back to UnixCrypt.
            return UnixCrypt.crypt(keyBytes, salt);
        }
    }

    public static String cryptBytes(byte[] keyBytes) {
        return cryptBytesWithSalt(keyBytes, null);
    }
}

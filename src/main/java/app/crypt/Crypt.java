package app.crypt;

public class Crypt {
    public static String cryptString(String str) {
        return cryptStringWithSalt(str, (String) null);
    }

    /**
     * The string is encoded as UTF-8 before hashing.
     */
    public static String cryptStringWithSalt(String str, String str2) {
        byte[] bytes = str.getBytes(yg.Charsets.UTF_8);
        return cryptBytesWithSalt(bytes,str2);
    }



    /**
     * The salt prefix picks the scheme: $6$ SHA-512, $5$ SHA-256, $1$ MD5, anything else
     * traditional crypt. A null salt calls sha512Crypt with no salt argument.
     */
    public static String cryptBytesWithSalt(byte[] bArr, String str) {
        if (str == null) {
            return Sha2Crypt.sha512Crypt(bArr);
        }
        if (str.startsWith("$6$")) {
            return Sha2Crypt.sha512Crypt(bArr,str);
        } else if (str.startsWith("$5$")) {
            return Sha2Crypt.sha256Crypt(bArr, str);
        } else if (str.startsWith("$1$")) {
            return Md5Crypt.md5Crypt(bArr, str);
        } else {
            return UnixCrypt.crypt(bArr, str);
        }
    }

    public static String cryptBytes(byte[] bArr) {
        return cryptBytesWithSalt(bArr, (String) null);
    }
}

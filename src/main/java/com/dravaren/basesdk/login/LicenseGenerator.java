/*
 * Gives one process-wide instance, created on first use through the nested holder, that forwards
 * license generation to native code; the static initializer loads the "license" library when the
 * class initializes, before any native call runs.
 */
package com.dravaren.basesdk.login;

public class LicenseGenerator {

    private LicenseGenerator() { }

    public static class InstanceHolder {

        private static final LicenseGenerator instance = new LicenseGenerator();

        public static LicenseGenerator getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static LicenseGenerator getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        System.loadLibrary("license");
    }

    // 返回以 "|" 分隔的 license 与 appCode
    private native String nGenerateLicense(String authcode, String curDid, String reserved);

    /**
     * Returns the native string unchanged, so callers must split it themselves.
     */
    public String generateLicense(String authCode, String curDid, String reserved) {
        return nGenerateLicense(authCode, curDid, reserved);
    }

}

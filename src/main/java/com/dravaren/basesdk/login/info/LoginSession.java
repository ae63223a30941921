/*
 * Keeps the login session as static fields shared by the whole process: the login handler writes
 * them on login and edge-config success, and any code reads them through the static getters.
 */
package com.dravaren.basesdk.login.info;

import androidx.annotation.Nullable;

// 登录返回的会话信息
public class LoginSession {
    /**
     * Starts at -1 until login sets it; only 0 counts as authorized.
     */
    private static int authStatus = -1;
    private static String huibenUrl;
    private static volatile String openId;// 登录标识
    private static String qrCode;// 二维码

    public static boolean isAuthorized() {
        return authStatus == 0;
    }

    public static String getOpenId() {
        // Never returns null: an unset openId reads as an empty string.
        return openId == null ? "" : openId;
    }

    @Nullable
    public static String getQrCode() {
        return qrCode;
    }

    @Nullable
    public static String getHuibenUrl() {
        return huibenUrl;
    }



    public static void setAuthStatus(int authStatus) {
        LoginSession.authStatus = authStatus;
    }

    public static void setHuibenUrl(String huibenUrl) {
        LoginSession.huibenUrl = huibenUrl;
    }

    public static void setOpenId(String openId) {
        LoginSession.openId = openId;
    }

    public static void setQrCode(String qrCode) {
        LoginSession.qrCode = qrCode;
    }
}

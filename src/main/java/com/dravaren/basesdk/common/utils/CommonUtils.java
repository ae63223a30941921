/*
 * Null check that throws NullPointerException with the given message, or else returns the argument
 * for inline use.
 */
package com.dravaren.basesdk.common.utils;

public class CommonUtils {

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}

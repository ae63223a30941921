// Stand-in for Flutter's MethodCall: the method name of a call.
package io.flutter.plugin.common;

/**
 * Lacks Flutter's arguments field.
 */
public final class MethodCall {
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}

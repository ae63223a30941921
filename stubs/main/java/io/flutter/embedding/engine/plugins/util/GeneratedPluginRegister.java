// Stand-in for Flutter's GeneratedPluginRegister: this app is built with no Flutter plugins, so
// there is nothing to register.
package io.flutter.embedding.engine.plugins.util;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegister {
    /**
     * Empty, unlike Flutter's plugin registration.
     */
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
    }
}

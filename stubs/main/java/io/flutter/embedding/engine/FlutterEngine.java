// Stand-in for Flutter's FlutterEngine (the engine and the Dart UI are not served): it only holds
// the in-process DartExecutor that carries channel messages.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Needs no Context, unlike Flutter's.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}

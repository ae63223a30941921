// Stand-in for Flutter's DartExecutor: no Dart VM here. It carries messages in-process: a send
// reaches the handler set for that channel, whichever side (native code, or whoever plays the
// Dart side) set it; with no handler the reply is empty, as when Dart listens on no such channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        // A send reaches the handler at once on the calling thread, whereas Flutter's executor
        // hands it to the Dart side asynchronously.
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback == null ? answer -> { } : answer -> callback.reply(carried(answer));
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(carried(message), reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // The bytes written so far are what crosses to the other side, read from the start.
    private static ByteBuffer carried(ByteBuffer message) {
        return message == null ? null : (ByteBuffer) message.duplicate().flip();
    }
}

// Stand-in for Flutter's MethodChannel with the standard method encoding: a call is the method
// name and the arguments in the standard codec; a reply is 0 and the result, or 1 and the error's
// code, message and details; an empty reply means "not implemented".
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MethodChannel {
    private static final StandardMessageCodec CODEC = StandardMessageCodec.INSTANCE;
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        CODEC.writeValue(stream, method);
        CODEC.writeValue(stream, arguments);
        messenger.send(name, StandardMessageCodec.toBuffer(stream), reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            reply.order(ByteOrder.LITTLE_ENDIAN);
            // Trailing bytes are not checked here; Flutter's method codec rejects such an envelope
            // as corrupted.
            byte flag = reply.get();
            if (flag == 0) {
                callback.success(CODEC.readValue(reply));
            } else {
                callback.error((String) CODEC.readValue(reply), (String) CODEC.readValue(reply), CODEC.readValue(reply));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            message.order(ByteOrder.LITTLE_ENDIAN);
            // Only the method name is read and the arguments stay unread, whereas Flutter's codec
            // decodes them into the call.
            MethodCall call = new MethodCall((String) CODEC.readValue(message));
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(envelope(0, value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(envelope(1, errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                // Flutter's channel also logs the exception before replying with this error.
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private static ByteBuffer envelope(int flag, Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(flag);
        for (Object value : values) {
            CODEC.writeValue(stream, value);
        }
        return StandardMessageCodec.toBuffer(stream);
    }
}

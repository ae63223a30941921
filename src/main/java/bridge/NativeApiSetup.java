/*
 * Registers handlers for three named channels on a Flutter binary messenger. Each handler unpacks
 * the incoming message, calls the matching method of the supplied Api2Native, and replies with a
 * map holding either a "result" or an "error" entry. All three channels share the codec from
 * getCodec, so the other end of the messenger must use the same codec. Passing a null api clears
 * the handler on every channel instead of registering one.
 */
package bridge;

import edu.ellero.dinoreadflutter.pigeon.PigeonManager;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members and keeps no state; each handler reaches the api through the lambda that
 * captures it.
 */
public final class NativeApiSetup {

    /**
     * The codec used by NativeApi.
     */
    public static MessageCodec<Object> getCodec() {
        // Returns one shared instance, so every channel built in setUp encodes and decodes
        // messages the same way.
        return PigeonManager.EmptyCodec.INSTANCE;
    }

    /**
     * Sets up an instance of `NativeApi` to handle messages through the `binaryMessenger`.
     */
    public static void setUp(BinaryMessenger binaryMessenger, PigeonManager.Api2Native api) {
        {
            // The channel name must match, character for character, the name the sender uses, or
            // messages never reach this handler.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.Api2Native.startToBookRead", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            // Each message gets a new map, so replies to separate calls never
                            // share entries.
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // The message is expected to be a positional argument list, with
                                // the license at index 0 and the user ID at index 1. A message of
                                // another type or a shorter list throws a RuntimeException, which
                                // the catch below turns into an error reply.
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                String licenseArg = (String) args.get(0);
                                // A null argument is rejected before the api is called; the thrown
                                // exception is caught below and sent back as the "error" entry.
                                if (licenseArg == null) {
                                    throw new NullPointerException("licenseArg unexpectedly null.");
                                }
                                String userIDArg = (String) args.get(1);
                                if (userIDArg == null) {
                                    throw new NullPointerException("userIDArg unexpectedly null.");
                                }
                                // The callback captures wrapped and reply, so the answer can be
                                // sent when the api finishes, even after this handler has
                                // returned.
                                PigeonManager.Result<Boolean> resultCallback =
                                        new PigeonManager.Result<Boolean>() {
                                            public void success(Boolean result) {
                                                wrapped.put("result", result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(Throwable error) {
                                                wrapped.put("error", PigeonManager.wrapError(error));
                                                reply.reply(wrapped);
                                            }
                                        };

                                // The catch below covers only what this call throws synchronously;
                                // failures reported later must go through resultCallback.error.
                                api.startToBookRead(licenseArg, userIDArg, resultCallback);
                            } catch (Error | RuntimeException exception) {
                                // wrapError turns the exception into the payload stored under
                                // "error", in the same format the callback's error path uses.
                                wrapped.put("error", PigeonManager.wrapError(exception));
                                reply.reply(wrapped);
                            }
                        });
            } else {
                // Setting a null handler removes any handler registered earlier, so calling setUp
                // with a null api unregisters the method.
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.Api2Native.getDeviceID", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                // This method takes no arguments, so the incoming message is never
                                // read.
                                PigeonManager.Result<String> resultCallback =
                                        new PigeonManager.Result<String>() {
                                            public void success(String result) {
                                                wrapped.put("result", result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(Throwable error) {
                                                wrapped.put("error", PigeonManager.wrapError(error));
                                                reply.reply(wrapped);
                                            }
                                        };

                                api.getDeviceID(resultCallback);
                            } catch (Error | RuntimeException exception) {
                                wrapped.put("error", PigeonManager.wrapError(exception));
                                reply.reply(wrapped);
                            }
                        });
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.Api2Native.deleteDownload", getCodec());
            if (api != null) {
                channel.setMessageHandler(
                        (message, reply) -> {
                            Map<String, Object> wrapped = new HashMap<>();
                            try {
                                ArrayList<Object> args = (ArrayList<Object>) message;
                                // The value is cast to Number rather than a specific boxed type,
                                // so either an Integer or a Long is accepted.
                                Number bookIdArg = (Number) args.get(0);
                                if (bookIdArg == null) {
                                    throw new NullPointerException("typeArg unexpectedly null.");
                                }
                                PigeonManager.Result<Boolean> resultCallback =
                                        new PigeonManager.Result<Boolean>() {
                                            public void success(Boolean result) {
                                                wrapped.put("result", result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(Throwable error) {
                                                wrapped.put("error", PigeonManager.wrapError(error));
                                                reply.reply(wrapped);
                                            }
                                        };

                                // longValue widens the id, so an Integer 42 reaches deleteDownload
                                // as 42L.
                                api.deleteDownload(bookIdArg.longValue(), resultCallback);
                            } catch (Error | RuntimeException exception) {
                                wrapped.put("error", PigeonManager.wrapError(exception));
                                reply.reply(wrapped);
                            }
                        });
            } else {
                // This clears the third channel in the same way as the other two when the api is
                // null.
                channel.setMessageHandler(null);
            }
        }
    }
}

/*
 * Native half of a Flutter message bridge. BookInfo2 is the one structured message type; it
 * converts to and from a string-keyed map, and BookInfoCodec frames that map behind a one-byte tag
 * so it can travel inside ordinary channel messages. Api2Native lists the calls that Flutter makes
 * into native code, each answering through Result. Api2Flutter sends initLicenseResult and
 * uploadRecord the other way on fixed channel names. Map keys, argument order, channel names and
 * the tag byte form a contract with the Dart side and must change together on both ends.
 */
package edu.ellero.dinoreadflutter.pigeon;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Generated class from Pigeon. */
@SuppressWarnings({"unused", "unchecked", "CodeBlock2Expr", "RedundantSuppression"})
public class PigeonManager {

    // Public entry for turning a thrown exception into a reply payload. The result always has
    // exactly three keys, message, code and details, each mapped to a string.
    public static Map wrapError(Throwable throwable) {
        return buildErrorMap(throwable);
    }

    // Builds the error payload sent back over a channel. "code" is the exception's simple class
    // name, which is empty for an anonymous class. "details" holds the cause (the text "null" when
    // there is none) and the full stack trace.
    private static Map<String, Object> buildErrorMap(Throwable throwable) {
        Map<String, Object> error = new HashMap<>();
        // toString gives the full class name followed by the message. For a BookInfo2 parse
        // without a name, that is java.lang.IllegalStateException: Nonnull field "name" is null.
        error.put("message", throwable.toString());
        // For that same exception, the code is IllegalStateException, without the package.
        error.put("code", throwable.getClass().getSimpleName());
        // The cause and the whole trace are joined into a single string, so details can be long.
        error.put(
                "details",
                "Cause: "
                        + throwable.getCause()
                        + ", Stacktrace: "
                        + Log.getStackTraceString(throwable));
        return error;
    }

    // Completion hook for an asynchronous Api2Native call. The channel handler sends a reply each
    // time either method is called, so calling both, or one of them twice, sends more than one
    // reply for a single message.
    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    /** Generated class from Pigeon that represents data sent in messages. */
    public static class BookInfo2 {

        /**
         * The constructor is private, so instances come only from fromMap or the builder. Both
         * pass every field through the setters that reject null, so a BookInfo2 never holds a null
         * field and the getters never return null.
         */
        private BookInfo2() {
        }

        /**
         * Every numeric field is a boxed Long. fromMap widens Integer input, because Dart ints
         * arrive as Integer or Long depending on their size.
         */
        @NonNull
        private Long discernId;

        @NonNull
        public Long getDiscernId() {
            return discernId;
        }

        /**
         * Every setter rejects null with IllegalStateException. The quoted name in each message is
         * the map key, which differs from the field name for "discernID" and "desc".
         */
        public void setDiscernId(@NonNull Long setterArg) {
            // The check still runs although the parameter is annotated @NonNull, because the
            // annotation is not enforced at runtime; build and fromMap rely on this check to
            // reject missing values.
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"discernID\" is null.");
            }
            this.discernId = setterArg;
        }

        /**
         * 书籍名称
         */
        @NonNull
        private String name;

        @NonNull
        public String getName() {
            return name;
        }

        public void setName(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"name\" is null.");
            }
            this.name = setterArg;
        }

        /**
         * 作者
         */
        @NonNull
        private String author;

        @NonNull
        public String getAuthor() {
            return author;
        }

        public void setAuthor(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"author\" is null.");
            }
            this.author = setterArg;
        }

        /**
         * 出版社
         */
        @NonNull
        private String publisher;

        @NonNull
        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"publisher\" is null.");
            }
            this.publisher = setterArg;
        }

        /**
         * 描述
         */
        @NonNull
        private String description;

        @NonNull
        public String getDescription() {
            return description;
        }

        public void setDescription(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"desc\" is null.");
            }
            this.description = setterArg;
        }

        /**
         * 封面
         */
        @NonNull
        private String coverImage;

        @NonNull
        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"coverImage\" is null.");
            }
            this.coverImage = setterArg;
        }

        /**
         * 封面的缩略图
         */
        @NonNull
        private String thumbnailUrl;

        @NonNull
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"thumbnailUrl\" is null.");
            }
            this.thumbnailUrl = setterArg;
        }

        @NonNull
        private Long state;

        @NonNull
        public Long getState() {
            return state;
        }

        public void setState(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"state\" is null.");
            }
            this.state = setterArg;
        }

        /**
         * 开始时间
         */
        @NonNull
        private Long startTime;

        @NonNull
        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"startTime\" is null.");
            }
            this.startTime = setterArg;
        }

        /**
         * 结束时间
         */
        @NonNull
        private Long endTime;

        @NonNull
        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"endTime\" is null.");
            }
            this.endTime = setterArg;
        }

        @NonNull
        private Long readLength;

        @NonNull
        public Long getReadLength() {
            return readLength;
        }

        public void setReadLength(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"readLength\" is null.");
            }
            this.readLength = setterArg;
        }

        @NonNull
        private Long uploadType;

        @NonNull
        public Long getUploadType() {
            return uploadType;
        }

        public void setUploadType(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"uploadType\" is null.");
            }
            this.uploadType = setterArg;
        }

        /**
         * These keys must stay identical to the ones read in fromMap. "discernID" and "desc"
         * differ from the field names. All twelve entries are always present and non-null.
         */
        @NonNull
        public Map<String, Object> toMap() {
            // A new HashMap is built on each call, so changes to the returned map never reach this
            // object. The standard codec always writes Long values in its 64-bit form.
            Map<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("discernID", discernId);
            toMapResult.put("name", name);
            toMapResult.put("author", author);
            toMapResult.put("publisher", publisher);
            toMapResult.put("desc", description);
            toMapResult.put("coverImage", coverImage);
            toMapResult.put("thumbnailUrl", thumbnailUrl);
            toMapResult.put("state", state);
            toMapResult.put("startTime", startTime);
            toMapResult.put("endTime", endTime);
            toMapResult.put("readLength", readLength);
            toMapResult.put("uploadType", uploadType);
            return toMapResult;
        }

        /**
         * Throws IllegalStateException when any key is missing or maps to null, and
         * ClassCastException when a value has the wrong type.
         */
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public static BookInfo2 fromMap(@NonNull Map<String, Object> map) {
            // Fields are filled in declaration order, and the first key that is missing, null or
            // of the wrong type stops the parse. For example, a map lacking both name and state
            // fails naming name.
            BookInfo2 fromMapResult = new BookInfo2();
            // A missing key and a key mapped to null both give null here, and the setter rejects
            // them alike.
            Object discernId = map.get("discernID");
            // The standard codec decodes integers that fit in 32 bits as Integer and larger ones
            // as Long, so both are accepted. The conditional widens an Integer to long before
            // boxing it as Long, so a decoded Integer 42 becomes Long 42.
            fromMapResult.setDiscernId(
                    (discernId == null)
                            ? null
                            : ((discernId instanceof Integer) ? (Integer) discernId : (Long) discernId));
            Object name = map.get("name");
            // The cast runs before the setter, so a number stored under name raises
            // ClassCastException rather than the null-field error.
            fromMapResult.setName((String) name);
            Object author = map.get("author");
            fromMapResult.setAuthor((String) author);
            Object publisher = map.get("publisher");
            fromMapResult.setPublisher((String) publisher);
            Object description = map.get("desc");
            fromMapResult.setDescription((String) description);
            Object coverImage = map.get("coverImage");
            fromMapResult.setCoverImage((String) coverImage);
            Object thumbnailUrl = map.get("thumbnailUrl");
            fromMapResult.setThumbnailUrl((String) thumbnailUrl);
            Object state = map.get("state");
            // Widened the same way as discernID: Integer 3 becomes Long 3, and a Long passes as it
            // is. Any other numeric type, such as Double, fails the Long cast.
            fromMapResult.setState(
                    (state == null) ? null : ((state instanceof Integer) ? (Integer) state : (Long) state));
            Object startTime = map.get("startTime");
            fromMapResult.setStartTime(
                    (startTime == null)
                            ? null
                            : ((startTime instanceof Integer) ? (Integer) startTime : (Long) startTime));
            Object endTime = map.get("endTime");
            fromMapResult.setEndTime(
                    (endTime == null) ? null : ((endTime instanceof Integer) ? (Integer) endTime : (Long) endTime));
            Object readLength = map.get("readLength");
            fromMapResult.setReadLength(
                    (readLength == null)
                            ? null
                            : ((readLength instanceof Integer) ? (Integer) readLength : (Long) readLength));
            Object uploadType = map.get("uploadType");
            fromMapResult.setUploadType(
                    (uploadType == null)
                            ? null
                            : ((uploadType instanceof Integer) ? (Integer) uploadType : (Long) uploadType));
            return fromMapResult;
        }

        /**
         * Builder for {@link BookInfo2}.
         */
        public static final class Builder {
            /**
             * Builder fields start as null, and the builder setters do not check their argument.
             * The null check happens only in build().
             */
            @Nullable
            private Long discernId;

            /**
             * Returns the builder itself, so calls chain, as in new
             * Builder().setDiscernId(1L).setName("a"). Null is accepted here and only fails in
             * build.
             */
            @NonNull
            public Builder setDiscernId(@NonNull Long setterArg) {
                this.discernId = setterArg;
                return this;
            }

            @Nullable
            private String name;

            @NonNull
            public Builder setName(@NonNull String setterArg) {
                this.name = setterArg;
                return this;
            }

            @Nullable
            private String author;

            @NonNull
            public Builder setAuthor(@NonNull String setterArg) {
                this.author = setterArg;
                return this;
            }

            @Nullable
            private String publisher;

            @NonNull
            public Builder setPublisher(@NonNull String setterArg) {
                this.publisher = setterArg;
                return this;
            }

            @Nullable
            private String description;

            @NonNull
            public Builder setDescription(@NonNull String setterArg) {
                this.description = setterArg;
                return this;
            }

            @Nullable
            private String coverImage;

            @NonNull
            public Builder setCoverImage(@NonNull String setterArg) {
                this.coverImage = setterArg;
                return this;
            }

            @Nullable
            private String thumbnailUrl;

            @NonNull
            public Builder setThumbnailUrl(@NonNull String setterArg) {
                this.thumbnailUrl = setterArg;
                return this;
            }

            @Nullable
            private Long state;

            @NonNull
            public Builder setState(@NonNull Long setterArg) {
                this.state = setterArg;
                return this;
            }

            @Nullable
            private Long startTime;

            @NonNull
            public Builder setStartTime(@NonNull Long setterArg) {
                this.startTime = setterArg;
                return this;
            }

            @Nullable
            private Long endTime;

            @NonNull
            public Builder setEndTime(@NonNull Long setterArg) {
                this.endTime = setterArg;
                return this;
            }

            @Nullable
            private Long readLength;

            @NonNull
            public Builder setReadLength(@NonNull Long setterArg) {
                this.readLength = setterArg;
                return this;
            }

            @Nullable
            private Long uploadType;

            @NonNull
            public Builder setUploadType(@NonNull Long setterArg) {
                this.uploadType = setterArg;
                return this;
            }

            /**
             * If any setter was skipped or given null, this throws IllegalStateException. The
             * exception names the first unset field in the order below.
             */
            @NonNull
            public BookInfo2 build() {
                // A fresh BookInfo2 is created per call, so one builder can build several objects,
                // and later builder changes do not alter objects already built.
                BookInfo2 pigeonReturn = new BookInfo2();
                pigeonReturn.setDiscernId(discernId);
                pigeonReturn.setName(name);
                pigeonReturn.setAuthor(author);
                pigeonReturn.setPublisher(publisher);
                pigeonReturn.setDescription(description);
                pigeonReturn.setCoverImage(coverImage);
                pigeonReturn.setThumbnailUrl(thumbnailUrl);
                pigeonReturn.setState(state);
                pigeonReturn.setStartTime(startTime);
                pigeonReturn.setEndTime(endTime);
                pigeonReturn.setReadLength(readLength);
                pigeonReturn.setUploadType(uploadType);
                return pigeonReturn;
            }
        }
    }

    // Codec used for Api2Flutter. It is the standard codec plus BookInfo2, which it writes as the
    // one-byte tag Byte.MIN_VALUE followed by the object's map form.
    public static class BookInfoCodec extends StandardMessageCodec {
        /**
         * The shared instance; the constructor is private, so no other BookInfoCodec exists.
         */
        public static final BookInfoCodec INSTANCE = new BookInfoCodec();

        private BookInfoCodec() {
        }

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                case Byte.MIN_VALUE:
                    // This tag must match the one written in writeValue. The payload after the tag
                    // is a plain map decoded by the standard codec and then converted by fromMap.
                    // A malformed map therefore surfaces as the exceptions fromMap throws.
                    return BookInfo2.fromMap((Map<String, Object>) readValue(buffer));

                default:
                    // Every other tag belongs to the standard codec's own types, so plain values
                    // still decode as usual.
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof BookInfo2) {
                // write(int) keeps only the low eight bits, so this emits the same byte that
                // readValueOfType later receives as Byte.MIN_VALUE.
                stream.write(Byte.MIN_VALUE);
                // The recursion ends here because toMap returns a HashMap, not a BookInfo2, so
                // this second call falls through to the standard encoding.
                writeValue(stream, ((BookInfo2) value).toMap());
            } else {
                // The standard writer encodes list and map elements by calling writeValue again,
                // which reaches this override. A BookInfo2 inside uploadRecord's argument list
                // therefore still gets its tag.
                super.writeValue(stream, value);
            }
        }
    }

    /** Generated interface from Pigeon that represents a handler of messages from Flutter.*/
    public interface Api2Native {
        /**
         * license and userID are required, and the handler answers through result with a Boolean
         * on success.
         */
        void startToBookRead(@NonNull String license, @NonNull String userID, Result<Boolean> result);

        /**
         * Takes no arguments and answers with the device id as a String.
         */
        void getDeviceID(Result<String> result);

        /**
         * bookId arrives as a Long, and the handler answers with a Boolean.
         */
        void deleteDownload(@NonNull Long bookId, Result<Boolean> result);
    }

    // This is the plain standard codec with no custom types. NativeApiSetup uses it, so the
    // Api2Native channels cannot carry a BookInfo2.
    public static class EmptyCodec extends StandardMessageCodec {
        /**
         * Shared instance of the plain codec.
         */
        public static final EmptyCodec INSTANCE = new EmptyCodec();

        private EmptyCodec() {
        }
    }

    /**
     * Generated class from Pigeon that represents Flutter messages that can be called from Java.
     */
    public static class Api2Flutter {
        /**
         * Every call opens a new BasicMessageChannel on this messenger; no channel is cached.
         */
        private final BinaryMessenger binaryMessenger;

        public Api2Flutter(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }

        /**
         * Both outgoing calls encode with BookInfoCodec, because uploadRecord sends a BookInfo2.
         */
        public static MessageCodec<Object> getCodec() {
            // The Dart side must decode the same tag into its own BookInfo2 type, or uploadRecord
            // messages cannot be read there.
            return BookInfoCodec.INSTANCE;
        }

        /**
         * The arguments are sent as a list in this order, and the receiver reads them by position.
         * The callback runs once the reply arrives. The reply's content is discarded, so the
         * callback always receives null.
         */
        public void initLicenseResult(@NonNull Boolean resultArg, @NonNull String openIDArg, @NonNull String deviceIDArg, Reply<Void> callback) {
            // The channel name must match the receiving side's name exactly, character for
            // character.
            final BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.Api2Flutter.initLicenseResult", getCodec());
            // send is asynchronous, so this method returns before Dart has handled the message.
            // For example, true, o1 and d1 go out as the three-element list [true, o1, d1].
            channel.send(
                    new ArrayList<>(Arrays.asList(resultArg, openIDArg, deviceIDArg)),
                    channelReply -> {
                        // callback is called without a null check, so callers must always pass
                        // one.
                        callback.reply(null);
                    });
        }

        /**
         * Sends one BookInfo2 wrapped in a one-element list; the codec tags that element while it
         * writes the list.
         */
        public void uploadRecord(@NonNull BookInfo2 beanArg, Reply<Void> callback) {
            final BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.Api2Flutter.uploadRecord", getCodec());
            channel.send(
                    new ArrayList<>(Arrays.asList(beanArg)),
                    channelReply -> {
                        // As in initLicenseResult, the reply content is ignored and callback must
                        // not be null.
                        callback.reply(null);
                    });
        }

        public interface Reply<T> {
            /**
             * Both senders call this once per message, always with null.
             */
            void reply(T reply);
        }

    }
}

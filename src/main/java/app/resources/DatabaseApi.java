package app.resources;

import annotation.NonNull2;

import io.flutter.plugin.common.MethodChannel;

/**
 * Calls that take a Result report back through it. Only exists and close answer directly, without
 * a Result.
 */
public interface DatabaseApi {
	void open(@NonNull2 MethodChannel.Result result);
	void query(@NonNull2 String name, String value, int start, int count, @NonNull2 MethodChannel.Result result);
	boolean exists(String name);
	void close();
	void beginTransaction(@NonNull2 MethodChannel.Result result);
	void commitTransaction(@NonNull2 MethodChannel.Result result);
	void rollbackTransaction(@NonNull2 MethodChannel.Result result);
	void getVersion(@NonNull2 MethodChannel.Result result);
	void reset(@NonNull2 MethodChannel.Result result);
}

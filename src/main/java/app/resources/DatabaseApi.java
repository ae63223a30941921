/*
 * Declares database operations whose outcomes are delivered through a Flutter MethodChannel.Result
 * callback instead of a return value; only exists returns directly, and close takes neither a
 * callback nor returns anything.
 */
package app.resources;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodChannel;

public interface DatabaseApi {
	void open(@NonNull MethodChannel.Result result);
	void query(@NonNull String name, String value, int start, int count, @NonNull MethodChannel.Result result);
	boolean exists(String name);
	void close();
	void beginTransaction(@NonNull MethodChannel.Result result);
	void commitTransaction(@NonNull MethodChannel.Result result);
	void rollbackTransaction(@NonNull MethodChannel.Result result);
	void getVersion(@NonNull MethodChannel.Result result);
	void reset(@NonNull MethodChannel.Result result);
}

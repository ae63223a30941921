/*
 * Callback that delivers two related string values together in one onResult call.
 */
package app.util2;

public interface StringPairCallback {
    void onResult(String value1, String value2);
}

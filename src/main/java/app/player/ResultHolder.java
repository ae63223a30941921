/*
 * Mutable box that lets a lambda pass a value back to its caller.
 */
package app.player;

public class ResultHolder<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

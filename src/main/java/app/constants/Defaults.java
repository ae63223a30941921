/*
 * Holds a shared integer default constant, zero, for other code.
 */
package app.constants;

public class Defaults {

    public static final int DEFAULT_INT = 0;
}

/*
 * Groups string error codes, each constant's value identical to its name.
 */
package app.core;

public interface ErrorCodes {
    String CLIENT_EXCEPTION = "CLIENT_EXCEPTION";
    String SERVICE_EXCEPTION = "SERVICE_EXCEPTION";
    String FAILED_PRECONDITION = "FAILED_PRECONDITION";
    String INTERNAL = "INTERNAL";
}

/*
 * Receives the measured round trip of each cloud request.
 */
package com.dravaren.basesdk.network.base;

/**
 * Round trip time of each cloud request, in ms.
 */
public interface IHttpRttListener {
    void onRttTime(long rtt);
}

/*
 * Resolves a service's base URL from a JVM system property, falling back to a localhost default.
 */
package com.dravaren.basesdk.network.urlswitch;

/**
 * Base URL of each service, from the setting dravaren.cloud.url (e.g. http://127.0.0.1:8080/).
 * All services share one host. Unset, requests go to this machine's port 80.
 */
public class UrlGenerator {
    public static final String CLOUD_URL = "dravaren.cloud.url";

    public static String getServiceHost(String serviceTag) {
        // Read on every call, so setting CLOUD_URL with System.setProperty takes effect from the
        // next request.
        return System.getProperty(CLOUD_URL, "http://localhost/");
    }
}

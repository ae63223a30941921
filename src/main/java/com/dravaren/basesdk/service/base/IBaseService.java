/*
 * Lifecycle contract for managed services: a version string, a start that takes an optional
 * context, and a stop.
 */
package com.dravaren.basesdk.service.base;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A service held by VTServiceManager, started and stopped with the others.
 */
public interface IBaseService {

    String getVersion();

    void start(@Nullable Context context);

    void stop();
}

/*
 * Receives unzip progress as a whole percent through progressUpdate.
 */
package com.dravaren.vtbrsdk.download.listener;

public interface ZipProgressCallback {
    void progressUpdate(int percent);
}

/*
 * Receives the licence information, or the failure code and message when the request fails.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.LicenseInfoEntity;

public interface LicenseInfoCallback {
    void onGetLicenseInfoFailure(int code, String msg);

    void onGetLicenseInfoSuccess(LicenseInfoEntity entity);
}

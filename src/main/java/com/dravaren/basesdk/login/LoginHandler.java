/*
 * Builds login parameters from a natively generated license, logs in through the cloud service,
 * and on an unexpired login stores session data and the device id, then fetches device parameters
 * and edge config. The InitializeCallback passed to init is kept in a field so the later
 * device-params callbacks can report the final result. paramsLoaded turns true only after device
 * parameters load, so isReady reports readiness only from then on. A login made after parameters
 * were already loaded reports success at once without fetching again.
 */
package com.dravaren.basesdk.login;

import android.content.Context;
import android.util.ArrayMap;

import com.dravaren.basesdk.VTServiceManager;
import com.dravaren.basesdk.device.DeviceIdStore;
import com.dravaren.basesdk.device.DeviceInfo;
import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.common.DeviceConfig;
import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.callback.DeviceParamsCallback;
import com.dravaren.basesdk.service.basecloud.callback.EdgeConfigCallback;
import com.dravaren.basesdk.service.basecloud.callback.LoginCallback;
import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;
import com.dravaren.basesdk.service.basecloud.entity.EdgeConfigEntity;
import com.dravaren.basesdk.service.basecloud.entity.LoginEntity;

//这里做鉴权的工作
public class LoginHandler implements LoginService {
  private static final String TAG = "b";

  private InitializeCallback callback;
  private Context mContext;
  /**
   * Set only on device-params success and never reset, so it survives later init calls on the same
   * handler.
   */
  private boolean paramsLoaded = false;
  /**
   * Holds the keys "license", "appCode" and "deviceId"; generateLoginInfo fills them before the
   * login request reads them and the success callback reads deviceId.
   */
  private ArrayMap<String, String> loginParams = new ArrayMap<>();

  @Override
  public boolean isReady() {
    return paramsLoaded;
  }

  @Override
  public void release() {

  }

  @Override
  public void init(Context context, String authCode, final InitializeCallback initCallback) {
    mContext = context;
    this.callback = initCallback;
    if (!generateLoginInfo(context, authCode)) {
      LogUtils.e(TAG, "generate login info error");
      if (initCallback != null) {
        initCallback.onInitFail(-1, "generate login info error");
      }
    }
    IBaseCloudService cloudService = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
    // Sends the license and appCode from generateLoginInfo, client info and a fixed version
    // string; the outcome arrives asynchronously through the LoginCallback.
    cloudService.login(
        loginParams.get("license"),
        loginParams.get("appCode"),
        DeviceInfo.getClientInfo(context),
        "3.5.0",
        new LoginCallback() {
          @Override
          public void onLoginSuccess(LoginEntity loginEntity) {
            // openId and qrCode are stored before the expiry check, so they stay set even when
            // init then fails with 311.
            LoginSession.setOpenId(loginEntity.getOpenId());
            LoginSession.setQrCode(loginEntity.getQrCode());
            LogUtils.d(TAG,"openId:"+loginEntity.getOpenId() + " qrCode:"+loginEntity.getQrCode());

            if (loginEntity.isActiveExpired()) {// 此授权码已过试用期需要回调错误
              if (initCallback != null) {
                initCallback.onInitFail(311, "此授权码已过试用期");
              }
            } else {
              // Only an unexpired login records the auth status and persists the device id;
              // LoginSession treats status 0 as authorized.
              LoginSession.setAuthStatus(loginEntity.getFingerRead());
              DeviceIdStore.saveDeviceId(mContext, loginParams.get("deviceId"));
              // callback is the same object as initCallback here; the check skips refetching when
              // an earlier init already loaded parameters.
              if (paramsLoaded && callback != null) {
                callback.onInitSuccess();
                return;
              }
              fetchDeviceParamsAndEdgeConfig();
            }
          }

          @Override
          public void onLoginFail(int code, String msg) {
            if (initCallback != null) {
              initCallback.onInitFail(code, msg);
            }
          }
        });
  }

  /**
   * 获取设备参数及边缘配置
   */
  private void fetchDeviceParamsAndEdgeConfig() {
    // Device parameters alone decide init success: success loads DeviceConfig, sets paramsLoaded,
    // then calls onInitSuccess, and failure reports code -2. Edge config is requested alongside
    // and only sets huibenUrl; its failure is just logged and never fails init.
    IBaseCloudService cloudService = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
    if (cloudService != null) {
      cloudService.getDeviceParams(new DeviceParamsCallback() {
        @Override
        public void onGetDeviceParamsSuccess(DeviceConfigParamsEntity entity) {
          DeviceConfig.load(entity);

          paramsLoaded = true;
          if (callback != null) {
            callback.onInitSuccess();
          }
        }

        @Override
        public void onGetDeviceParamsFail(int statusCode, String errorMsg) {
          if (callback != null) {
            callback.onInitFail(-2, "get device params error");
          }
        }
      });
    }
    // Uses the openId that the login success callback stored just before calling this method;
    // getOpenId yields "" if none is set.
    cloudService.getEdgeConfig(LoginSession.getOpenId(), new EdgeConfigCallback() {
            @Override
            public void onGetEdgeConfigSuccess(EdgeConfigEntity entity) {
              LoginSession.setHuibenUrl(entity.getHuibenUrl());
            }

            @Override
            public void onGetEdgeConfigFail(int statusCode, String errorMsg) {
                LogUtils.d(TAG,"failCode:"+ statusCode + " #getEdgeConfig occur exception: " + errorMsg);
            }
    });


  }

  /**
   * The native output is split on "|", escaped because split takes a regex: output "L|A" gives
   * license "L" and appCode "A". The same device id given to the native call is stored so the
   * login callback can save it.
   */
  private boolean generateLoginInfo(Context context, String licenseCode) {
    String deviceId = DeviceInfo.getDeviceId(context);
    String did = DeviceInfo.getReservedInfo();
    String loginInfoPlain = LicenseGenerator.getInstance().generateLicense(licenseCode, deviceId, did);
    String[] loginInfoList = loginInfoPlain.split("\\|");
    loginParams.put("license", loginInfoList[0]);
    loginParams.put("appCode", loginInfoList[1]);
    loginParams.put("deviceId", deviceId);
    return true;
  }


}

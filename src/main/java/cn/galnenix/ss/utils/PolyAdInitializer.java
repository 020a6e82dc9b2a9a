/*
 * Initializes the polyunion AdView SDK with an app ID, then records the initialization in
 * persistent properties. The configuration fixes the channel, app name, debug mode, reward-video
 * direction and a device-information policy. init delegates to initSdk, which builds that
 * configuration through buildInitConfig and createDeniedDeviceInfo.
 */
package cn.galnenix.ss.utils;

import android.app.Application;
import android.content.Context;

import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;
import com.open.ad.polyunion.newedition.contract.InitSDKListener;
import com.open.ad.polyunion.view.AdView;
import com.open.ad.polyunion.view.InitSDKConfig;
import com.pingan.baselibs.utils.PropertiesUtil;

public class PolyAdInitializer {

    public static void init(Application application, String appId) {
        initSdk(application, appId);
    }

    private static void initSdk(Application application, String appId) {
        // Both listener callbacks are empty, so neither success nor failure changes anything here;
        // the property below is written as soon as initSDK returns, whichever callback runs.
        AdView.initSDK(application, buildInitConfig(application, appId), new InitSDKListener() {
            @Override
            public void initializeSucceed() {
            }

            @Override
            public void initializeFail() {
            }
        });
        // 记录初始化成功
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.INIT_AD_SUCESS, true);
    }

    /**
     * Matches the controller in AdManagerHolder: Android ID and location are refused, OAID and MAC
     * address get fixed values, and Wi-Fi state and external write keep the SDK defaults through
     * super.
     */
    private static DeniedUpDeviceInfo createDeniedDeviceInfo() {
        return new DeniedUpDeviceInfo() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return "";
            }

            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        };
    }

    private static InitSDKConfig buildInitConfig(Context context, String appId) {
        // Every value except appId is fixed here, and the device-info policy is carried in this
        // config into AdView.initSDK.
        return new InitSDKConfig.Builder()
                .AppId(appId)
                .setChannel("test")
                .appName("吹聊")
                .debug(true)
                .RewardVideoScreenDirection(1)
                .setDeniedUpDeviceInfo(createDeniedDeviceInfo())
                .build();
    }

}

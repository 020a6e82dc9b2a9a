/*
 * Creates a signature-checking WeChat API client for the fixed app id, registers it, and keeps it
 * in a static field.
 */
package cn.galnenix.ss.thirdparty.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiInitializer {
  private static IWXAPI wxApi;

  public static void init(Context context) {
    wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
    wxApi.registerApp("YOUR_WX_APP_ID");
  }

}

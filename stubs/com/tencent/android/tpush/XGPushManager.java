// Stand-in for the XG push SDK and its server: registration is answered here, with no network,
// from the configuration that XGPushConfig kept.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager {

  /** Answers on a background thread, as the SDK does: a device token, or what is missing. */
  public static void registerPush(final Context context, final XGIOperateCallback callback) {
    SharedPreferences prefs = XGPushConfig.prefs(context);
    final long accessId = prefs.getLong("accessId", 0);
    final String accessKey = prefs.getString("accessKey", "");
    final String device = Build.FINGERPRINT + "/"
        + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (accessId <= 0) {
          callback.onFail(null, 10001, "accessId is missing");
        } else if (accessKey.isEmpty()) {
          callback.onFail(null, 10002, "accessKey is missing");
        } else {
          // The token is fixed per accessId, package and device. The real SDK's token comes from
          // its server.
          String seed = accessId + "/" + context.getPackageName() + "/" + device;
          callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString(), 0);
        }
      }
    }).start();
  }
}

// Stand-in for the XG push SDK and its server: keeps the push configuration on the device, in the
// app's SharedPreferences, so that it can be read back.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
  public static final String PREFS = "XGPushConfig";

  private static boolean huaweiDebug;

  static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static void enableDebug(Context context, boolean debug) {
    prefs(context).edit().putBoolean("debug", debug).apply();
  }

  public static void enableOtherPush(Context context, boolean enable) {
    prefs(context).edit().putBoolean("otherPush", enable).apply();
  }

  public static void setInstallChannel(Context context, String channel) {
    prefs(context).edit().putString("installChannel", channel).apply();
  }

  public static void setAccessId(Context context, long accessId) {
    prefs(context).edit().putLong("accessId", accessId).apply();
  }

  public static void setAccessKey(Context context, String accessKey) {
    prefs(context).edit().putString("accessKey", accessKey).apply();
  }

  public static void setMiPushAppId(Context context, String appId) {
    prefs(context).edit().putString("miPushAppId", appId).apply();
  }

  public static void setMiPushAppKey(Context context, String appKey) {
    prefs(context).edit().putString("miPushAppKey", appKey).apply();
  }

  public static void setHuaweiDebug(boolean debug) {
    huaweiDebug = debug;
  }

  public static boolean isHuaweiDebug() {
    return huaweiDebug;
  }
}

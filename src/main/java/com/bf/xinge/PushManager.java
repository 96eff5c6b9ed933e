/*
 * Collects push settings in static fields and applies them when init registers the device with the
 * push SDK. The setters must run before init, because init reads isDebug and enableOther only at
 * that moment. setHuaweiPush also reads isDebug when it runs, so setDebug should come before it.
 */
package com.bf.xinge;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushManager {

    private static boolean isDebug = true;

    private static boolean enableOther = false;

    static void setDebug(boolean isDebug) {
        PushManager.isDebug = isDebug;
    }

    static void setHuaweiPush(Context context) {
        XGPushConfig.setHuaweiDebug(isDebug);
        enableOther = true;
    }

    static void setMiPush(Context context, String miAppId, String miAppKey) {
        XGPushConfig.setMiPushAppId(context, miAppId);
        XGPushConfig.setMiPushAppKey(context, miAppKey);
        enableOther = true;
    }

    static void init(Context callerContext, String accessid, String accesskey, XGIOperateCallback callback) {
        Context context = callerContext.getApplicationContext();

        XGPushConfig.enableDebug(context, isDebug);

        XGPushConfig.enableOtherPush(context, enableOther);

        XGPushConfig.setInstallChannel(context, "push");

        // Long.parseLong throws NumberFormatException on a null or non-numeric accessid, so
        // registerPush is not reached.
        XGPushConfig.setAccessId(context, Long.parseLong(accessid));
        XGPushConfig.setAccessKey(context, accesskey);

        XGPushManager.registerPush(callerContext, callback);

    }
}

/*
 * Connects a Flutter app to the push setup in PushManager and to notification taps. Calls on the
 * xin_ge_set channel configure vendor push channels, register with the push service or set the
 * launcher badge, and each call is answered through its Result. Taps arrive as intents carrying a
 * push extra and a data URI. NoticeStreamHandler sends the URI's query string over the
 * xin_ge_notice event stream, both for the launching intent when a listener subscribes and for
 * later intents passed to onNewIntent.
 */
package com.bf.xinge;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.ref.WeakReference;

public class XinGePlugin implements MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener {

  private PluginRegistry.Registrar registrar;

  private XinGePlugin(PluginRegistry.Registrar registrar) {
    this.registrar = registrar;
  }

  /**
   * Plugin registration.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    XinGePlugin plugin = new XinGePlugin(registrar);
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "xin_ge_set");
    channel.setMethodCallHandler(plugin);
    final EventChannel noticeChannel = new EventChannel(registrar.messenger(), "xin_ge_notice");
    // The handler is a process-wide singleton, so only the activity given at the first
    // registration is kept.
    noticeChannel.setStreamHandler(NoticeStreamHandler.getInstance(registrar.activity()));
    // 接收新意图
    registrar.addNewIntentListener(plugin);

  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("getPlatformVersion".equals(call.method)) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if ("xin_ge_set_huawei".equals(call.method)) {
      Log.e("ZYC", "xin_ge_set_huawei");
      PushManager.setHuaweiPush(registrar.context());
      result.success(null);
    } else if ("xin_ge_set_xiaomi".equals(call.method)) {
      Log.e("ZYC", "xin_ge_set_xiaomi");
      String appId = call.argument("appId");
      String appKey = call.argument("appKey");
      PushManager.setMiPush(registrar.context(), appId, appKey);
      result.success(null);
    } else if ("xin_ge_set_init".equals(call.method)) {
      Log.e("ZYC", "xin_ge_set_init");
      String appId = call.argument("appId");
      String appKey = call.argument("appKey");
      // The reply waits for the SDK callback instead of being sent here, and onFail also answers
      // with success(null) rather than an error.
      PushManager.init(registrar.context(), appId, appKey, new XGIOperateCallback() {
        @Override
        public void onSuccess(final Object data, final int flag) {
          // Channel replies are posted with runOnUiThread so they are sent from the main thread.
          registrar.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              result.success(data);
            }
          });

        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
          registrar.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              result.success(null);
            }
          });
        }
      });
    } else if ("xin_ge_set_badge".equals(call.method)) {
      // Unboxing the argument into an int throws NullPointerException if count is missing.
      int count = call.argument("count");
      BadgeUtils.applyLauncherCount(registrar.context(), count, new Notification());
      result.success(null);

    } else {
      result.notImplemented();
    }
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    // Returning false leaves the intent to other listeners when no stream handler exists.
    if (NoticeStreamHandler.instance != null) {
      return NoticeStreamHandler.onNotice(intent);
    }
    return false;
  }

  public static class NoticeStreamHandler implements EventChannel.StreamHandler {

    EventChannel.EventSink eventSink;
    WeakReference<Activity> activity;
    private static NoticeStreamHandler instance;

    private static NoticeStreamHandler getInstance(Activity activity) {
      if (instance == null) {
        instance = new NoticeStreamHandler(activity);
      }
      return instance;
    }

    private static boolean onNotice(Intent intent) {
      if (instance == null)
        return false;
      if (instance.eventSink == null || !intent.getBooleanExtra("push", false))
        return false;
      Uri uri = intent.getData();
      if (uri == null) {
        Log.e("ZYC", "url==null");
        return false;
      }
      Log.e("ZYC", "getQuery:" + uri.getQuery());
      instance.eventSink.success(uri.getQuery());
      intent.setData(null);
      return true;
    }

    private NoticeStreamHandler(Activity activity) {
      this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
      // The sink is stored before the activity check, so later intents still reach the listener
      // even after the activity is collected.
      this.eventSink = eventSink;
      // The activity reference is cleared on cancel and may be collected
      if (activity == null || activity.get() == null)
        return;
      // Replays the intent that launched the activity, which covers a tap that opened the app
      // before the Dart side subscribed.
      Intent intent = activity.get().getIntent();
      onNotice(intent);
    }

    @Override
    public void onCancel(Object arguments) {
      if (eventSink != null)
        eventSink.endOfStream();
      // The singleton keeps this null, so a later onListen stores its sink but no longer replays a
      // launch intent.
      activity = null;
      eventSink = null;
    }
  }
}

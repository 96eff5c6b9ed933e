package com.bf.dealer;

import android.app.Activity;
import android.content.Intent;

import com.bf.xinge.PushManager;
import com.bf.xinge.XinGePlugin;
import com.tencent.android.tpush.XGPushConfig;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in the tests: starts the app as Android does, and plays the Dart side of its
 * channels, keeping each answer and event that it receives.
 */
public class FlutterSide implements MethodChannel.Result, EventChannel.EventSink {
  /**
   * Answers and events go into one list in arrival order, so a test can compare the whole list at
   * once.
   */
  public final List<Object> received = new ArrayList<>();

  public static Intent launcherIntent() {
    return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bf.dealer");
  }

  /** Starts the activity that the intent names, from process-wide state that no earlier start left. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
    // Statics can outlive one test, so each start resets them: no stream handler from an earlier
    // activity, isDebug true, enableOther false, Huawei debug off.
    ReflectionHelpers.setStaticField(XinGePlugin.NoticeStreamHandler.class, "instance", null);
    ReflectionHelpers.setStaticField(PushManager.class, "isDebug", true);
    ReflectionHelpers.setStaticField(PushManager.class, "enableOther", false);
    XGPushConfig.setHuaweiDebug(false);
    // setup() takes the activity through create, start, resume and visible, as a launch does.
    return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
  }

  public static BinaryMessenger messenger(MainActivity activity) {
    // The key only names the registrar. Every registrar gives the activity's one messenger.
    return activity.registrarFor("dart").messenger();
  }

  @Override
  public void success(Object result) {
    received.add(result);
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    // An error becomes one string, so tests compare it like any other answer.
    received.add("error " + errorCode + ": " + errorMessage);
  }

  @Override
  public void notImplemented() {
    received.add("notImplemented");
  }

  @Override
  public void endOfStream() {
    received.add("endOfStream");
  }
}

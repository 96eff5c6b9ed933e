/*
 * Drives XinGePlugin's xin_ge_set channel and checks what it writes to the XGPushConfig
 * preferences: vendor settings that enable other push only at a later init, init's stored
 * configuration and token answer, the badge broadcast, and notImplemented for unknown methods.
 * Answers may arrive from the push thread, so each call polls the main looper.
 */
package com.bf.xinge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bf.dealer.FlutterSide;
import com.bf.dealer.MainActivity;
import com.tencent.android.tpush.XGPushConfig;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XinGePluginTest {
  /**
   * Arrays.asList, because List.of rejects null; the vendor and badge methods answer
   * success(null).
   */
  private static final List<Object> NULL_ANSWER = Arrays.asList((Object) null);

  private BinaryMessenger messenger;
  private SharedPreferences config;

  @Before
  public void launch() throws Exception {
    MainActivity activity = FlutterSide.<MainActivity>start(FlutterSide.launcherIntent()).get();
    messenger = FlutterSide.messenger(activity);
    config = activity.getSharedPreferences(XGPushConfig.PREFS, 0);
  }

  /** Calls a method on "xin_ge_set", waits for the answer that the push thread posts back, returns all answers. */
  private List<Object> call(String method, Map<String, Object> arguments) throws InterruptedException {
    FlutterSide dart = new FlutterSide();
    assertTrue(messenger.invokeMethod("xin_ge_set", method, arguments, dart));
    // Up to 500 polls 10 ms apart, about 5 s, idling the main looper so that an answer posted to
    // it runs; after the limit it returns what arrived, possibly nothing.
    for (int i = 0; i < 500 && dart.received.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return dart.received;
  }

  @Test
  public void huaweiTurnsHuaweiDebugOnAndALaterInitEnablesOtherPush() throws Exception {
    assertEquals(NULL_ANSWER, call("xin_ge_set_huawei", null));
    assertTrue(XGPushConfig.isHuaweiDebug());
    call("xin_ge_set_init", Map.of("appId", "7", "appKey", "key"));
    // FlutterSide.start resets enableOther to false, so true here comes from the huawei call
    // before init.
    assertEquals(true, config.getBoolean("otherPush", false));
  }

  @Test
  public void xiaomiKeepsItsAppIdAndKeyAndALaterInitEnablesOtherPush() throws Exception {
    assertEquals(NULL_ANSWER, call("xin_ge_set_xiaomi", Map.of("appId", "mi-id", "appKey", "mi-key")));
    assertEquals("mi-id", config.getString("miPushAppId", null));
    assertEquals("mi-key", config.getString("miPushAppKey", null));
    call("xin_ge_set_init", Map.of("appId", "7", "appKey", "key"));
    assertEquals(true, config.getBoolean("otherPush", false));
  }

  @Test
  public void initKeepsTheConfigurationAndAnswersTheTokenOrNullWithoutAKey() throws Exception {
    List<Object> answer = call("xin_ge_set_init", Map.of("appId", "2100", "appKey", "key"));
    // getAll holds every key in the file, so this also proves init wrote nothing else; accessId
    // "2100" is stored as the long 2100L.
    assertEquals(Map.of("debug", true, "otherPush", false, "installChannel", "push", "accessId", 2100L,
        "accessKey", "key"), config.getAll());
    assertEquals(1, answer.size());
    assertTrue(answer.get(0) instanceof String && !((String) answer.get(0)).isEmpty());

    assertEquals(NULL_ANSWER, call("xin_ge_set_init", Map.of("appId", "2100", "appKey", "")));
  }

  @Test
  public void vendorSettingCountsOnlyForAnInitMadeAfterIt() throws Exception {
    call("xin_ge_set_init", Map.of("appId", "7", "appKey", "key"));
    call("xin_ge_set_huawei", null);
    // Read with default true, so false proves the first init wrote otherPush false and the huawei
    // call alone changed nothing.
    assertEquals(false, config.getBoolean("otherPush", true));
    call("xin_ge_set_init", Map.of("appId", "7", "appKey", "key"));
    assertEquals(true, config.getBoolean("otherPush", false));
  }

  @Test
  public void badgeBroadcastsTheCountToTheLauncher() throws Exception {
    assertEquals(NULL_ANSWER, call("xin_ge_set_badge", Map.of("count", 5)));
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    Intent badge = sent.get(sent.size() - 1);
    assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
    assertEquals(5, badge.getIntExtra("badge_count", -1));
    assertEquals("com.bf.dealer", badge.getStringExtra("badge_count_package_name"));
    // The class name comes from the launcher intent's component, which is MainActivity.
    assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
  }

  @Test
  public void badgeOnXiaomiWithoutMiuiFieldStillAnswersAndBroadcasts() throws Exception {
    // On Xiaomi the MIUI reflection runs too; the notification has no extraNotification field
    // here, so it fails quietly and the single broadcast still goes out.
    ShadowBuild.setManufacturer("Xiaomi");
    assertEquals(NULL_ANSWER, call("xin_ge_set_badge", Map.of("count", 3)));
    assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
  }

  @Test
  public void otherMethodsAreNotImplemented() throws Exception {
    assertEquals(List.of("notImplemented"), call("xin_ge_set_unknown", null));
  }
}

/*
 * Checks what launching MainActivity from its launcher intent leaves behind: the plugin
 * registration log, a stream handler on xin_ge_notice, a logged sample URI, and a finish that only
 * sends the task back; and the platform version answer.
 */
package com.bf.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launchRegistersThePluginLogsTheSampleUriAndFinishMovesTheTaskBack() throws Exception {
    ActivityController<MainActivity> controller = FlutterSide.start(FlutterSide.launcherIntent());
    MainActivity activity = controller.get();
    // get(0) relies on XinGePlugin's registration being the first FlutterActivity log of this
    // test.
    assertEquals("registering plugin com.bf.xinge.XinGePlugin", ShadowLog.getLogsForTag("FlutterActivity").get(0).msg);
    // listen returns true only when a stream handler is set on the channel, so this proves the
    // plugin registered one.
    assertTrue(FlutterSide.messenger(activity).listen("xin_ge_notice", null, new FlutterSide()));
    String uri = ShadowLog.getLogsForTag("DEV").get(0).msg;
    assertTrue(uri, uri.startsWith("uri=intent://com.bf.dealer.push/push_routing?type=1&name=yinmi#Intent;scheme=pushrouting;"));

    activity.finish();
    // finish() is expected to move the task to the back rather than finish the activity.
    assertTrue(shadowOf(activity).isTaskMovedToBack());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void platformVersionAnswersTheRelease() throws Exception {
    MainActivity activity = FlutterSide.<MainActivity>start(FlutterSide.launcherIntent()).get();
    FlutterSide dart = new FlutterSide();
    // The messenger calls the handler synchronously, so the answer is already in received when
    // this returns.
    assertTrue(FlutterSide.messenger(activity).invokeMethod("xin_ge_set", "getPlatformVersion", null, dart));
    assertEquals(List.of("Android " + Build.VERSION.RELEASE), dart.received);
  }
}

/*
 * Follows a pushrouting link: it must resolve to PushRoutingActivity, which forwards it to
 * MainActivity with the push extra and finishes. MainActivity then hands each link's query to the
 * Dart listener on xin_ge_notice, replays a launch-time link once, and sends nothing after cancel.
 */
package com.bf.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
  /**
   * The tests append a query to this, and that query is what comes back on the event channel.
   */
  private static final String LINK = "pushrouting://com.bf.dealer.push/push_routing?";

  /** What PushRoutingActivity starts when a push opens link. */
  private static Intent forwarded(String link) {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    Robolectric.buildActivity(PushRoutingActivity.class, view).setup();
    // The started activity is recorded on the application's shadow, so the forwarded intent can be
    // read back and passed on to MainActivity.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void linkResolvesToPushRoutingActivityWhichForwardsToMainActivityAndFinishes() {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "type=1&name=yinmi"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    // Resolving through the package manager checks the manifest's intent filter, not just the
    // activity's code.
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
    assertEquals(PushRoutingActivity.class.getName(), info.activityInfo.name);

    PushRoutingActivity routing = Robolectric.buildActivity(PushRoutingActivity.class, view).setup().get();
    Intent next = shadowOf(routing).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(view.getData(), next.getData());
    assertTrue(next.getBooleanExtra("push", false));
    // With CLEAR_TOP and SINGLE_TOP, a running MainActivity is reused and gets the intent through
    // onNewIntent.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
    assertTrue(routing.isFinishing());
  }

  @Test
  public void pushWhileTheAppRunsBringsEachQueryOnlyForPushIntentsWithData() throws Exception {
    ActivityController<MainActivity> main = FlutterSide.start(FlutterSide.launcherIntent());
    FlutterSide dart = new FlutterSide();
    FlutterSide.messenger(main.get()).listen("xin_ge_notice", null, dart);

    main.newIntent(forwarded(LINK + "type=1&name=yinmi"));
    main.newIntent(forwarded(LINK + "type=2&name=other"));
    // Of these four intents only the two forwarded ones carry both the push extra and data; type=3
    // lacks the extra and the last lacks data, so received holds two queries in order.
    main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "type=3")));
    main.newIntent(new Intent().putExtra("push", true));
    assertEquals(List.of("type=1&name=yinmi", "type=2&name=other"), dart.received);
  }

  @Test
  public void pushThatStartsTheAppIsReplayedOnceWhenTheFlutterSideListens() throws Exception {
    // Launching from a forwarded intent models a push that opens the app before anything listens.
    ActivityController<MainActivity> main = FlutterSide.start(forwarded(LINK + "type=1&name=yinmi"));
    BinaryMessenger messenger = FlutterSide.messenger(main.get());
    FlutterSide dart = new FlutterSide();
    messenger.listen("xin_ge_notice", null, dart);
    // The second listen must not replay the launch query, so it appears once.
    messenger.listen("xin_ge_notice", null, dart);
    assertEquals(List.of("type=1&name=yinmi"), dart.received);
  }

  @Test
  public void cancelEndsTheStreamAndLaterPushesBringNothing() throws Exception {
    ActivityController<MainActivity> main = FlutterSide.start(FlutterSide.launcherIntent());
    BinaryMessenger messenger = FlutterSide.messenger(main.get());
    FlutterSide dart = new FlutterSide();
    messenger.listen("xin_ge_notice", null, dart);
    // cancel ends the stream with endOfStream, and the later push must add nothing after it.
    messenger.cancel("xin_ge_notice", null);
    main.newIntent(forwarded(LINK + "type=1&name=yinmi"));
    assertEquals(List.of("endOfStream"), dart.received);
  }
}

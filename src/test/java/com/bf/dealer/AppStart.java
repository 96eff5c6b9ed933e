package com.bf.dealer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, Android under Robolectric, through its launcher intent, and prints
 * the app's log: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    // Sends android.util.Log output to the console, not only to Robolectric's in-memory log.
    ShadowLog.stream = System.out;
    FlutterSide.start(FlutterSide.launcherIntent());
  }
}

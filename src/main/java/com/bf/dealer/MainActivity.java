/*
 * Hosts the Flutter UI and registers its plugins at creation. Back-style finishing is overridden
 * so the task moves to the background while the activity stays alive.
 */
package com.bf.dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, once the Flutter host is set up.
    GeneratedPluginRegistrant.registerWith(this);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pushrouting://com.bf.dealer.push/push_routing?type=1&name=yinmi"));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Log.e("DEV","uri="+intent.toUri(Intent.URI_INTENT_SCHEME));
  }

  @Override
  public void finish(){
    // With false, the task moves back only when this activity is its root; skipping super.finish()
    // keeps the activity alive.
    moveTaskToBack(false);
  }
}

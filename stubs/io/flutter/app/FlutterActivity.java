// Stand-in for Flutter's Android embedding (v1): an Activity that is the app's plugin registry. It
// renders nothing; its messenger stands for the engine's.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

public class FlutterActivity extends Activity implements PluginRegistry {
  private final BinaryMessenger messenger = new BinaryMessenger();
  private final List<NewIntentListener> newIntentListeners = new ArrayList<>();

  @Override
  public Registrar registrarFor(String pluginKey) {
    Log.i("FlutterActivity", "registering plugin " + pluginKey);
    return new Registrar() {
      @Override
      public Activity activity() {
        return FlutterActivity.this;
      }

      @Override
      public Context context() {
        return getApplicationContext();
      }

      @Override
      public BinaryMessenger messenger() {
        return messenger;
      }

      @Override
      public Registrar addNewIntentListener(NewIntentListener listener) {
        newIntentListeners.add(listener);
        return this;
      }
    };
  }

  /** The host's part: hands an intent that reaches the running activity to the plugins. */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Every listener runs here, unlike Flutter's v1 registry, which stops at the first that
    // returns true.
    for (NewIntentListener listener : newIntentListeners) {
      listener.onNewIntent(intent);
    }
  }
}

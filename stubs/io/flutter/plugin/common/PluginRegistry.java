// Stand-in for Flutter's Android embedding (v1): only the members this project calls.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {

  Registrar registrarFor(String pluginKey);

  interface Registrar {
    Activity activity();

    Context context();

    BinaryMessenger messenger();

    Registrar addNewIntentListener(NewIntentListener listener);
  }

  interface NewIntentListener {
    boolean onNewIntent(Intent intent);
  }
}

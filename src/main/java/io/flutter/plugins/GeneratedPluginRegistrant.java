package io.flutter.plugins;

import com.bf.xinge.XinGePlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's Flutter plugins, as Flutter's tooling generates it.
 */
public final class GeneratedPluginRegistrant {

  public static void registerWith(PluginRegistry registry) {
    // MainActivityTest expects this exact key in the first registration log.
    XinGePlugin.registerWith(registry.registrarFor("com.bf.xinge.XinGePlugin"));
  }
}

package com.bf.xinge;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Sets the count on the app's launcher icon.
 */
public class BadgeUtils {

  private BadgeUtils() {
  }

  /**
   * Broadcasts the count to launchers that read it from an intent, then, on Xiaomi devices, also
   * sets it on the notification. The app needs a launch activity, because that activity's class
   * name goes into the broadcast.
   */
  public static void applyLauncherCount(Context context, int count, Notification notification) {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    badge.putExtra("badge_count", count);
    badge.putExtra("badge_count_package_name", context.getPackageName());
    badge.putExtra("badge_count_class_name", launch.getComponent().getClassName());
    context.sendBroadcast(badge);
    // MIUI's launcher reads the count from the notification instead.
    if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
      setMiuiMessageCount(notification, count);
    }
  }

  private static void setMiuiMessageCount(Notification notification, int count) {
    try {
      Field field = notification.getClass().getDeclaredField("extraNotification");
      Object extra = field.get(notification);
      extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, count);
    } catch (ReflectiveOperationException e) {
      // Not MIUI's framework: the notification has no such field.
    }
  }
}

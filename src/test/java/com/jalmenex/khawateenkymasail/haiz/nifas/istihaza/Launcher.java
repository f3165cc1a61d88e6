package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as a device does: the launcher activity that the manifest names.
 */
class Launcher {

  static Activity launch() throws Exception {
    return start().get();
  }

  static ActivityController<? extends Activity> start() throws Exception {
    // The handler's instance is static and lives as long as the process: a new start drops it.
    Field instance = FacebookHandler.class.getDeclaredField("facebookHandler");
    instance.setAccessible(true);
    instance.set(null, null);
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
    intent.setClassName(context, info.name);
    return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
        .setup();
  }
}

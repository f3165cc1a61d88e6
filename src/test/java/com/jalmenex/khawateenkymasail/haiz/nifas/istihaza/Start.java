package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (see README): runs the launcher activity in Robolectric, lets the splash pass
 * and prints the list screen. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test public void start() throws Exception {
    Activity activity = Launcher.launch();
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    System.out.println(((TextView) activity.findViewById(R.id.tvTitle)).getText());
    ListView list = activity.findViewById(R.id.lvContent);
    for (int i = 0; i < list.getCount(); i++) {
      System.out.println(list.getItemAtPosition(i));
    }
  }
}

/*
 * Exercises the list activity that the launcher opens and the reading screen that a tapped row
 * starts. The tests cover the splash timing, the header and the rows read from khawateen.txt, the
 * pager over the book asset folder, and the exit dialog shown on back. openTitle, also used by
 * FacebookHandlerTest, waits out the splash and clicks a row. It then builds the reading activity
 * by hand from the captured intent, because Robolectric records started activities rather than
 * launching them.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class RoyalContentTest {

  /**
   * Kept so that a test can drive the lifecycle itself, for example destroying the activity while
   * the splash still shows.
   */
  private ActivityController<? extends Activity> controller;
  private RoyalContent activity;

  @Before public void start() throws Exception {
    controller = Launcher.start();
    activity = (RoyalContent) controller.get();
  }

  /** Taps row {@code position} and starts the screen that it asks for. */
  static RoyalContentData openTitle(RoyalContent activity, int position) {
    // Five seconds lets the splash close, so the click lands on the list.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    ListView list = activity.findViewById(R.id.lvContent);
    shadowOf(list).performItemClick(position);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(RoyalContentData.class.getName(), intent.getComponent().getClassName());
    // setup runs create, start and resume, so the banner and the pager exist on the screen that is
    // returned.
    return Robolectric.buildActivity(RoyalContentData.class, intent).setup().get();
  }

  @Test public void splashCoversTheListForFiveSeconds() {
    Dialog splash = ShadowDialog.getLatestDialog();
    // After 4.5 seconds the splash still shows, and the next half second closes it, so it closes
    // after more than 4.5 and at most 5 seconds.
    ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
    assertTrue(splash.isShowing());
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    assertFalse(splash.isShowing());
  }

  @Test public void leavingDuringTheSplashClosesIt() {
    Dialog splash = ShadowDialog.getLatestDialog();
    // Destroying the activity closes the splash at once. The idle below then runs the pending
    // close, and the test passes only if that does not throw.
    controller.pause().stop().destroy();
    assertFalse(splash.isShowing());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
  }

  @Test public void headerAndListShowTheBook() throws Exception {
    TextView title = activity.findViewById(R.id.tvTitle);
    // The title is shown as the action bar's custom view.
    assertEquals(title, activity.getSupportActionBar().getCustomView());
    assertEquals("خواتین کے خصوصی مسائل", title.getText().toString());
    List<String> lines = new BufferedReader(new InputStreamReader(activity.getAssets().open("khawateen.txt")))
        .lines().collect(Collectors.toList());
    ListView list = activity.findViewById(R.id.lvContent);
    // One row per asset line; the loop checks each line against its row in order.
    assertEquals(31, list.getCount());
    for (int i = 0; i < lines.size(); i++) {
      assertEquals(lines.get(i), list.getItemAtPosition(i));
    }
  }

  @Test public void aTappedTitleOpensItsPage() {
    RoyalContentData data = openTitle(activity, 4);
    assertEquals(4, data.getIntent().getIntExtra("pos", -1));
    assertEquals("باب 5", data.getIntent().getStringExtra("title"));
    ViewPager pager = data.findViewById(R.id.psPager);
    assertEquals(40, pager.getAdapter().getCount());
    // Page p shows the file at index count - 1 - p, so item 34 of 40 is the file at index 40 - 1 -
    // 34 = 5 in the listed order.
    assertEquals(34, pager.getCurrentItem());
    assertFalse(data.getSupportActionBar().isShowing());
    assertTrue((data.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
  }

  @Test public void pagesAreTheBookFilesInReverse() throws Exception {
    PagerAdapter adapter = ((ViewPager) openTitle(activity, 0).findViewById(R.id.psPager)).getAdapter();
    String[] files = activity.getAssets().list("book");
    assertEquals(files.length, adapter.getCount());
    FrameLayout container = new FrameLayout(activity);
    // Only the two ends are checked: page 0 shows the last listed file, and the last page shows
    // the first.
    for (int page : new int[] {0, files.length - 1}) {
      // instantiateItem starts the Glide load at once, so the request tag is set even though the
      // view is never attached.
      PhotoView view = (PhotoView) adapter.instantiateItem(container, page);
      // Glide keeps its request, which names the image it loads, on the view.
      Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
      String file = files[files.length - 1 - page];
      assertTrue(request.toString().contains("model=file:///android_asset/book/" + file + ","));
    }
  }

  @Test public void backAsksBeforeLeaving() {
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    activity.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // No closes the dialog and leaves the activity running. The second back press then shows a new
    // dialog, and its Yes finishes the activity once the looper idles.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }
}

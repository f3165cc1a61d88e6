/*
 * Drives the shared FacebookHandler through the app's real screens under Robolectric. Each test
 * starts the launcher activity through Launcher, which first clears the handler's static instance,
 * and then takes the handler for the list activity. Timing comes from idling the main looper: an
 * ad's loadAd reports onAdLoaded through a post to that looper, and the five-second idle lets the
 * list's splash close before a title is tapped. Interstitial outcomes are recorded as integer
 * codes that a listener, passed as a method reference, appends to actions.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FacebookHandlerTest {

  /**
   * Kept so that a test can pause and resume the list after coming back from the reading screen.
   */
  private ActivityController<? extends Activity> list;
  private RoyalContent activity;
  private FacebookHandler handler;
  /**
   * Holds the codes in the order the listener receives them. JUnit builds a new test instance for
   * each test, so every test starts with an empty list.
   */
  private final List<Integer> actions = new ArrayList<>();

  @Before public void start() throws Exception {
    list = Launcher.start();
    activity = (RoyalContent) list.get();
    handler = FacebookHandler.getInstance(activity);
  }

  /**
   * Measures with unspecified specs and converts the pixel height back to dp. AdView.onMeasure
   * sets the height to its size's dp times the density, so at density 2 a 50 dp banner measures
   * 100 px, and this returns 50.
   */
  private int heightInDp(View banner) {
    banner.measure(0, 0);
    return Math.round(banner.getMeasuredHeight() / activity.getResources().getDisplayMetrics().density);
  }

  @Test public void bannersHaveTheirPlacementAndSize() {
    // The reading screen adds its own banner on creation, so adLayout holds exactly one child
    // here. Each later show call appends one more child, which is why the checks use indices 1, 2
    // and 3.
    LinearLayout adLayout = RoyalContentTest.openTitle(activity, 0).findViewById(R.id.adLayout);
    assertEquals(1, adLayout.getChildCount());
    AdView banner = (AdView) adLayout.getChildAt(0);
    assertEquals(activity.getString(R.string.fb_banner), banner.getPlacementId());
    assertEquals(50, heightInDp(banner));
    handler.showLargeBanner(adLayout, "large");
    assertEquals(90, heightInDp(adLayout.getChildAt(1)));
    handler.showRectangle(adLayout, "rectangle");
    assertEquals(250, heightInDp(adLayout.getChildAt(2)));
    // With test ads on, the given placement id comes back prefixed with a test ad type and a #
    // separator, as the asserted id shows.
    handler.setTestAds(true);
    handler.showBanner(adLayout, "test");
    assertEquals("IMG_16_9_APP_INSTALL#test", ((AdView) adLayout.getChildAt(3)).getPlacementId());
  }

  @Test public void theHandlerServesTheScreenInFront() {
    RoyalContentData data = RoyalContentTest.openTitle(activity, 0);
    // The banner is built on the reading screen, not on the list below it.
    assertSame(data, ((LinearLayout) data.findViewById(R.id.adLayout)).getChildAt(0).getContext());
    // Going back and then pausing and resuming the list makes the list's onResume take the handler
    // again. The exit dialog shown next therefore finishes the list and not the closed reading
    // screen.
    data.onBackPressed();
    list.pause().resume();
    // Back on the list, its exit leaves the list.
    activity.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Yes goes through facebookHandler.finish(), and idling lets any posted work run before
    // isFinishing is checked.
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }

  @Test public void theInterstitialLoadsOnResumeAndShowsAsATitleOpens() {
    // Only the splash shows: no loading dialog over it.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertTrue(handler.isAdRequested());
    // The listener is set before the tap, so the single code that opening a title produces is
    // captured.
    handler.setInterstitialActionListener(actions::add);
    RoyalContentTest.openTitle(activity, 0);
    assertEquals(List.of(4), actions);
  }

  @Test public void theCounterPacesLoads() throws Exception {
    handler.setInterstitialCounter(2);
    // A new start keeps the new gap, and its splash resets the counter so that its resume loads.
    handler = FacebookHandler.getInstance((RoyalContent) Launcher.launch());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    // In each round, show consumes whatever is loaded, because InterstitialAd.show clears its
    // loaded flag and calls the displayed and dismissed callbacks at once. Idling then delivers
    // the posted onAdLoaded of the new load.
    for (int i = 0; i < 4; i++) {
      // Showing the loaded interstitial lets the next load go ahead.
      handler.showInterstitial();
      handler.loadInterstitial(actions::add);
      ShadowLooper.idleMainLooper();
    }
    assertEquals(List.of(3, 3, 0, 3), actions);
  }

  @Test public void eachFailureReachesTheListenerOnce() {
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    // Consumes the interstitial that was loaded during onResume, so none is loaded afterwards.
    handler.showInterstitial();
    // No load has finished since the interstitial showed: nothing can be shown.
    handler.processInterstitialWithAction(actions::add);
    assertEquals(List.of(1), actions);

    // Resetting the counter lets this load go ahead and show the loading dialog, which the next
    // lines take.
    handler.resetCounter();
    handler.loadInterstitial(actions::add);
    // Cancelling the loading dialog before the load finishes is heard; the load then is not.
    Dialog loading = ShadowDialog.getLatestDialog();
    // Calls the dialog's cancel listener directly, before idling delivers the load that was
    // already posted.
    shadowOf(loading).getOnCancelListener().onCancel(loading);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(1, 2), actions);

    handler.showInterstitial();
    // With no active network, the next load reports 3 and leaves isAdRequested false.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    handler.resetCounter();
    handler.loadInterstitial(actions::add);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(1, 2, 3), actions);
    assertFalse(handler.isAdRequested());
  }

  @Test public void isFacebookAdAlternatesAcrossStarts() throws Exception {
    assertFalse(handler.isFacebookAd());
    assertTrue(handler.isFacebookAd());
    assertFalse(handler.isFacebookAd());
    // After a new start the next call returns true, so the false, true, false sequence carries on
    // instead of starting again from false.
    assertTrue(FacebookHandler.getInstance((RoyalContent) Launcher.launch()).isFacebookAd());
  }
}

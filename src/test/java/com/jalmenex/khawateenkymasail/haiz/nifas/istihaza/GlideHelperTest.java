package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void eachKindOfPathResolvesAndLoads() {
    assertEquals("http://localhost/page.png", GlideHelper.getGlideUri("http://localhost/page.png"));
    assertEquals(17, GlideHelper.getGlideUri("drawable://17"));
    assertEquals(Uri.parse("file:///android_asset/book/01.png"), GlideHelper.getGlideUri("assets://book/01.png"));
    assertEquals(new File("/sdcard/page.png"), GlideHelper.getGlideUri("/sdcard/page.png"));
    assertEquals("a", GlideHelper.getGlideUri("a"));
    for (String path : new String[] {"https://localhost/page.png", "drawable://" + R.string.app_name,
        "assets://book/01.png", "/sdcard/page.png"}) {
      ImageView view = new ImageView(context);
      GlideHelper.loadImageWithGlide(context, view, path);
      // Glide keeps its request, which names the image it loads, on the view.
      Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
      assertTrue(request.toString().contains("[model=" + GlideHelper.getGlideUri(path) + ","));
    }
  }

  @Test public void aShortOrBadPathLoadsNothing() {
    ImageView view = new ImageView(context);
    // A null path, a one-letter path and a drawable path with no number each leave no request on
    // the view. The last one does not throw here, although resolving it throws.
    for (String path : new String[] {null, "a", "drawable://page"}) {
      GlideHelper.loadImageWithGlide(context, view, path);
    }
    assertNull(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
  }

  @Test(expected = NumberFormatException.class) public void aBadDrawableNumberThrowsWhenResolved() {
    GlideHelper.getGlideUri("drawable://page");
  }
}

/*
 * Pages through every file in one asset folder, in reverse of the listed order, with each file
 * shown as a zoomable PhotoView loaded through GlideHelper.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

public class RoyalPagerAdapter extends PagerAdapter {

  private Context mContext;
  private ArrayList<String> files;
  private String folderName;

  public RoyalPagerAdapter(Context mContext, String folderName) {
    this.mContext = mContext;
    this.folderName = folderName;
    try {
      this.files = new ArrayList<>(Arrays.asList(mContext.getAssets().list(folderName)));
      // Reversed once here, so position 0 shows the last listed file. RoyalContentData's page
      // arithmetic depends on this order.
      Collections.reverse(this.files);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override public int getCount() {
    return files.size();
  }

  @Override public View instantiateItem(ViewGroup container, int position) {

    PhotoView photoView = new PhotoView(container.getContext());
    // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
    photoView.setScaleType(ImageView.ScaleType.FIT_XY);
    String imagePath = GlideHelper.ASSET_PREFIX.concat(folderName)
                                               .concat("/")
                                               .concat(files.get(position));
    GlideHelper.loadImageWithGlide(mContext, photoView, imagePath);
    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    return photoView;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key, so identity is the match test.
    return view == object;
  }
}

/*
 * Shows the page images of the book asset folder in a swipeable pager opened at the page mapped
 * from the tapped row. It also keeps the screen on and adds a banner.
 */
package com.jalmenex.khawateenkymasail.haiz.nifas.istihaza;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class RoyalContentData extends JalmeNexApps {

  private ViewPager psPager;
  /**
   * Maps row position to file number in the book folder. Repeated values send several rows to the
   * same page, and pos must be below the array's 31 entries.
   */
  private int[] index = { 0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 11, 11, 12, 12, 12, 12, 13, 13, 14, 14, 14, 15, 16, 17, 19, 20, 21, 22, 24, 25 };
  private int totalPages;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.royal_content_data);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    hideActionBar();

    psPager = findViewById(R.id.psPager);
    psPager.setAdapter(new RoyalPagerAdapter(this, "book"));
    // Index of the last page in the pager.
    totalPages = psPager.getAdapter().getCount() - 1;

    int pos = getIntent().getIntExtra("pos", 0);

    // The adapter reverses the file list, so file index[pos] sits at page totalPages - index[pos].
    // With 40 files and pos 4, index[pos] is 5, so page 34 is shown.
    psPager.setCurrentItem(totalPages - index[pos]);

    LinearLayout adContainer = findViewById(R.id.adLayout);

    facebookHandler.showBanner(adContainer, getString(R.string.fb_banner));
    facebookHandler.initInterstitialAd(getString(R.string.fb_interstitial));
  }
}

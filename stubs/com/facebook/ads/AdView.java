// Stand-in for the Audience Network ad SDK, an ad service that is neither fetched nor rebuilt here:
// only the members that FacebookHandler calls, so that its code runs.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a plain solid box at its size's height. */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd(LoadAdConfig config) {
        config.reportLoaded(this);
    }

    public void destroy() {
    }
}

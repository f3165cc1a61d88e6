// Stand-in for the Audience Network ad SDK, an ad service that is neither fetched nor rebuilt here:
// only the members that FacebookHandler calls, so that its code runs.
package com.facebook.ads;

/** A banner size, by its height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}

// Stand-in for the Audience Network ad SDK, an ad service that is neither fetched nor rebuilt here:
// only the members that FacebookHandler calls, so that its code runs.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

// Stand-in for the Audience Network ad SDK, an ad service that is neither fetched nor rebuilt here:
// only the members that FacebookHandler calls, so that its code runs.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    default LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }
}

// Part of the ad network stand-in (see AdLoader): where an ad slot sits.
package com.mivorio.dev623845.app700867;

public class AdSize {
    /**
     * CONTENT is the only placement. loadAd accepts it without reading it.
     */
    public enum Placement { CONTENT }
}

/* Stand-in for the ad SDK (an ad service, not rebuilt here): what the app names of it. */
package com.applovin.mediation;

public interface MaxAd {
}

/* Stand-in for the ad SDK (an ad service, not rebuilt here): what the app's ad manager names. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}

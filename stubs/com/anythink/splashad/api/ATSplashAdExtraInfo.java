// Stand-in for the ad network's splash extra info.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

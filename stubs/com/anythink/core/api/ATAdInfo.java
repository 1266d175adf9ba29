// Stand-in for the ad network's ad info (no ad network is reached here).
package com.anythink.core.api;

public class ATAdInfo {
}

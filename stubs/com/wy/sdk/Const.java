// Stand-in for the ad aggregator com.wy.sdk's constants (not served).
package com.wy.sdk;

public class Const {
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
}

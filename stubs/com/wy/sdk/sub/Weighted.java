// Stand-in for the ad aggregator com.wy.sdk's Weighted (not served): an ad that has a weight in the aggregator's waterfall.
package com.wy.sdk.sub;

public interface Weighted {
}

/*
 * Stand-in for the Pangle ad SDK's TTFeedAd (com.bytedance.sdk.openadsdk, an ad service that is not
 * rebuilt): the type of a feed ad that the code passes around. No ad is ever loaded here.
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}

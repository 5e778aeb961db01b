/*
 * Stand-in for the ad SDK's bidding interface (the SDK is not served by any registry): an ad object that takes
 * part in bidding; the plugin only tells one from another.
 */
package com.qq.e.comm.pi;

public interface IBidding {
}

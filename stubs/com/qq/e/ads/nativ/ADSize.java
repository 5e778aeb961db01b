/*
 * Stand-in for the ad SDK's ad size (the SDK is not served by any registry): width and height in dp; -1 is the
 * full width, -2 a height that follows the content.
 */
package com.qq.e.ads.nativ;

public final class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for the mediation ad SDK's ad image (the SDK is not served by any registry): the image's URL.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

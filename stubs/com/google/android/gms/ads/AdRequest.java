// Stand-in for the ad request and its builder; the stand-in ad network needs no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder");
        }
    }

    public static class Builder {
        public Builder() {
        }
    }
}

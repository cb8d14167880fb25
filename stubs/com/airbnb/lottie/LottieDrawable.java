// Stand-in for Lottie's drawable: only the repeat-mode constant the app uses.
package com.airbnb.lottie;

public class LottieDrawable {
    public static final int RESTART = 1;
}

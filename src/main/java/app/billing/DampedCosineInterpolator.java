/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t). The curve starts at 0 and swings
 * around 1 with shrinking amplitude.
 */
package app.billing;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator
        implements Interpolator {

    public double decay = 1.0;
    public double frequency = 10.0;

    public DampedCosineInterpolator(final double i_decay,
                                    final double i_frequency) {
        this.decay = i_decay;
        this.frequency = i_frequency;
    }

    @Override
    public float getInterpolation(final float i_input) {
        // With decay 1 and frequency 10, t = 1 gives 1 − 0.368·cos(10) ≈ 1 − 0.368·(−0.839) ≈
        // 1.309, an overshoot.
        return (float) (-1
                        * Math.pow(Math.E,
                                   -i_input
                                   / this.decay) * Math.cos(this.frequency * i_input) + 1);
    }

}

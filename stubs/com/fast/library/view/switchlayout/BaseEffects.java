// Stand-in for FastLib's switch-layout BaseEffects: shared interpolators.
package com.fast.library.view.switchlayout;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class BaseEffects {

    public static Interpolator acceInter = new AccelerateInterpolator();
}

/* Stand-in for the arthisoft helper library: the screen size read from the real display metrics. */
package com.arthisoftlib;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AISCommon {

    Activity activity;

    public AISCommon(Activity activity) {
        this.activity = activity;
    }

    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

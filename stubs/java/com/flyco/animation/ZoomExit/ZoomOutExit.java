// Stand-in for FlycoAnimation (com.flyco.animation): a dialog's content shrinks out of view, then the end action runs.
package com.flyco.animation.ZoomExit;

import android.view.View;

public class ZoomOutExit {
    private long mDuration = 300;

    public ZoomOutExit duration(long duration) {
        mDuration = duration;
        return this;
    }

    public void playOn(View view, Runnable endAction) {
        view.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(mDuration).withEndAction(endAction).start();
    }
}

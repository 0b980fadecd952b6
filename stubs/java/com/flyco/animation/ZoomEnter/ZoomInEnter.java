// Stand-in for FlycoAnimation (com.flyco.animation): a dialog's content grows into view.
package com.flyco.animation.ZoomEnter;

import android.view.View;

public class ZoomInEnter {
    private long mDuration = 300;

    public ZoomInEnter duration(long duration) {
        mDuration = duration;
        return this;
    }

    public void playOn(View view) {
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.setAlpha(0f);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(mDuration).start();
    }
}

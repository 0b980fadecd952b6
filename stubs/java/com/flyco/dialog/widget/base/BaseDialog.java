// Stand-in for FlycoDialog (com.flyco.dialog): shared title, width and show/dismiss animation of the dialogs.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.listener.OnOperItemClickL;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected String mTitle;
    protected boolean mTitleShow = true;
    protected OnOperItemClickL mOperItemClickL;
    private float mWidthScale = 0.88f;
    private ZoomInEnter mShowAnim;
    private ZoomOutExit mDismissAnim;
    private View mContentView;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T isTitleShow(boolean show) {
        mTitleShow = show;
        return self();
    }

    public T widthScale(float scale) {
        mWidthScale = scale;
        return self();
    }

    /**
     * Only the zoom animations are taken here, where the library accepts any of its animator sets;
     * with none set the dialog shows and closes at once.
     */
    public T showAnim(ZoomInEnter anim) {
        mShowAnim = anim;
        return self();
    }

    public T dismissAnim(ZoomOutExit anim) {
        mDismissAnim = anim;
        return self();
    }

    /** Builds the dialog's views in code; called once, on first show. */
    protected abstract View onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView = onCreateView();
        setContentView(mContentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mContentView == null || !isShowing()) {
            super.dismiss();
        } else if (!mDismissing) {
            mDismissing = true;
            mDismissAnim.playOn(mContentView, () -> {
                mDismissing = false;
                super.dismiss();
            });
        }
    }

    protected int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    protected TextView text(String text, float sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setPadding(dp(15), dp(12), dp(15), dp(12));
        return view;
    }

    protected GradientDrawable round(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /** A list whose row presses go to the OnOperItemClickL set on the dialog. */
    protected ListView list(ListAdapter adapter) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (mOperItemClickL != null) {
                mOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        return list;
    }
}

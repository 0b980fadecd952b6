/*
 * A reusable title bar that inflates its own layout into itself and offers setters for the centre
 * title, a back icon and optional left and right items. The left and right items are TextViews
 * that show either text or, through the image setters, a drawable at their right edge with empty
 * text. Each of the three constructors runs init, so the child views are bound whether the bar is
 * created from code or from XML. A click listener is replaced only when a non-null one is passed.
 */
package com.it168.wenku.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it168.wenku.R;

public class TopBar extends RelativeLayout {

    /**
     * 右侧文字
     */
    private TextView tvRight;
    /**
     * 左侧文字
     */
    private TextView tvLeft;
    /**
     * 中间标题
     */
    private TextView tvTitle;
    private ImageView ivBack;

    public TopBar(Context context) {
        super(context);
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 加载布局, 初始化控件
     */
    private void init(Context context) {
        // attachToRoot true adds the layout's views as children of this RelativeLayout, which is
        // why findViewById on this view works right after.
        LayoutInflater.from(context).inflate(R.layout.widget_topbar, this, true);
        tvRight = findViewById(R.id.tv_top_right);
        tvLeft = findViewById(R.id.tv_top_left);
        tvTitle = findViewById(R.id.tv_top_title);
        ivBack = findViewById(R.id.iv_top_back);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
     */
    public void setBackHide(boolean isHide) {
        if (isHide) {
            ivBack.setVisibility(GONE);
        } else {
            ivBack.setVisibility(VISIBLE);
        }
    }

    public void setBackListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setRightText(String content, OnClickListener clickListener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(content);
        // A null listener leaves any earlier listener in place, so passing null cannot remove a
        // click handler.
        if (clickListener != null) {
            tvRight.setOnClickListener(clickListener);
        }
    }

    public void setRightImage(@DrawableRes int res, OnClickListener clickListener) {
        tvRight.setVisibility(VISIBLE);
        // Clears the text so that only the drawable shows; setRightText also sets the view visible
        // again.
        setRightText("", null);
        Drawable drawable = null;
        // A res of 0 leaves drawable null, and passing null below removes any icon set earlier.
        if (res != 0) {
            drawable = getResources().getDrawable(res);
            // setCompoundDrawables draws nothing without explicit bounds; the drawable's minimum
            // width and height draw it at its own size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvRight.setCompoundDrawables(null, null, drawable, null);
        if (clickListener != null) {
            tvRight.setOnClickListener(clickListener);
        }
    }

    public void setLeftText(String content, OnClickListener clickListener) {
        tvLeft.setVisibility(VISIBLE);
        tvLeft.setText(content);
        if (clickListener != null) {
            tvLeft.setOnClickListener(clickListener);
        }
    }

    public void setLeftImage(@DrawableRes int res, OnClickListener clickListener) {
        tvLeft.setVisibility(VISIBLE);
        // Mirrors setRightImage, clearing the text so that only the drawable shows.
        setLeftText("", null);
        Drawable drawable = null;
        if (res != 0) {
            drawable = getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // As on the right side, the icon goes into the right compound slot of the left text view.
        tvLeft.setCompoundDrawables(null, null, drawable, null);
        if (clickListener != null) {
            tvLeft.setOnClickListener(clickListener);
        }
    }
}

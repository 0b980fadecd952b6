// Stand-in for FlycoDialog (com.flyco.dialog): a message dialog with a title, a content text and one to three buttons.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private String mContent;
    private int mStyle = STYLE_ONE;
    private int mBtnNum = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private final float[] mBtnTextSizes = {15f, 15f, 15f};
    private final int[] mBtnTextColors = {0xFF333333, 0xFF333333, 0xFF333333};
    private float mTitleTextSize = 20f;
    private int mBgColor = Color.WHITE;
    private float mCornerRadius = 3f;
    private int mContentGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private int mContentTextColor = 0xFF383838;
    private int mDividerColor = 0xFFDCDCDC;
    private int mBtnPressColor = 0xFFE3E3E3;
    private OnBtnClickL[] mBtnClickLs = {};

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** STYLE_TWO centres the title. */
    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    /**
     * Stored without the library's one-to-three check: zero builds no buttons, and more than three
     * fails only when the views are built, on indexing the three-slot arrays.
     */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    /**
     * Texts fill the buttons left to right, so a third text shows rightmost, where the library
     * puts a third text on the middle button.
     */
    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, mBtnTexts, 0, texts.length);
        return this;
    }

    public NormalDialog btnTextSize(float... sizesSp) {
        System.arraycopy(sizesSp, 0, mBtnTextSizes, 0, sizesSp.length);
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, mBtnTextColors, 0, colors.length);
        return this;
    }

    public NormalDialog btnPressColor(int color) {
        mBtnPressColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float sizeSp) {
        mTitleTextSize = sizeSp;
        return this;
    }

    public NormalDialog bgColor(int color) {
        mBgColor = color;
        return this;
    }

    public NormalDialog cornerRadius(float radiusDp) {
        mCornerRadius = radiusDp;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /** Listeners for the buttons, left to right; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mBtnClickLs = listeners;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(round(mBgColor, mCornerRadius));
        // With no title() call the title row is left out, where the library shows a default title.
        if (mTitleShow && mTitle != null) {
            TextView title = text(mTitle, mTitleTextSize, mContentTextColor);
            title.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            root.addView(title);
        }
        TextView content = text(mContent, 16f, mContentTextColor);
        content.setGravity(mContentGravity);
        content.setMinHeight(dp(60));
        root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(divider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                buttons.addView(divider(), 1, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            TextView button = text(mBtnTexts[i], mBtnTextSizes[i], mBtnTextColors[i]);
            button.setGravity(Gravity.CENTER);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
            background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(background);
            final int index = i;
            button.setOnClickListener(v -> {
                if (index < mBtnClickLs.length && mBtnClickLs[index] != null) {
                    mBtnClickLs[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1f));
        }
        root.addView(buttons);
        return root;
    }

    private View divider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(mDividerColor);
        return divider;
    }
}

// Stand-in for FlycoDialog (com.flyco.dialog): a sheet of choices at the bottom of the screen with a 取消 button.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] mItems;
    private float mTitleTextSize = 14.5f;

    /** animateView is not used by this stand-in. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
        widthScale(1f);
    }

    public ActionSheetDialog titleTextSize_SP(float sizeSp) {
        mTitleTextSize = sizeSp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOperItemClickL = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(10), dp(10), dp(10));
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(round(Color.WHITE, 5f));
        if (mTitleShow && mTitle != null) {
            TextView title = text(mTitle, mTitleTextSize, 0xFF8F8F8F);
            title.setGravity(Gravity.CENTER);
            sheet.addView(title);
        }
        sheet.addView(list(new ArrayAdapter<String>(getContext(), 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = text(getItem(position), 17f, 0xFF44A2FF);
                row.setGravity(Gravity.CENTER);
                return row;
            }
        }));
        root.addView(sheet);
        TextView cancel = text("取消", 17f, 0xFF44A2FF);
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackground(round(Color.WHITE, 5f));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        root.addView(cancel, params);
        return root;
    }
}

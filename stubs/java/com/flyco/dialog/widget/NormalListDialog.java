// Stand-in for FlycoDialog (com.flyco.dialog): a centred list of menu items with icons under a title.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final ArrayList<DialogMenuItem> mItems;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context);
        mItems = items;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOperItemClickL = listener;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(round(Color.WHITE, 3f));
        if (mTitleShow && mTitle != null) {
            TextView title = text(mTitle, 18f, Color.WHITE);
            title.setBackground(round(0xFF303030, 3f));
            root.addView(title);
        }
        root.addView(list(new ArrayAdapter<DialogMenuItem>(getContext(), 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DialogMenuItem item = getItem(position);
                TextView row = text(item.mOperName, 15f, 0xFF303030);
                row.setCompoundDrawablesWithIntrinsicBounds(item.mResId, 0, 0, 0);
                row.setCompoundDrawablePadding(dp(10));
                return row;
            }
        }));
        return root;
    }
}

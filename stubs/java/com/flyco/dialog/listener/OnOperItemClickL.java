// Stand-in for FlycoDialog (com.flyco.dialog): called when a row of a list dialog is pressed.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

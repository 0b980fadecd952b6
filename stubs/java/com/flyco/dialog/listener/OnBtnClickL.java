// Stand-in for FlycoDialog (com.flyco.dialog): called when a NormalDialog button is pressed.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

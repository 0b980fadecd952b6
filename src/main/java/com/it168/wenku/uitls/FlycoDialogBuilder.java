/*
 * Static factories that build, style and immediately show dialogs from the FlycoDialog library,
 * then return the instance that is already on screen. Each method creates a fresh dialog for the
 * given Context, configures it through chained setters and ends with show(), so calls share no
 * state. The NormalDialog and NormalListDialog variants each pair a zoom-in and a zoom-out
 * animation set to 250 ms. The two action-sheet variants set no animation here.
 */
package com.it168.wenku.uitls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.ArrayList;

public class FlycoDialogBuilder {
    /**
     * 这个仅仅提示用户做出选择，不附带回调功能
     *
     * @param mContext 弹出提示的 Activity
     * @param content  提示语句
     */
    public static NormalDialog builderAlert(Context mContext, String content) {
        ZoomInEnter mBasIn;
        ZoomOutExit mBasOut;
        mBasIn = new ZoomInEnter();
        mBasOut = new ZoomOutExit();
        // Both animations run for 250 ms. Each call makes new animation objects, so a duration set
        // here never carries over to another dialog.
        mBasIn.duration(250);
        mBasOut.duration(250);
        final NormalDialog dialog;
        dialog = new NormalDialog(mContext);
        // The dialog has a single button with a fixed label and no click handler. Any reaction to
        // the click is left to the caller through the returned dialog.
        dialog.content(content)
                .btnNum(1)
                .btnText("好的")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        return dialog;
    }

    /**
     * 这个是用来显示消息并且对应的右侧按钮 方法
     *
     * @param mContext 弹出提示的 Activity
     * @param content  消息体内容
     * @param btnStr   左右按钮的显示文字
     */
    public static NormalDialog builderNormalDialog(Context mContext, String title, String content, String... btnStr) {
        ZoomInEnter mBasIn;
        ZoomOutExit mBasOut;
        mBasIn = new ZoomInEnter();
        mBasOut = new ZoomOutExit();
        mBasIn.duration(250);
        mBasOut.duration(250);
        final NormalDialog dialog;
        dialog = new NormalDialog(mContext);
        // The varargs labels go straight to btnText and btnNum is never called. The number of
        // buttons is therefore NormalDialog's own setting, not the length of btnStr.
        dialog.content(content)
                .style(NormalDialog.STYLE_TWO)//显示样式
                .title(title)
                .btnText(btnStr)
                .titleTextSize(23)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();

        return dialog;
    }

    /**
     * 黑色主题的 AlertDialog
     */
    public static NormalDialog builderBlackDialog(Context mContext, String content) {

        final NormalDialog dialog = new NormalDialog(mContext);
        final ZoomInEnter zoomInEnter = new ZoomInEnter();
        final ZoomOutExit zoomOutExit = new ZoomOutExit();
        zoomInEnter.duration(250);
        zoomOutExit.duration(250);
        // The title is hidden and a dark palette is applied: white content and button text on a
        // dark grey background, with darker divider and pressed colours. btnTextSize and
        // btnTextColor each take a pair of values, and here both values in each pair are the same.
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .showAnim(zoomInEnter)
                .dismissAnim(zoomOutExit)
                .show();
        return dialog;
    }


    /*底部弹出列表形式*/
    public static ActionSheetDialog builderActionSheetDialog(Context mContext, String[] stringItems, String title) {
        // No item click listener is set here, so the caller attaches one to the returned dialog.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        dialog.title(title)
                .titleTextSize_SP(14.5f)
                .show();
        return dialog;
    }

    public static ActionSheetDialog builderActionSheetDialogNoTitle(Context mContext, String[] stringItems) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
        // This works like builderActionSheetDialog, except that the title area is hidden instead
        // of filled, so no title text or size is set.
        dialog.isTitleShow(false).show();
        return dialog;
    }

    public static NormalListDialog builderNormalListDialog(Context mContext, ArrayList<DialogMenuItem> mMenuItems) {
        final ZoomInEnter zoomInEnter = new ZoomInEnter();
        final ZoomOutExit zoomOutExit = new ZoomOutExit();
        zoomInEnter.duration(250);
        zoomOutExit.duration(250);
        // The title is fixed to a "please choose" prompt rather than passed in. The list items
        // come straight from mMenuItems.
        final NormalListDialog dialog = new NormalListDialog(mContext, mMenuItems);
        dialog.title("请选择")
                .showAnim(zoomInEnter)
                .dismissAnim(zoomOutExit)
                .show();
        return dialog;
    }

}

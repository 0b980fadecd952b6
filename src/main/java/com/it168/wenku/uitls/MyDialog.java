/*
 * Holds one SweetAlertDialog progress dialog per instance and lets callers change its title,
 * switch it to a success or error state, or dismiss it. showLoading must run before any other
 * method, because it is the only one that assigns pDialog.
 */
package com.it168.wenku.uitls;

import android.content.Context;
import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.it168.wenku.R;

public class MyDialog {
    private Context context;
    // 加载用
    private SweetAlertDialog pDialog;
    public MyDialog(Context context){
        this.context=context;
    }
    public void showLoading(){
        // Each call replaces pDialog, so an earlier dialog is closed first; the other methods act
        // only on the newest dialog.
        if (pDialog != null) pDialog.dismiss();
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.main_color));
        pDialog.setTitleText("加载中");
        // The dialog is not cancelable, so the back key cannot close it. One of the dismiss
        // methods has to do that.
        pDialog.setCancelable(false);
        pDialog.show();
    }
    public void setTitleText(String titleText){
        pDialog.setTitleText(titleText);
    }
    public void dismissLoading(){
        pDialog.dismiss();
    }
    public void dismissWithSuccess(String msg){
        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(msg);
        // The success state stays visible for 1500 ms. After that, the Handler dismisses whichever
        // dialog pDialog holds at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
            }
        }, 1500);
    }
    /**
     * Unlike dismissWithSuccess, this leaves the dialog open, so the caller must dismiss it.
     */
    public void changeSuccess(String msg){
        pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(msg);
    }
    public void changeError(String msg){
        pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(msg);
    }

}

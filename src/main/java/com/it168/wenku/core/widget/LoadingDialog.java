/*
 * A non-cancelable dialog built from one inflated layout that holds two alternative panels: a
 * spinner with a hint text, and an error alert with a message and a submit button. showLoading
 * shows the dialog and sets the hint, and changeErrorAlert swaps the visible panel to the alert in
 * place. dismiss, which the submit button also calls, restores the spinner panel before closing,
 * so the next show starts in the loading state. onCreate sizes the window to its content and
 * centers it.
 */
package com.it168.wenku.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.it168.wenku.R;
import com.it168.wenku.uitls.TextUtil;

/**
 * 描述：加载提示对话框
 */

public class LoadingDialog extends Dialog {

    private Context context;
    private View contentView;
    private View loadingView;
    private TextView hintTextView;
    private SpinKitView loadingProgressView;
    private View alertView;
    private TextView alertTitleView;
    private TextView alertMsgView;
    private View alertSubmitView;


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Loading_Theme);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with a null parent because setContentView below attaches the view to the dialog
        // window.
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_dialog_loading, null);
        loadingView = contentView.findViewById(R.id.loading_view);
        hintTextView = contentView.findViewById(R.id.loading_text);
        loadingProgressView = contentView.findViewById(R.id.loading_spin_kit);

        alertView = contentView.findViewById(R.id.loading_alert);
        alertTitleView = contentView.findViewById(R.id.loading_alert_title);
        alertMsgView = contentView.findViewById(R.id.loading_alert_msg);
        alertSubmitView = contentView.findViewById(R.id.loading_alert_submit);

        setContentView(contentView);


        // The back key and outside touches cannot close it; only a call to dismiss() or the
        // alert's submit button does.
        setCancelable(false);

        alertSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // By this point the window exists, and WRAP_CONTENT in both directions lets the layout's
        // own size set the dialog size instead of the theme's default.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String hintText) {
        show();
        // A null or empty hint falls back to the default loading text; any other string is shown
        // as given.
        if (TextUtil.isEmptyAndNull(hintText)) {
            hintTextView.setText("加载中...");
        } else {
            hintTextView.setText(hintText);
        }
    }

    @Override
    public void dismiss() {
        // Panels are reset before closing so that a later showLoading does not reopen on the error
        // alert left by changeErrorAlert.
        loadingView.setVisibility(View.VISIBLE);
        alertView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Switches panels in place and sets only the message text; it does not call show() and leaves
     * the title untouched.
     */
    public void changeErrorAlert(String msg) {
        loadingView.setVisibility(View.GONE);
        alertView.setVisibility(View.VISIBLE);
        alertMsgView.setText(msg);
    }
}

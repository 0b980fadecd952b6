/*
 * Signs a user in by name and password. onSubmitData checks that both fields are non-empty and
 * posts them to USER_LOGIN. When error_code is "200", getUserInfoData fetches the full User by the
 * same name and attaches the email from the login reply. It then shows a success panel and, after
 * one second, passes the user to MyApplication.loginSuccess. Network errors and parse failures in
 * either request end as an alert on loadingDialog. Opening registration uses
 * startActivityForResult, and a returned result code of 200 closes this screen as well.
 */
package com.it168.wenku.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it168.wenku.R;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.User;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    private EditText etUserName, etPassword;
    private View btnToRegister, btnToLogin, btnToForgetPwd;
    private RelativeLayout rlSuccess;
    private TextView tvSuccessDesc;

    @Override
    protected void initData() {

    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        topBar.setTitle("登录");
        btnToRegister = findViewById(R.id.btn_login_to_register);
        btnToLogin = findViewById(R.id.btn_login_to_login);
        btnToForgetPwd = findViewById(R.id.btn_login_forget_pwd);
        etUserName = findViewById(R.id.et_login_username);
        etPassword = findViewById(R.id.et_login_pwd);
        rlSuccess = findViewById(R.id.rl_success);
        tvSuccessDesc = findViewById(R.id.tv_success_text);
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initListener() {
        btnToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, RegisterActivity.class);
                // Request code 1 is never checked later; onActivityResult reacts only to the
                // result code.
                startActivityForResult(intent, 1);
            }
        });
        btnToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of 200 closes the login screen, whatever the request code was.
        if (resultCode == 200) {
            finish();
        }
    }

    private void onSubmitData() {
        // Both values are trimmed, so a name or password of only spaces counts as empty.
        final String userName = etUserName.getText().toString().trim();
        String passWord = etPassword.getText().toString().trim();
        if (userName.length() == 0) {
            showShortToast("用户名不得为空");
        } else if (passWord.length() == 0) {
            showShortToast("密码不得为空");
        } else {
            loadingDialog.showLoading();
            OkHttpUtils.post().url(Urls.USER_LOGIN).addParams("name", userName).addParams("pwd", passWord).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        e(response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "error_code" or "error" is absent. That lands in
                        // the catch block and shows the connection-error text.
                        String errCode = jsonObject.getString("error_code");
                        String error = jsonObject.getString("error");
                        if (errCode.equals("200")) {
                            jsonObject.getString("uid");
                            String email = jsonObject.getString("email");
                            // On success the server's "error" text is passed on as the message
                            // shown to the user.
                            getUserInfoData(email, error);
                        } else {
                            loadingDialog.changeErrorAlert(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
                    }
                }
            });
        }
    }

    private void getUserInfoData(final String email, final String msg) {
        // Looks the user up by the name currently in the field, not by a value taken from the
        // login reply.
        OkHttpUtils.get().url(Urls.USER_INFO).addParams("name", etUserName.getText().toString().trim()).build().execute(new JsonCallBack<User>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
            }

            @Override
            public void onResponse(final User response, int id) {
                // The email comes from the login reply and is set on the fetched User before it is
                // handed to MyApplication.
                response.setEmail(email);
                loadingDialog.dismiss();
                Utils.showShortToast(context, msg);
                rlSuccess.setVisibility(View.VISIBLE);
                tvSuccessDesc.setText(msg);
                // The 1000 ms delay keeps the success panel visible before loginSuccess takes
                // over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getInstance().loginSuccess(context, response);
                    }
                }, 1000);
            }
        });
    }


    @Override
    protected String getLogTagName() {
        return getClass().getSimpleName();
    }

    /**
     * Leaves through Utils.finish_Activity_Fade instead of the base behaviour.
     */
    @Override
    public void finish(Activity activity) {
        Utils.finish_Activity_Fade(activity);
    }
}

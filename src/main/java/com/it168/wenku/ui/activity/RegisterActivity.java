/*
 * Registers a new account through a chain of network steps and then logs the user in. Requesting a
 * code first checks the phone number, and a status of "200" starts a one-second Handler countdown
 * that locks the code button. Submitting checks the form and verifies the code; only a verified
 * code leads to the registration post. A "succeed" status then fetches the user record by name,
 * shows the success panel and, after one second, sets result 200 and passes the user to
 * MyApplication.loginSuccess. The loading dialog stays up across the chain until the last step
 * dismisses it or an error alert replaces it.
 */
package com.it168.wenku.ui.activity;

import android.os.Handler;
import android.os.Message;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Seconds left in the resend countdown. It is reset to 60 when the countdown ends, so the next
     * request starts from a full minute.
     */
    private int waitSeconds = 60;
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is one countdown tick: it decrements the counter, relabels and locks
                // the button, then schedules the next tick one second later while time remains.
                // Starting from 60, the first tick shows 59s and the sixtieth reaches 0, which
                // restores the label and color, re-enables the button and resets the counter.
                case 1:
                    waitSeconds--;
                    btnGetCode.setText("重新获取" + waitSeconds + "s");
                    btnGetCode.setTextColor(getResources().getColor(R.color.text_light_gray));
                    btnGetCode.setClickable(false);
                    if (waitSeconds > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setTextColor(getResources().getColor(R.color.text_black));
                        btnGetCode.setClickable(true);
                        waitSeconds = 60;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private TextView btnGetCode, btnSubmit;
    private EditText etName, etPwd1, etPwd2, etCode, etPhone, etEmail;
    private RelativeLayout rlSuccess;
    private TextView tvSuccessDesc;

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_resigter;
    }

    @Override
    protected void initView() {
        topBar.setTitle("注册");
        etName = findViewById(R.id.et_register_name);
        etEmail = findViewById(R.id.et_register_email);
        etPhone = findViewById(R.id.et_register_phone);
        etPwd1 = findViewById(R.id.et_register_pwd1);
        etPwd2 = findViewById(R.id.et_register_pwd2);
        etCode = findViewById(R.id.et_register_code);
        btnGetCode = findViewById(R.id.btn_register_getCode);
        btnSubmit = findViewById(R.id.btn_register_submit);
        rlSuccess = findViewById(R.id.rl_success);
        tvSuccessDesc = findViewById(R.id.tv_success_text);
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initListener() {
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is only requested for a phone number that passes Utils.isMobileNO after
                // trimming; otherwise a toast asks for a valid number.
                if (!Utils.isMobileNO(etPhone.getText().toString().trim())) {
                    showShortToast("请输入正确的手机号码");
                } else {
                    doSubmitGetCodeData();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: any empty trimmed field,
                // then the email format, then an exact match of the two passwords.
                if (etName.getText().toString().trim().length() == 0
                        || etPhone.getText().toString().trim().length() == 0
                        || etCode.getText().toString().trim().length() == 0
                        || etEmail.getText().toString().trim().length() == 0
                        || etPwd1.getText().toString().trim().length() == 0
                        || etPwd2.getText().toString().trim().length() == 0) {
                    showShortToast("必填项不得为空");
                } else if (!Utils.isEmail(etEmail.getText().toString().trim())) {
                    showShortToast("邮箱格式不对");
                } else if (!etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
                    showShortToast("两次输入的密码不一致");
                } else {
                    // Registration does not start here; the code is verified first, and
                    // doSubmitRegisterData runs only from that callback.
                    doSubmitCodeSecurityData();
                }
            }
        });
    }

    /**
     * 获取验证吗接口调用
     */
    private void doSubmitGetCodeData() {
        loadingDialog.showLoading("获取验证码...");
        OkHttpUtils.get().url(Urls.USER_GET_CODE)
                .addParams("phone", etPhone.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.changeErrorAlert(getString(R.string.error_server_con));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                // Clearing any pending tick before scheduling a new one stops two
                                // countdown chains from running at once, which would make the
                                // counter drop two steps per second.
                                handler.removeMessages(1);
                                Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                                loadingDialog.dismiss();
                            } else {
                                // Any status other than "200" counts as a failed send, and the
                                // countdown does not start.
                                loadingDialog.changeErrorAlert("获取验证码失败");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that has no status, lands here and is
                            // shown as a data format error.
                            loadingDialog.changeErrorAlert(getString(R.string.error_type_change));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交验证码
     */
    private void doSubmitCodeSecurityData() {
        loadingDialog.showLoading();
        OkHttpUtils.get().url(Urls.USER_SECURITY_CODE)
                .addParams("phone", etPhone.getText().toString().trim())
                .addParams("code", etCode.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.changeErrorAlert(getString(R.string.error_server_con));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On a verified code the loading dialog is left open, and
                            // doSubmitRegisterData continues under it.
                            if (jsonObject.getString("status").equals("200")) {
                                doSubmitRegisterData();

                            } else {
                                loadingDialog.changeErrorAlert("验证码不正确");
                            }
                        } catch (JSONException e) {
                            loadingDialog.changeErrorAlert(getString(R.string.error_type_change));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts name, password, email and phone as form parameters. The password sent is the trimmed
     * first entry.
     */
    private void doSubmitRegisterData() {
        Map<String, String> params = new HashMap<>();
        params.put("name", etName.getText().toString().trim());
        params.put("pwd", etPwd1.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        OkHttpUtils.post().url(Urls.USER_REGISTER).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // messages is read before the status check because both branches show
                            // it: as the success text or as the error alert.
                            String message = jsonObject.getString("messages");
                            // getString throws JSONException when uid is absent, so such a
                            // response goes to the catch even if status reads succeed.
                            jsonObject.getString("uid");
                            if (status.equals("succeed")) {
                                getUserInfoData(etEmail.getText().toString().trim(), message);
                            } else {
                                loadingDialog.changeErrorAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.changeErrorAlert(getString(R.string.error_type_change));
                        }
                    }
                });
    }

    /**
     * Loads the newly registered user by the name field and copies the registration email onto the
     * returned User before it is passed to loginSuccess.
     */
    private void getUserInfoData(final String email, final String msg) {
        OkHttpUtils.get().url(Urls.USER_INFO)
                .addParams("name", etName.getText().toString().trim())
                .build()
                .execute(new JsonCallBack<User>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
                    }

                    @Override
                    public void onResponse(final User response, int id) {
                        response.setEmail(email);
                        loadingDialog.dismiss();
                        Utils.showShortToast(context, msg);
                        rlSuccess.setVisibility(View.VISIBLE);
                        tvSuccessDesc.setText(msg);
                        // The one-second delay keeps the success panel and message visible before
                        // result code 200 is set and the login flow takes over.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RegisterActivity.this.setResult(200, null);
                                MyApplication.getInstance().loginSuccess(context, response);
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getLogTagName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending countdown ticks stops the self-rescheduling handler from touching the
        // views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}

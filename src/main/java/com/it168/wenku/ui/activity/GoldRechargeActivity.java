/*
 * Lets a logged-in user pick a recharge good from a two-column grid and pay for it through the
 * WeChat or Alipay SDK. initViewData loads the goods and preselects the first one, and item clicks
 * move the selection; selectedIndex and payPrice are the shared state that the submit path later
 * reads. Submitting is a two-step server exchange. submitGetOrder creates an order, and when the
 * status is "200" submitGetOrderInfo fetches the payment parameters for the chosen channel. Alipay
 * then runs on a worker thread and reports back through aliHandler on the main thread, while
 * WeChat gets a PayReq through the registered IWXAPI.
 */
package com.it168.wenku.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.R;
import com.it168.wenku.adapter.GoodAdapter;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Good;
import com.it168.wenku.entity.PayResult;
import com.it168.wenku.ui.fragment.MineFragment;
import com.it168.wenku.uitls.MyDialog;
import com.it168.wenku.uitls.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldRechargeActivity extends BaseActivity {
    /**
     * These are local codes only; submitGetOrder maps them to the server's paytype values "3"
     * (WeChat) and "4" (Alipay).
     */
    private static final int PAY_TYPE_WXPAY = 1;
    private static final int PAY_TYPE_ALIPAY = 2;
    private TextView tvRechargeSubmit;
    private RadioGroup radioRechargeWay;
    private RecyclerView rvRechargeGoods;
    private GoodAdapter mAdapter;
    /**
     * This is the adapter position of the highlighted good. initViewData and the item click keep
     * it in step with the Good.selected flags.
     */
    private int selectedIndex;
    private IWXAPI wxApi;
    /**
     * Holds the price string of the selected good and is sent as "price" in both order requests.
     * It stays null until a non-empty goods list arrives.
     */
    private String payPrice;

    @Override
    protected void initData() {

    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_goldrecharge;
    }

    @Override
    protected void initView() {
        rvRechargeGoods = findViewById(R.id.rv_recharge_goods);
        tvRechargeSubmit = findViewById(R.id.tv_recharge_submit);
        radioRechargeWay = findViewById(R.id.radio_recharge_way);

        // The instance is kept for payByWXPay, which sends the prepared PayReq through it.
        wxApi = WXAPIFactory.createWXAPI(GoldRechargeActivity.this, "WX_APP_ID_PLACEHOLDER", false);// 微信支付注册app
        rvRechargeGoods.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new GoodAdapter();
        rvRechargeGoods.setAdapter(mAdapter);
        // Lets the back key dismiss the loading dialog while the goods list is loading.
        loadingDialog.setCancelable(true);
    }

    @Override
    protected void initViewData() {
        loadingDialog.showLoading();
        // Fetches the goods with type "0". JsonCallBack parses the body into a List<Good> before
        // onResponse runs.
        OkHttpUtils.get().url(Urls.RECHARGE_GOODS_LIST).addParams("type", "0").build().execute(new JsonCallBack<List<Good>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the grid stays empty, so the submit click returns early because the
                // adapter holds no data.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(List<Good> response, int id) {
                // With three goods, the first is flagged, selectedIndex becomes 0 and the label
                // shows its price. With an empty list nothing is preselected and payPrice stays
                // null.
                if (response.size() > 0) {
                    response.get(0).setSelected(true);
                    selectedIndex = 0;
                    payPrice = response.get(0).getPrice();
                    tvRechargeSubmit.setText("需要支付" + payPrice + "元");
                }
                mAdapter.setNewData(response);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Good> list = adapter.getData();
                // Rewrites every flag so that exactly one item, the tapped one, is selected.
                // notifyDataSetChanged then redraws the whole grid.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(i == position);
                }
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                // Reads the price only after selectedIndex is updated, so the label and the later
                // order both use the tapped good.
                payPrice = list.get(selectedIndex).getPrice();
                tvRechargeSubmit.setText("需要支付" + payPrice + "元");
            }
        });
        tvRechargeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No goods loaded: there is nothing to order.
                if (mAdapter.getData().isEmpty()) return;
                // getCheckedRadioButtonId returns -1 when nothing is checked, which is why the
                // test is > 0. Any checked button other than the WeChat one is treated as Alipay.
                int checkedId = radioRechargeWay.getCheckedRadioButtonId();
                if (checkedId > 0) submitGetOrder(checkedId == R.id.rb_recharge_wxpay ? PAY_TYPE_WXPAY : PAY_TYPE_ALIPAY);
                else Utils.showShortToast(context, "请选择一种支付方式");
            }
        });
    }

    private void submitGetOrder(int payType) {
        String payTypeCode = "3";
        // A fresh dialog is made for each submission. It is handed on to submitGetOrderInfo, so
        // both requests report into the same dialog.
        final MyDialog myDialog = new MyDialog(context);
        myDialog.showLoading();
        if (payType == PAY_TYPE_ALIPAY) payTypeCode = "4";
        Good good = mAdapter.getItem(selectedIndex);
        // The userid parameter dereferences getLoginUser() directly, so this path needs a
        // logged-in user.
        OkHttpUtils.get().url(Urls.RECHARGE_MONEY_ORDER)
                .addParams("gid", String.valueOf(good.getId()))
                .addParams("paytype", payTypeCode)
                .addParams("userid", String.valueOf(MyApplication.getInstance().getLoginUser().getUserId()))
                .addParams("price", payPrice).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                myDialog.changeError(getString(R.string.error_server_con));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    e(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // orderid is read before status is checked. A reply without "orderid"
                    // therefore lands in the JSONException branch even when the status is not
                    // "200".
                    final String orderid = jsonObject.getString("orderid");
                    if (jsonObject.getString("status").equals("200")) {
                        submitGetOrderInfo(orderid, myDialog, payType);
                    } else {
                        myDialog.changeError("获取订单错误");
                    }
                } catch (JSONException e) {
                    myDialog.changeError(getString(R.string.error_type_change));
                }
            }
        });
    }

    private void submitGetOrderInfo(String orderId, final MyDialog myDialog, final int payType) {
        // The order id from the first request goes to the endpoint of the chosen channel, together
        // with the same payPrice.
        String url = payType == PAY_TYPE_WXPAY ? Urls.RECHARGE_MONEY_WXPAY : Urls.RECHARGE_MONEY_ALIPAY;
        OkHttpUtils.get().url(url).addParams("price", payPrice).addParams("orderid", orderId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                myDialog.changeError(getString(R.string.error_server_con));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    e(response);
                    // Closes the loading dialog before the payment UI of either SDK is launched.
                    myDialog.dismissLoading();
                    JSONObject jsonObject = new JSONObject(response);
                    if (payType == PAY_TYPE_ALIPAY) {
                        String orderInfo = jsonObject.getString("orderString");
                        payByAliPay(orderInfo);
                    } else if (payType == PAY_TYPE_WXPAY) {
                        // Each PayReq field is copied from the JSON key of the same meaning. Any
                        // missing key throws JSONException, so the error is shown and no request
                        // is sent.
                        PayReq request = new PayReq();
                        request.appId = jsonObject.getString("appid");
                        request.partnerId = jsonObject.getString("partnerid");
                        request.prepayId = jsonObject.getString("prepayid");
                        request.packageValue = jsonObject.getString("package");
                        request.nonceStr = jsonObject.getString("noncestr");
                        request.timeStamp = jsonObject.getString("timestamp");
                        request.sign = jsonObject.getString("sign");
                        payByWXPay(request);
                    }
                } catch (JSONException e) {
                    myDialog.changeError(getString(R.string.error_type_change));
                }

            }
        });
    }

    /**
     * This is the message code that aliHandler switches on to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 支付宝
    private void payByAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread
                // rather than the UI thread.
                PayTask alipay = new PayTask(GoldRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels in msg.obj to aliHandler, so the toast and broadcast
                // happen on the main thread.
                aliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread.
     */
    private Handler aliHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, sends the MineFragment refresh action so that receivers of
                        // that action can reload the user's data.
                        Intent intent = new Intent(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO);
                        GoldRechargeActivity.this.sendBroadcast(intent);
                        Toast.makeText(GoldRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoldRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }

        ;
    };

    // 微信支付
    private void payByWXPay(PayReq request) {
        // Hands the prepared request to the IWXAPI instance registered in initView.
        wxApi.sendReq(request);
    }


    @Override
    protected String getLogTagName() {
        return null;
    }
}

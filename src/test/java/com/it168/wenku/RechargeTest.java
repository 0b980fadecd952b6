/*
 * Checks the gold recharge screen: goods from the server with the first one selected, a price that
 * follows the selection, choosing a payment method, and both payment paths. A paid Alipay result
 * broadcasts the mine refresh action, while an unpaid one only shows a toast. WeChat pay gets its
 * own parameters and calls the SDK. Every test except the last logs in first.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.it168.wenku.entity.Good;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.GoldRechargeActivity;
import com.it168.wenku.ui.fragment.MineFragment;
import com.it168.wenku.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StubServer;

public class RechargeTest extends AppTestCase {

    /**
     * Logs in, opens the screen directly and waits until its three goods are listed.
     */
    private static Activity recharge() {
        login();
        Activity a = start(GoldRechargeActivity.class, new Intent());
        waitForItems(a.findViewById(R.id.rv_recharge_goods), 3);
        return a;
    }

    /**
     * Scans every broadcast the application has sent so far for the mine refresh action.
     */
    private static boolean refreshSent() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (MineFragment.INTENT_ACTION_REFRESH_MINE_INFO.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void goodsFromServerAndAlipayAnswersUnpaid() {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.re_tab_mine).performClick();
        main.findViewById(R.id.tv_mine_jbcz).performClick();
        Activity a = next(main, GoldRechargeActivity.class);
        RecyclerView goods = a.findViewById(R.id.rv_recharge_goods);
        waitForItems(goods, 3);
        TextView submit = a.findViewById(R.id.tv_recharge_submit);
        // The first good is selected on load; selecting row 1 moves the only selected flag to it
        // and changes the price to 30.
        assertEquals("需要支付6元", submit.getText().toString());
        assertNotNull(find(goods, "98元=1000金币"));
        item(goods, 1).performClick();
        assertEquals("需要支付30元", submit.getText().toString());
        List<?> data = data(goods);
        assertFalse(((Good) data.get(0)).isSelected());
        assertTrue(((Good) data.get(1)).isSelected());

        submit.performClick();
        // Submitting without a payment method is refused locally.
        assertEquals("请选择一种支付方式", toast());

        a.findViewById(R.id.rb_recharge_alipay).performClick();
        submit.performClick();
        // `PayTask` answers unpaid by default, so payment fails and nothing is refreshed.
        waitForToast("支付失败");
        assertFalse(refreshSent());
    }

    @Test
    public void submitWithoutGoodsStartsNoOrder() {
        StubServer.stop();
        login();
        Activity a = start(GoldRechargeActivity.class, new Intent());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the goods request failed", () -> !loading.isShowing());
        a.findViewById(R.id.rb_recharge_alipay).performClick();
        a.findViewById(R.id.tv_recharge_submit).performClick();
        // The latest dialog is still the goods loading dialog, so with no goods loaded the submit
        // opened no new dialog and started no order.
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alipayPaidRefreshesMine() {
        Activity a = recharge();
        a.findViewById(R.id.rb_recharge_alipay).performClick();
        // The try/finally restores the unpaid default, so later tests are not paid by accident.
        PayTask.setPaysForTest(true);
        try {
            a.findViewById(R.id.tv_recharge_submit).performClick();
            waitForToast("支付成功");
        } finally {
            PayTask.setPaysForTest(false);
        }
        assertTrue(refreshSent());
    }

    @Test
    public void wechatGetsItsOwnPayParametersAndCallsTheSdk() {
        Activity a = recharge();
        a.findViewById(R.id.rb_recharge_wxpay).performClick();
        a.findViewById(R.id.tv_recharge_submit).performClick();
        // The WeChat SDK logs `sendReq` under this tag when it is called, which proves the request
        // reached it.
        waitFor("WeChat sendReq", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor("the loading dialog closed", () -> !dialog.isShowing());
        // The loading dialog closes without turning into an error alert, and no toast is shown.
        assertNotEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertNull(toast());
    }

    @Test
    public void wechatCallbackIsDeclaredExportedAndStarts() throws Exception {
        // The WeChat callback screen must be exported in the manifest, and it finishes as soon as
        // it is set up.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}

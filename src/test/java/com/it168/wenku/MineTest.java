/*
 * Checks the mine tab against a fresh `MainActivity` each time: its profile refresh on start and
 * by broadcast, its version label and about link, clearing the image cache, and logging out.
 * `controller` is kept so a test can pause, resume or destroy the activity, and `open()` must run
 * before `text`.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.AboutsUsActivity;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends AppTestCase {

    /**
     * Kept so the lifecycle can be driven after `open()`.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.re_tab_mine).performClick();
        idle(100);
    }

    @Test
    public void mineTabRefreshesProfileShowsVersionAndOpensAbout() {
        // Logging in before opening means the tab starts with a user and asks the server for their
        // profile.
        login();
        open();
        assertEquals("demo", text(R.id.tv_mine_username));
        waitFor("profile", () -> text(R.id.tv_mine_point).equals("我的积分：120     我的金币：0"));
        assertEquals("- 版本号：v1.0.0 -", text(R.id.tv_mine_version));
        // Logging in again before the broadcast lets the refresh be seen by waiting for the stored
        // user's exp to return to 120.
        login();
        main.sendBroadcast(new Intent(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO));
        waitFor("broadcast refresh", () -> MyApplication.getInstance().getLoginUser().getExp() == 120);
        main.findViewById(R.id.rl_mine_abouts).performClick();
        next(main, AboutsUsActivity.class);
        controller.destroy();
        // Destroying the activity must leave no receiver for the refresh action.
        assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(new Intent(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO)).isEmpty());
    }

    @Test
    public void clearCacheAfterConfirming() throws Exception {
        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
        // 2048 bytes in Fresco's main disk cache are shown as 2048 / 1024 = "2.0KB".
        cache.insert(new SimpleCacheKey("img"), out -> out.write(new byte[2048]));
        open();
        assertEquals("2.0KB", text(R.id.tv_mine_cache_value));
        main.findViewById(R.id.rl_mine_clear_cache).performClick();
        // Cancelling the confirmation leaves the cache and its label as they were.
        tapInDialog("取消");
        assertEquals("2.0KB", text(R.id.tv_mine_cache_value));
        main.findViewById(R.id.rl_mine_clear_cache).performClick();
        tapInDialog("确定");
        // the pipeline clears the disk cache in the background: the size is shown right on the next visit
        waitFor("cleared", () -> cache.getSize() <= 0);
        controller.pause().resume();
        assertEquals("0.00B", text(R.id.tv_mine_cache_value));
    }

    @Test
    public void logoutAfterConfirming() {
        login();
        open();
        main.findViewById(R.id.rl_mine_header).performClick();
        // While logged in, tapping the header starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.rl_mine_login_out).performClick();
        tapInDialog("取消");
        assertTrue(MyApplication.getInstance().isLogin());
        main.findViewById(R.id.rl_mine_login_out).performClick();
        tapInDialog("确定");
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals("立即登录", text(R.id.tv_mine_username));
        assertEquals("同步金币，积分信息", text(R.id.tv_mine_point));
        // After logout, the tab returns to its logged-out labels and hides the logout row, and the
        // header leads to login again.
        assertEquals(View.GONE, main.findViewById(R.id.rl_mine_login_out).getVisibility());
        main.findViewById(R.id.rl_mine_header).performClick();
        next(main, LoginActivity.class);
    }
}

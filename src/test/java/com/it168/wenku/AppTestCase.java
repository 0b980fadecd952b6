package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.core.db.GreenDaoManager;
import com.it168.wenku.entity.User;
import com.it168.wenku.gen.DaoSession;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the server stand-in, a clean database, and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void cleanState() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The database helper outlives a test's application, so its rows are cleared here.
        DaoSession session = GreenDaoManager.getInstance().getmDaoSession();
        session.getCollectionTableDao().deleteAll();
        session.getCacheDocTableDao().deleteAll();
        session.getCacheDocImageTableDao().deleteAll();
    }

    /**
     * Runs the main looper until the condition holds. Requests are real, so each round also waits a
     * little. The clock moves 10 ms a round: pull-to-refresh animations re-post themselves at the
     * same instant, which idleFor would run forever.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round > 3000) fail("timed out waiting for " + what);
            idle(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long passed = 0; passed < millis; passed += 10) {
            for (int task = 0; task < 200; task++) {
                Duration next = looper.getNextScheduledTaskTime();
                if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) break;
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Logs the seed user in as a finished login would have stored it. */
    protected static User login() {
        User user = new Gson().fromJson("{\"UserId\":1,\"UserName\":\"demo\",\"Wealth\":0}", User.class);
        MyApplication.getInstance().setUser(user);
        return user;
    }

    /** Starts, as Android would, the screen that the given one asked for last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list holds at least count data items. */
    protected static void waitForItems(RecyclerView list, int count) {
        waitFor(count + " items", () -> list.getAdapter() != null && dataSize(list) >= count);
    }

    protected static int dataSize(RecyclerView list) {
        return data(list).size();
    }

    /** The list's data items, the header not counted. */
    protected static java.util.List<?> data(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps the item at an adapter position, scrolling it into view first. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no view at " + position);
        return holder.itemView;
    }

    /** Presses the view as a finger does, lifting it after the long-press timeout. */
    protected static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    /** Taps the view showing the text, inside the root or the newest dialog. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("nothing shows " + text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle(100);
    }

    protected static void tapInDialog(String text) {
        idle(100);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

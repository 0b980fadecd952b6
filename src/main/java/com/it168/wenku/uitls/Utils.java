/*
 * Static helpers. Each navigation method opens or closes a page, then sets its transition with
 * overridePendingTransition, which has to follow startActivity or finish directly. The remaining
 * methods show toasts, check phone and email formats, read the version name and round to two
 * decimals.
 */
package com.it168.wenku.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 常用工具：页面跳转、提示、格式校验
 */
public class Utils {

    /**
     * 打开页面（左右滑动动画）
     */
    public static void start_Activity(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 打开登录类页面（淡入淡出动画）
     */
    public static void start_Activity_Fade(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 打开页面，无动画
     */
    public static void start_Activity_NoAnimation(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle);
        // Zero for both resources turns the transition animation off.
        activity.overridePendingTransition(0, 0);
    }

    private static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // With a null bundle the page starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 关闭页面（与 start_Activity 对应）
     */
    public static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 关闭登录类页面（与 start_Activity_Fade 对应）
     */
    public static void finish_Activity_Fade(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 关闭页面，无动画
     */
    public static void finish_Activity_NoAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // matches tests the whole string, so a country-code prefix, spaces or a twelfth digit all
        // fail. A null argument throws NullPointerException.
        return mobiles.matches("1\\d{10}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 版本名称 versionName
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 四舍五入保留两位小数
     */
    public static float changToTwoDecimal(double value) {
        // Example: 3.14159 becomes 314.159, Math.round gives 314, dividing by 100.0 gives 3.14,
        // and the result is then narrowed to float.
        return (float) (Math.round(value * 100) / 100.0);
    }
}

/*
 * Runs the profile tab: it shows the user name, points and coins, the image disk cache size and
 * the app version. It also has controls to log in, recharge coins, clear the cache, log out and
 * open the about page. Each lazy resume re-measures the cache, re-fetches points and coins when
 * logged in, and redraws the login section from the stored user. A broadcast with
 * INTENT_ACTION_REFRESH_MINE_INFO triggers the same user fetch. The receiver is registered when
 * the views are built and unregistered when they are destroyed.
 */
package com.it168.wenku.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.it168.wenku.R;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.LazyTopBarFragment;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.core.widget.LoadingDialog;
import com.it168.wenku.entity.User;
import com.it168.wenku.ui.activity.AboutsUsActivity;
import com.it168.wenku.ui.activity.GoldRechargeActivity;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.uitls.FlycoDialogBuilder;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MineFragment extends LazyTopBarFragment {
    /**
     * Broadcast action that makes this tab reload the user's points and coins.
     */
    public static String INTENT_ACTION_REFRESH_MINE_INFO = "com.it168.wenku.refresh.info";
    private RelativeLayout rlMineHeader;
    private ImageView ivMineHeaderPhoto;
    private TextView tvMineJbcz;
    private TextView tvMineUserName;
    private TextView tvMineCacheValue;
    private TextView tvMinePoint;
    private View btnClearCache;
    private View btnAbout;
    private View btnLoginOut;
    private TextView tvMineVersion;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        rlMineHeader = (RelativeLayout) findViewById(R.id.rl_mine_header);
        ivMineHeaderPhoto = (ImageView) findViewById(R.id.iv_mine_header_photo);
        tvMineJbcz = (TextView) findViewById(R.id.tv_mine_jbcz);
        tvMineUserName = (TextView) findViewById(R.id.tv_mine_username);
        tvMinePoint = (TextView) findViewById(R.id.tv_mine_point);
        tvMineCacheValue = (TextView) findViewById(R.id.tv_mine_cache_value);
        btnAbout = findViewById(R.id.rl_mine_abouts);
        btnClearCache = findViewById(R.id.rl_mine_clear_cache);
        btnLoginOut = findViewById(R.id.rl_mine_login_out);
        tvMineVersion = (TextView) findViewById(R.id.tv_mine_version);

        // Registered on the host activity here and unregistered in onDestroyViewLazy, so the
        // receiver is active only while these views exist.
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_REFRESH_MINE_INFO);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The cache size is re-measured on every resume, whether or not a user is logged in.
        refreshCacheData();
        if (MyApplication.getInstance().isLogin()) {
            doLoadUserInfo();
        }
        // Redraws at once from the stored user, then again when doLoadUserInfo's response arrives,
        // so older values can show until then.
        refreshLoginViewData();
    }

    public void doLoadUserInfo() {
        // The stored login user must exist, because its user name is the request parameter.
        OkHttpUtils.get().url(Urls.USER_INFO)
                .addParams("name", MyApplication.getInstance().getLoginUser().getUserName())
                .build().execute(new JsonCallBack<User>() {
            // Failures are silent, and the view keeps the values it already shows.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(User response, int id) {
                // Only points and coins are copied from the response onto the stored user, which
                // is saved back through setUser before the redraw.
                User user = MyApplication.getInstance().getLoginUser();
                user.setExp(response.getExp());
                user.setWealth(response.getWealth());
                MyApplication.getInstance().setUser(user);
                refreshLoginViewData();
            }
        });
    }

    private void refreshCacheData() {
        // The disk cache is trimmed to its minimum before it is measured, so each call may shrink
        // the cache as well as read its size.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();

        d("refresh Cache" + cacheSize);
        // A zero or negative size gets the fixed zero label.
        if (cacheSize <= 0) {
            tvMineCacheValue.setText("0.00B");
        } else {
            // Both quotients come from the same byte count. Raw bytes are shown while the KB value
            // is under 1, KB while the MB value is under 1, and MB otherwise. For 2048 bytes the
            // KB quotient is 2 and the MB quotient is below 0.002, so the KB branch is taken.
            float cacheSizeKB = Utils.changToTwoDecimal(cacheSize / 1024.0);
            float cacheSizeMB = Utils.changToTwoDecimal(cacheSize / 1024.0 / 1024.0);
            if (cacheSizeKB < 1) {
                tvMineCacheValue.setText(cacheSize + "B");
            } else if (cacheSizeKB >= 1 && cacheSizeMB < 1) {
                tvMineCacheValue.setText(cacheSizeKB + "KB");
            } else if (cacheSizeMB >= 1) {
                tvMineCacheValue.setText(cacheSizeMB + "MB");
            }
        }
    }

    private void refreshLoginViewData() {
        if (MyApplication.getInstance().isLogin()) {
            User user = MyApplication.getInstance().getLoginUser();
            tvMineUserName.setText(user.getUserName());
            // Points come from the user's exp and coins from wealth.
            tvMinePoint.setText("我的积分：" + String.valueOf(user.getExp()) + "     "
                    + "我的金币：" + String.valueOf(user.getWealth()));
            btnLoginOut.setVisibility(View.VISIBLE);
        } else {
            tvMineUserName.setText("立即登录");
            tvMinePoint.setText("同步金币，积分信息");
            // The logout row is shown only while a user is logged in.
            btnLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewData() {
        tvMineVersion.setText("- 版本号：v" + Utils.getVersion(getContext()) + " -");
    }

    @Override
    public void initListener() {
        rlMineHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-out user is sent to login; a tap from a logged-in user does
                // nothing.
                if (!MyApplication.getInstance().isLogin()) {
                    Utils.start_Activity_Fade(getActivity(), LoginActivity.class, null);
                }
            }
        });
        tvMineJbcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLogin()) {
                    Utils.start_Activity_Fade(getActivity(), LoginActivity.class, null);
                } else {
                    Utils.start_Activity(getActivity(), GoldRechargeActivity.class, null);
                }
            }
        });
        btnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the confirmation dialog the first button only closes it, and the second
                // clears the caches.
                final NormalDialog dialog = FlycoDialogBuilder.builderBlackDialog(getActivity(), "您确定要清除缓存嘛？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                                loadingDialog.showLoading("清除缓存...");
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                // clearCaches is called on this thread, so the loading dialog is
                                // shown and dismissed within the same click and the size is
                                // measured again right after.
                                imagePipeline.clearCaches();
                                loadingDialog.dismiss();
                                refreshCacheData();
                                dialog.dismiss();
                            }
                        });
            }
        });
        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = FlycoDialogBuilder.builderBlackDialog(getActivity(), "您确定要退出登录嘛？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // After loginOut the section is redrawn in its logged-out state,
                                // which hides this logout row.
                                MyApplication.getInstance().loginOut(getActivity());
                                refreshLoginViewData();
                                dialog.dismiss();
                            }
                        });
            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.start_Activity(getActivity(), AboutsUsActivity.class, null);
            }
        });
    }

    @Override
    protected String getLogTagName() {
        return null;
    }

    /**
     * Any broadcast matching the filter reloads user info; the intent's contents are not read.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doLoadUserInfo();
        }
    };

}

/*
 * Lists documents and drives the flow that saves one to favourites or caches it for offline
 * reading. Tapping a row's add icon opens a two-option action sheet. The first option writes a
 * favourites row locally. The second, for a logged-in user, chains three server requests: check
 * for an existing charge record, validate the cache (after the user confirms the cost when
 * needed), then fetch the image list. The last step records the cached doc, broadcasts a refresh
 * and hands the collected entries to the download manager. Each step stops and shows its error in
 * a loading dialog instead of moving on.
 */
package com.it168.wenku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.it168.wenku.R;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.dao.CacheDocImageTableDao;
import com.it168.wenku.dao.CacheDocTableDao;
import com.it168.wenku.dao.CollectionTableDao;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.entity.CollectionTable;
import com.it168.wenku.entity.Document;
import com.it168.wenku.manage.DownloadDocManager;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.fragment.MineFragment;
import com.it168.wenku.uitls.FlycoDialogBuilder;
import com.it168.wenku.uitls.MyDialog;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {

    /**
     * Used only to start the login screen; all other UI work goes through the inherited mContext.
     */
    private Activity mActivity;

    public DocumentAdapter(Activity activity) {
        super(R.layout.item_document);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Document item) {
        if (item != null) {
            // The first substring match wins, so "pptx" gets the ppt icon, and an extension
            // matching none of the checks sets no image.
            String type = item.getDocExtension();
            if (type.contains("pdf")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pdf);
            } else if (type.contains("pot")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pot);
            } else if (type.contains("pps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pps);
            } else if (type.contains("ppt")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_ppt);
            } else if (type.contains("txt")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_txt);
            } else if (type.contains("wps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_wps);
            } else if (type.contains("xls")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_xls);
            } else if (type.contains("doc")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_doc);
            } else if (type.contains("dps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_dps);
            } else if (type.contains("epub")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_epub);
            } else if (type.contains("et")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_et);
            }

            // Size and read count carry fixed labels, so a read count of 12 shows as "12人阅读".
            helper.setText(R.id.tv_item_doc_size, "大小:" + item.getDocSize());
            helper.setText(R.id.tv_item_doc_name, item.getDocName());
            helper.setText(R.id.tv_item_doc_readnum, item.getReadCount() + "人阅读");
            // The listener captures this row's item, so each tap acts on the document shown in
            // that row.
            helper.setOnClickListener(R.id.iv_item_doc_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = {"添加到我的收藏", "添加到我的缓存"};
                    final ActionSheetDialog sheetDialog = FlycoDialogBuilder.builderActionSheetDialogNoTitle(mContext, items);
                    sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the favourites entry and any other position is the
                            // cache entry, matching the order of the items array.
                            if (position == 0) {
                                //添加到我的收藏
                                CollectionTable collectTable = new CollectionTable(item);
                                // When insert reports false, the row was not added, and the toast
                                // tells the user the document is already collected.
                                if (CollectionTableDao.insert(collectTable)) {
                                    Utils.showShortToast(mContext, "收藏成功");
                                } else {
                                    Utils.showShortToast(mContext, "已收藏");
                                }
                                sheetDialog.dismiss();
                            } else {
                                //添加到我的缓存
                                if (!MyApplication.getInstance().isLogin()) {
                                    //未登录->登录页
                                    Utils.start_Activity_Fade(mActivity, LoginActivity.class, null);
                                } else {
                                    // Only a logged-in user reaches this branch; a logged-out tap
                                    // opens the login screen and leaves the sheet open, because
                                    // dismiss is not called on that path.
                                    sheetDialog.dismiss();
                                    // doSubmitCheckCache reads the login user's id, so the login
                                    // check has to come first.
                                    doSubmitCheckCache(item);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 检查是否需要扣费
     *
     * @param item doc
     */
    private void doSubmitCheckCache(final Document item) {
        // Each request step makes its own loading dialog; this one is closed before the
        // confirmation dialog or the next request appears.
        final MyDialog myDialog = new MyDialog(mContext);
        myDialog.showLoading();
        // Sends the doc id and user id so the server can report whether a charge record already
        // exists for this user and document.
        OkHttpUtils.get()
                .url(Urls.CHECK_CACHE)
                .addParams("docid", String.valueOf(item.getId()))
                .addParams("uid", String.valueOf(MyApplication.getInstance().getLoginUser().getUserId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        myDialog.changeError(mContext.getString(R.string.error_server_con));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than 200 stops the flow with a failure message; a
                            // body that is not JSON, or lacks "status" or "record", lands in the
                            // catch.
                            if (jsonObject.getInt("status") == 200) {
                                final int record = jsonObject.getInt("record");
                                //0 没有记录->会扣费弹窗提示框
                                //1 有记录不扣费->提示"该文档已扣，无需扣除，即将下载"
                                myDialog.dismissLoading();
                                // Record 0 means no charge yet, so the user must confirm the gold
                                // cost before doSubmitCache runs, and cancel only closes the
                                // dialog. Any other value skips the prompt and goes straight to
                                // doSubmitCache.
                                if (record == 0) {
                                    final NormalDialog dialog = FlycoDialogBuilder.builderNormalDialog(
                                            mContext, "提示",
                                            "缓存该文档需要花费" + item.getDocGold() + "金币，是否要继续？", "取消", "继续缓存"
                                    );
                                    dialog.setOnBtnClickL(
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                }
                                            },
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    doSubmitCache(item);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                } else {
                                    Utils.showShortToast(mContext, "改文档已扣，无需扣除，即将下载");
                                    doSubmitCache(item);
                                }
                            } else {
                                myDialog.changeError("加入缓存失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myDialog.changeError(mContext.getString(R.string.error_type_change));
                        }
                    }
                });
    }

    /**
     * 扣费接口
     *
     * @param item doc
     */
    private void doSubmitCache(final Document item) {
        // On success this loading dialog is passed on to doGetDetailImageData, so it stays up
        // until the image list response arrives.
        final MyDialog myDialog = new MyDialog(mContext);
        myDialog.showLoading();
        // Asks the server to validate the cache for this user and document; the returned status
        // decides the next step.
        OkHttpUtils.get()
                .url(Urls.VALIDATE_CACHE)
                .addParams("docid", String.valueOf(item.getId()))
                .addParams("uid", String.valueOf(MyApplication.getInstance().getLoginUser().getUserId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        myDialog.changeError(mContext.getString(R.string.error_server_con));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 200 continues the flow. Status 1 is shown as
                            // insufficient gold, and any other value as a generic failure.
                            int status = jsonObject.getInt("status");
                            // 200：下载
                            // 1：金币不足
                            if (status == 200) {
                                doGetDetailImageData(item, myDialog);
                            } else if (status == 1) {
                                myDialog.changeError("金币不足");
                            } else {
                                myDialog.changeError("加入缓存失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myDialog.changeError(mContext.getString(R.string.error_type_change));
                        }
                    }
                });
    }

    /**
     * 缓存文档->加到数据库缓存表并下载图片列表
     *
     * @param item doc
     */
    private void doGetDetailImageData(final Document item, final MyDialog myDialog) {
        // The key parameter is the doc id shifted left by two bits, which multiplies it by 4: doc
        // id 25 sends key 100.
        OkHttpUtils.get()
                .url(Urls.DOCUMENT_DETAIL)
                .addParams("docId", String.valueOf(item.getId()))
                .addParams("key", String.valueOf(item.getId() << 2))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        myDialog.changeError(mContext.getString(R.string.error_server_con));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The success toast, the cached-doc row and the refresh broadcast all
                        // happen before the body is parsed, so a parse failure still leaves the
                        // doc recorded as cached.
                        myDialog.dismissLoading();
                        Utils.showShortToast(mContext, "加入缓存成功");

                        //添加缓存文档到数据库
                        CacheDocTable cacheDocTable = new CacheDocTable(item);
                        CacheDocTableDao.insert(cacheDocTable);

                        //刷新我的频道
                        mContext.sendBroadcast(
                                new Intent().setAction(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO)
                        );

                        //根据docId查询下图片集合->删除之前图片记录
                        List<CacheDocImageTable> cacheDocImageTableList = CacheDocImageTableDao.selectByDocId(item.getId());
                        // Old image rows for this doc are removed before the new list is handed to
                        // the download task, so re-caching a document does not keep its earlier
                        // image records next to the new ones.
                        CacheDocImageTableDao.deleteList(cacheDocImageTableList);

                        //新增下载信息
                        try {
                            List<String> imgList = new ArrayList<>();
                            // The body must be a JSON array of objects. Every value of every
                            // object is collected as a string in array order, so
                            // [{"a":"p1"},{"b":"p2"}] gives [p1, p2], and an object with no keys
                            // adds nothing.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = (JSONObject) jsonArray.get(i);
                                Iterator iterator = temp.keys();
                                while (iterator.hasNext()) {
                                    String key = "" + iterator.next();
                                    imgList.add(temp.getString(key));
                                }
                            }
                            // An empty array still reaches this call and passes an empty list
                            // along with the doc id.
                            DownloadDocManager.downloadImageTask(imgList, item.getId());
                        } catch (JSONException e) {
                            myDialog.changeError(mContext.getString(R.string.error_type_change));
                            e.printStackTrace();
                        }
                    }
                });
    }
}

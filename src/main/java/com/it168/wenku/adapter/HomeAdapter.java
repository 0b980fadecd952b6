/*
 * Adapter for the home list. Header rows show a section title. Item rows show either a corpus
 * entry (t) or a document, and each has an add button that opens an action sheet. Collecting
 * writes a CollectionTable row locally. Caching a document runs a chain of GET requests:
 * doSubmitCheckCache asks whether the user is already charged and may ask them to confirm the gold
 * cost, doSubmitCache validates the charge, and doGetDetailImageData fetches the image URLs,
 * records the cache locally and hands the URLs to DownloadDocManager. The first two requests read
 * the logged-in user's id, and the loading dialog opened in doSubmitCache stays up through the
 * detail request.
 */
package com.it168.wenku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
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
import com.it168.wenku.entity.HomeSection;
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

/**
 * 首页listView适配器
 */

public class HomeAdapter extends BaseSectionQuickAdapter<HomeSection, BaseViewHolder> {
    /**
     * Held separately from the base adapter's context because it is the value passed to
     * Utils.start_Activity_Fade when a user who is not logged in picks the cache action.
     */
    private Activity mActivity;

    /**
     * Passing null as the data list means the adapter starts with no rows until data is supplied.
     */
    public HomeAdapter(Activity activity) {
        // 第一个参数表示 item 的 layout , 第二个参数表示 section 的 layout ,第三个参数是一个列表
        super(R.layout.item_corpus, R.layout.item_section_home, null);
        this.mActivity = activity;
    }

    /**
     * Called for header rows; only the header text is bound, and none of the item views or
     * listeners are touched.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, HomeSection item) {
        helper.setText(R.id.tv_item_section_header, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeSection item) {
        // A row carries either t or document. t is checked first, so a section holding both is
        // drawn as a corpus row, and one holding neither binds nothing at all.
        if (item != null) {
            if (item.t != null) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_corpus);
                helper.setText(R.id.tv_item_doc_size, "大小:" + item.t.getSize());
                helper.setText(R.id.tv_item_doc_name, item.t.getTitle());
                helper.setText(R.id.tv_item_doc_readnum, item.t.getReadCount() + "人阅读");
                // The listener is set again on every bind, so a click acts on the item currently
                // shown in this recycled holder rather than an earlier one.
                helper.setOnClickListener(R.id.iv_item_doc_add, new View.OnClickListener() {
                    public void onClick(View v) {
                        final String[] items = {"添加到我的收藏"};
                        final ActionSheetDialog sheetDialog = FlycoDialogBuilder.builderActionSheetDialogNoTitle(mContext, items);
                        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The sheet has a single entry, so position 0 is the only choice
                                // that does anything.
                                if (position == 0) {
                                    CollectionTable collectTable = new CollectionTable(item.t);
                                    // A false result from insert is reported to the user as
                                    // already collected (已收藏) rather than as an error.
                                    if (CollectionTableDao.insert(collectTable)) {
                                        Utils.showShortToast(mContext, "收藏成功");
                                    } else {
                                        Utils.showShortToast(mContext, "已收藏");
                                    }
                                    sheetDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            } else if (item.document != null) {
                // The icon is chosen by substring with the first match winning, so the order of
                // checks decides the result: "pptx" matches "ppt" and gets icon_ppt, and "xlsx"
                // gets icon_xls. type must not be null because contains is called on it, and an
                // extension matching none of the checks sets no image resource here.
                String type = item.document.getDocExtension();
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
                helper.setText(R.id.tv_item_doc_size, "大小:" + item.document.getDocSize());
                helper.setText(R.id.tv_item_doc_name, item.document.getDocName());
                helper.setText(R.id.tv_item_doc_readnum, item.document.getReadCount() + "人阅读");
                helper.setOnClickListener(R.id.iv_item_doc_add, new View.OnClickListener() {
                    public void onClick(View v) {
                        final String[] items = {"添加到我的收藏", "添加到我的缓存"};
                        final ActionSheetDialog sheetDialog = FlycoDialogBuilder.builderActionSheetDialogNoTitle(mContext, items);
                        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is 添加到我的收藏 (add to collection); any other position is
                                // the cache entry 添加到我的缓存.
                                if (position == 0) {
                                    CollectionTable collectTable = new CollectionTable(item.document);
                                    if (CollectionTableDao.insert(collectTable)) {
                                        Utils.showShortToast(mContext, "收藏成功");
                                    } else {
                                        Utils.showShortToast(mContext, "已收藏");
                                    }
                                    sheetDialog.dismiss();
                                } else {
                                    // Caching needs a logged-in user because the server calls send
                                    // the user id. When not logged in, the login screen opens and
                                    // the sheet is left showing.
                                    if (!MyApplication.getInstance().isLogin()) {
                                        Utils.start_Activity_Fade(mActivity, LoginActivity.class, null);
                                    } else {
                                        if (!MyApplication.getInstance().isLogin()) {
                                            Utils.start_Activity_Fade(mActivity, LoginActivity.class, null);
                                        } else {
                                            sheetDialog.dismiss();
                                            doSubmitCheckCache(item.document);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

    }

    //每次添加缓存检查已经缓存的文档是否已经缓存
    private void doSubmitCheckCache(final Document item) {
        // Asks the server whether this user already has a cache record for the document. The
        // loading dialog stays up until the reply; a network error or a bad reply turns it into an
        // error message instead of closing it.
        final MyDialog myDialog = new MyDialog(mContext);
        myDialog.showLoading();
        // getLoginUser() is read here, so this method must only be reached after the isLogin check
        // in convert has passed.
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
                            // Only status 200 counts as success. A record of 0 means the user has
                            // not yet been charged, so they must confirm the gold cost first. Any
                            // other record skips the prompt and goes straight to doSubmitCache.
                            if (jsonObject.getInt("status") == 200) {
                                int record = jsonObject.getInt("record");
                                // The loading dialog is closed before either the confirmation
                                // dialog or the next step appears, since doSubmitCache opens its
                                // own loading dialog.
                                myDialog.dismissLoading();
                                if (record == 0) {
                                    final NormalDialog dialog = FlycoDialogBuilder.builderNormalDialog(mContext, "提示", "缓存该文档需要花费" + item.getDocGold() + "金币，是否要继续？", "取消", "继续缓存");
                                    // The first button (取消) only closes the dialog; the second
                                    // (继续缓存) starts doSubmitCache and then closes it.
                                    dialog.setOnBtnClickL(

                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                }
                                            }, new OnBtnClickL() {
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

    //添加缓存操作
    private void doSubmitCache(final Document item) {
        // A new loading dialog owned by this step. On success it is handed to
        // doGetDetailImageData, so it stays visible until the image list arrives.
        final MyDialog myDialog = new MyDialog(mContext);
        myDialog.showLoading();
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
                            JSONObject object = new JSONObject(response);
                            // Status 200 means the charge was validated, 1 means there is not
                            // enough gold, and anything else is a generic failure. Every case
                            // except 200 ends with the dialog showing an error.
                            int status = object.getInt("status");
                            if (status == 200) {//验证通过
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

    //获取文档的详细imageUrl
    private void doGetDetailImageData(final Document item, final MyDialog myDialog) {
        // Requests the document's image list. The dialog passed in is the one still showing from
        // doSubmitCache; it is closed when a response arrives or switched to an error on a network
        // failure.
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
                        myDialog.dismissLoading();
                        Utils.showShortToast(mContext, "加入缓存成功");

                        // Local bookkeeping happens before the image list is parsed: a
                        // CacheDocTable row is inserted, then a broadcast with MineFragment's
                        // refresh action is sent to receivers registered for it.
                        CacheDocTable cacheDocTable = new CacheDocTable(item);
                        CacheDocTableDao.insert(cacheDocTable);
                        mContext.sendBroadcast(new Intent().setAction(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO));
                        // Image rows already stored for this document id are deleted before the
                        // new download is started.
                        List<CacheDocImageTable> cacheDocImageTableList = CacheDocImageTableDao.selectByDocId(item.getId());
                        CacheDocImageTableDao.deleteList(cacheDocImageTableList);
                        try {
                            List<String> imgList = new ArrayList<>();
                            // The response must be a JSON array of objects, since each element is
                            // cast to JSONObject. Every value of every object is collected as one
                            // image URL string, so [{"a":"1.jpg","b":"2.jpg"},{"c":"3.jpg"}]
                            // yields three entries, which are then passed with the document id to
                            // DownloadDocManager.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = (JSONObject) jsonArray.get(i);
                                //遍历JSONObject
                                for (Iterator iterator = temp.keys(); iterator.hasNext(); ) {
                                    // Concatenating with "" turns the Object returned by the raw
                                    // Iterator into the String key.
                                    String key = "" + iterator.next();
                                    imgList.add(temp.getString(key));
                                }
                            }
                            //开始下载
                            DownloadDocManager.downloadImageTask(imgList, item.getId());
                        } catch (JSONException e) {
                            myDialog.changeError(mContext.getString(R.string.error_type_change));
                            e.printStackTrace();
                        }
                    }
                });
    }


}

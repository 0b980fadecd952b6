/*
 * Downloads and caches the page images of documents whose cache row has status 0.
 * downloadNoFinishDoc asks the detail endpoint for each such document's image URLs and passes them
 * to downloadImageTask. That method resets the row's counters, loads each image through Glide,
 * saves it to a file and records it. It marks the row status 1 once every image is counted.
 */
package com.it168.wenku.manage;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.dao.CacheDocImageTableDao;
import com.it168.wenku.dao.CacheDocTableDao;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.ui.activity.MyCacheDocActivity;
import com.it168.wenku.uitls.FileUtil;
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
 * 下载文档
 */
public class DownloadDocManager {


    public static void downloadNoFinishDoc() {
        List<CacheDocTable> cacheDocTables = CacheDocTableDao.queryAll();
        for (final CacheDocTable item : cacheDocTables) {
            // Rows already at status 1 are skipped, so calling this again retries only incomplete
            // documents.
            if (item.getStatus() == 0) {
                // The key parameter is four times the id, so docId 25 sends key "100".
                OkHttpUtils.get().url(Urls.DOCUMENT_DETAIL)
                        .addParams("docId", String.valueOf(item.getDocId()))
                        .addParams("key", String.valueOf(item.getDocId() * 4))
                        .build()
                        .execute(new StringCallback() {
                            // Errors are ignored, which leaves the row at status 0 so a later call
                            // retries it.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Old image rows are deleted before parsing, so a retry does not
                                // duplicate them. If parsing then fails, the document is left with
                                // no image rows.
                                List<CacheDocImageTable> cacheDocImageTableList = CacheDocImageTableDao.selectByDocId(item.getDocId());
                                CacheDocImageTableDao.deleteList(cacheDocImageTableList);
                                try {
                                    List<String> imgList = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(response);
                                    // Expects a JSON array of objects and collects every value of
                                    // every key, in array order.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject temp = (JSONObject) jsonArray.get(i);
                                        Iterator iterator = temp.keys();
                                        while (iterator.hasNext()) {
                                            String key = "" + iterator.next();
                                            imgList.add(temp.getString(key));
                                        }
                                    }
                                    downloadImageTask(imgList, item.getDocId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }
    }


    public static void downloadImageTask(final List<String> imgList, final long docId) {
        CacheDocTable cacheDocTable = CacheDocTableDao.selectByDocId(docId);
        // Resets the counters before any load starts. With an empty list AllNum stays 0, no
        // callback runs and the status is never set to 1.
        cacheDocTable.setAllNum(imgList.size());
        cacheDocTable.setDownLoadNum(0);
        CacheDocTableDao.update(cacheDocTable);
        for (int i = 0; i < imgList.size(); i++) {
            final int finalI = i;
            Glide.with(MyApplication.getInstance())
                    .load(imgList.get(finalI))
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource,
                                                    GlideAnimation<? super byte[]> glideAnimation) {
                            String imagePath = FileUtil.saveBytes(resource);
                            // finalI is stored as the image's position, so page order is kept even
                            // when loads finish out of sequence.
                            CacheDocImageTable cacheDocImageTable = new CacheDocImageTable(docId, imgList.get(finalI), imagePath, finalI);
                            CacheDocImageTableDao.insert(cacheDocImageTable);

                            // Re-reads the row instead of reusing the earlier copy, so each
                            // callback increments the latest stored count. With 3 images the third
                            // callback makes 3 equal 3 and sets status 1.
                            CacheDocTable cacheDocTable = CacheDocTableDao.selectByDocId(docId);
                            cacheDocTable.setDownLoadNum(cacheDocTable.getDownLoadNum() + 1);
                            if (cacheDocTable.getAllNum() == cacheDocTable.getDownLoadNum()) {
                                cacheDocTable.setStatus(1);
                            }
                            CacheDocTableDao.update(cacheDocTable);
                            // Sent after every image, not just the last, so the list can show
                            // progress.
                            MyApplication.getInstance().sendBroadcast(new Intent().setAction(MyCacheDocActivity.INTENT_ACTION_REFRESH_DOC_LIST));
                        }
                    });
        }

    }
}

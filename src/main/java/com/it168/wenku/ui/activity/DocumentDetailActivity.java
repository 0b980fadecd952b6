/*
 * Shows one document as a swipeable pager of zoomable page images. The images come either from
 * locally cached file paths, when the cache flag is set, or from URLs fetched from
 * Urls.DOCUMENT_DETAIL. Either source fills DraweePagerAdapter's list, which builds a
 * PhotoDraweeView with a Fresco controller for each page and resizes it to the decoded image. The
 * page-change listener keeps selectedItem and the "n/N" counter in step, and the up and down
 * buttons move one page within bounds. A top-bar button opens a share panel for the document's url
 * and title.
 */
package com.it168.wenku.ui.activity;

import android.graphics.drawable.Animatable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.it168.wenku.R;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.core.widget.MultiTouchViewPager;
import com.it168.wenku.dao.CacheDocImageTableDao;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.uitls.FlycoDialogBuilder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDetailActivity extends BaseActivity {

    private MultiTouchViewPager viewPager;

    private int docId;
    private String title;
    private String docUrl;
    private DraweePagerAdapter adapter;
    /**
     * 是否是从缓存中读取
     */
    private Boolean cache;

    /**
     * Zero-based index of the displayed page, written by onPageSelected and read by the arrow
     * buttons.
     */
    private int selectedItem;
    private ImageView ivUp;
    private ImageView ivDown;
    private TextView tvNum;

    @Override
    protected void initData() {
        // getString returns null when docId is absent, and parseInt then throws, so every caller
        // must supply it as a numeric string.
        docId = Integer.parseInt(getBundle().getString("docId"));
        title = getBundle().getString("docName");
        docUrl = getBundle().getString("docUrl");
        // Defaults to false, so callers that omit the flag, such as CorpusActivity, take the
        // network path.
        cache = getBundle().getBoolean("cache", false);
        e("docUrl" + docUrl);
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_document_detail;
    }

    @Override
    protected void initView() {
        topBar.setTitle(title);
        topBar.setRightImage(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share thumbnail is the launcher icon, not a page image.
                UMImage image = new UMImage(context,R.mipmap.ic_launcher);//资源文件
                UMWeb web = new UMWeb(docUrl);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(title);//描述
                // Only Sina, WeChat and WeChat Moments are listed; umShareListener is a field
                // initializer, so it is already set when the button is tapped.
                new ShareAction(DocumentDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        adapter = new DraweePagerAdapter();
        viewPager.setAdapter(adapter);
        // Matches the pager's initial first page.
        selectedItem = 0;
        ivUp = findViewById(R.id.iv_doc_detail_up);
        ivDown = findViewById(R.id.iv_doc_detail_down);
        tvNum = findViewById(R.id.tv_doc_detail_num);
        loadingDialog.setCancelable(true);
    }

    @Override
    protected void initViewData() {
        if (cache) {
            List<CacheDocImageTable> dataList  = CacheDocImageTableDao.selectByDocId(docId);
            if (dataList.size() > 0) {
                List<String> imgList = new ArrayList<String>();
                for (CacheDocImageTable item : dataList ) {
                    imgList.add("file://" + item.getImageLocalPath());
                }
                adapter.addList(imgList);
                adapter.notifyDataSetChanged();
                // The counter is set here for the first page; later values come from
                // onPageSelected.
                tvNum.setText("1/" + adapter.getCount());
            } else {
                // With no cached rows, an alert is shown and the pager stays empty.
                FlycoDialogBuilder.builderAlert(context, "您的缓存已经丢失，请重新缓存");
            }
        } else {
            loadingDialog.showLoading();
            OkHttpUtils
                    .get()
                    .url(Urls.DOCUMENT_DETAIL)
                    .addParams("docId", String.valueOf(docId))
                    .addParams("key", String.valueOf(docId << 2))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the loading dialog turns into an error alert.
                            loadingDialog.changeErrorAlert(getString(R.string.error_server_con));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                List<String> imgList = new ArrayList<String>();
                                // The response is read as a JSON array of objects, and every value
                                // of every object is taken as one image URL, in array order and
                                // then each object's key iteration order.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = (JSONObject) jsonArray.get(i);
                                    for (Iterator iterator = temp.keys(); iterator.hasNext();) {
                                        // Concatenating with "" turns the Object returned by the
                                        // iterator into a String key.
                                        String key = "" + iterator.next();
                                        imgList.add(temp.getString(key));
                                    }
                                }
                                adapter.addList(imgList);
                                adapter.notifyDataSetChanged();
                                tvNum.setText("1/" + adapter.getCount());
                                loadingDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure shows a type error alert and leaves the adapter
                                // untouched.
                                loadingDialog.changeErrorAlert(getString(R.string.error_type_change));
                            }
                        }
                    });
        }
    }
    /**
     * Logs and toasts share outcomes; nothing else depends on them.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            e("platform" + platform);
            showShortToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败");
            if (t != null) {
                e("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            e("platform" + platform);
        }
    };
    @Override
    protected void initListener() {

        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at the first page: from 0 it stays at 0.
                int i = selectedItem -1 < 0 ? 0 : selectedItem -1;
                viewPager.setCurrentItem(i);
            }
        });

        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at the last page: with 5 pages and selectedItem 4, 5 >= 5 holds and it
                // stays at 4.
                int i =  selectedItem + 1 >= adapter.getCount() ? adapter.getCount() -1 : selectedItem + 1;
                viewPager.setCurrentItem(i);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to the one-based counter, e.g. position 2 of 7
                // shows 3/7.
                tvNum.setText((position + 1) + "/" + adapter.getCount());
                selectedItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected String getLogTagName() {
        return null;
    }

    /**
     * The image list only grows through addList, and callers must call notifyDataSetChanged after
     * adding, as both loading paths do.
     */
    public class DraweePagerAdapter extends PagerAdapter {
        List<String> imgList = new ArrayList<>();
        public void addList(List<String> imgs) {
            imgList.addAll(imgs);
        }
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page's view when the pager drops it from its offscreen window.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflated without attaching so it can be added below with full-size layout params.
            final PhotoDraweeView photoDraweeView = (PhotoDraweeView) LayoutInflater.from(context).inflate(R.layout.item_photo_view, viewGroup, false);
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(imgList.get(position));
            // Passing the drawee's current controller lets Fresco reuse it instead of building a
            // fresh one.
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // No size is available without image info, so the view keeps its default
                    // bounds.
                    if (imageInfo == null) {
                        return;
                    }
                    // Gives the zoomable view the image's real width and height so scaling is
                    // computed against the actual bounds.
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoDraweeView.setController(controller.build());
            try {
                // A failure while adding is logged, and the view is still returned to the pager.
                viewGroup.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }
    }

}

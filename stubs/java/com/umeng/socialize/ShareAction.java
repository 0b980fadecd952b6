// Stand-in for the Umeng share SDK (com.umeng.socialize): shares a link through Android's own share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mPlatforms = {};
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** The share sheet does not say which app was picked, so the first listed platform is reported. */
    public void open() {
        SHARE_MEDIA platform = mPlatforms.length > 0 ? mPlatforms[0] : null;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.title);
        send.putExtra(Intent.EXTRA_TEXT, mWeb.title + "\n" + mWeb.description + "\n" + mWeb.url);
        if (mListener != null) {
            mListener.onStart(platform);
        }
        try {
            mActivity.startActivity(Intent.createChooser(send, "分享到"));
            if (mListener != null) {
                mListener.onResult(platform);
            }
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(platform, e);
            }
        }
    }
}

/*
 * Adds nothing; every behaviour is inherited from WXCallbackActivity.
 */
package com.it168.wenku.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

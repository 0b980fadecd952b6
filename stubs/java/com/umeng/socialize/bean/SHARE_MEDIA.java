// Stand-in for the Umeng share SDK (com.umeng.socialize): the platforms a share may be offered on.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE
}

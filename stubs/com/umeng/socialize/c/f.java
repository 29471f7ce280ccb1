// Stand-in for the sign-in and share service's platform names (see com.umeng.socialize.UMShareAPI).
package com.umeng.socialize.c;

public enum f { QQ, WEIXIN, WEIXIN_CIRCLE, SINA }

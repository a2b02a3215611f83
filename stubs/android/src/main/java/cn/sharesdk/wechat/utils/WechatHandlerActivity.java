// Stand-in for ShareSDK's WeChat utils (cn.sharesdk.wechat.utils): base of the WXEntryActivity that WeChat opens.
// No WeChat sends messages here; the two hooks are for the subclass to override.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    /** A message from WeChat asking the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message from WeChat asking the app to show content. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

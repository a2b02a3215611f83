// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): collects what to share. There is no share service
// here, so show() tells the user sharing is not available and reports an error to the callback, if one is set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action code reported to the callback for a share. */
    public static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** The values taken so far (for the caller or a test to read). */
    public HashMap<String, Object> getParams() {
        return params;
    }

    public void show(Context context) {
        Object name = params.get("platform");
        Platform platform = new Platform(name == null ? "" : name.toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context != null) Toast.makeText(context, "分享服务不可用 (sharing is not available here)", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onError(platform, ACTION_SHARE, new IllegalStateException("ShareSDK is not available here"));
            }
        });
    }
}

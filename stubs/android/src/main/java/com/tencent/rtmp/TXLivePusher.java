// Stand-in for Tencent LiteAV (com.tencent.rtmp): the camera pusher. No camera pipeline or licence here: the settings
// are taken and kept, and startPusher answers -5, what a pusher without a valid licence answers.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** startPusher's answer when the licence check fails; this stand-in holds no licence. */
    public static final int ERR_LICENSE_FAIL = -5;
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private boolean frontCamera = true, mirror, flashLight;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean turnOnFlashLight(boolean enable) {
        flashLight = enable;
        return false; // no camera, so no flash light
    }

    public void setMirror(boolean enable) {
        mirror = enable;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void setSpecialRatio(float ratio) {
    }

    public int startPusher(String rtmpURL) {
        return ERR_LICENSE_FAIL;
    }

    public void stopPusher() {
    }

    public boolean isPushing() {
        return false;
    }
}

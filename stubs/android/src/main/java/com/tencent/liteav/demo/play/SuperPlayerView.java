// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play): the player view. The video renderer is
// served nowhere here, so this plain stand-in takes the model, shows its title on a black frame and keeps the play
// state and mode the callers read; no video is decoded.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1, PLAYMODE_FULLSCREEN = 2, PLAYMODE_FLOAT = 3;
    public static final int PLAYSTATE_PLAY = 1, PLAYSTATE_PAUSE = 2;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private final TextView label;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_PAUSE;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        label.setText(model != null && model.title != null ? model.title : "");
        playState = PLAYSTATE_PLAY;
    }

    public SuperPlayerModel getModel() {
        return model;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) return;
        int old = playMode;
        playMode = mode;
        if (callback == null) return;
        if (mode == PLAYMODE_FULLSCREEN) callback.onStartFullScreenPlay();
        else if (mode == PLAYMODE_FLOAT) callback.onStartFloatWindowPlay();
        else if (old == PLAYMODE_FULLSCREEN) callback.onStopFullScreenPlay();
    }

    public void onResume() {
        if (model != null) playState = PLAYSTATE_PLAY;
    }

    public void onPause() {
        playState = PLAYSTATE_PAUSE;
    }

    public void resetPlayer() {
        model = null;
        label.setText("");
        playState = PLAYSTATE_PAUSE;
        playMode = PLAYMODE_WINDOW;
    }

    public void release() {
        playState = PLAYSTATE_PAUSE;
    }
}

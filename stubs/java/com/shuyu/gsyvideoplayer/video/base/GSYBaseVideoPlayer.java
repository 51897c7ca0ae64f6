// Stands in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer.video.base), whose renderer
// decodes and draws the video. This one renders nothing: it shows the cover, the title and the state
// of the URL it was given, and reports start, prepared, pause, resume, full screen and completion
// (when released) to its callback on the main thread.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYBaseVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView stateView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private String title = "";
    private View thumb;
    private VideoAllCallBack callBack;
    private int state = CURRENT_STATE_NORMAL;
    private boolean fullscreen;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        showState();
    }

    /** Takes what the option builder was given. */
    public void setUp(String url, String title, View thumb, VideoAllCallBack callBack) {
        this.url = url;
        this.title = title == null ? "" : title;
        this.callBack = callBack;
        if (this.thumb != null) {
            removeView(this.thumb);
        }
        this.thumb = thumb;
        if (thumb != null) {
            addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        state = CURRENT_STATE_NORMAL;
        showState();
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        setState(CURRENT_STATE_PREPAREING);
        report(c -> c.onStartPrepared(url, title, this));
        handler.post(() -> {
            if (state == CURRENT_STATE_PREPAREING) {
                setState(CURRENT_STATE_PLAYING);
                report(c -> c.onPrepared(url, title, this));
            }
        });
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            report(c -> c.onClickStop(url, title, this));
        }
    }

    public void onVideoResume(boolean seek) {
        if (state == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            report(c -> c.onClickResume(url, title, this));
        }
    }

    /** Ends playback; a started playback reports completion. */
    public void release() {
        if (fullscreen) {
            quitWindowFullscreen();
        }
        if (state != CURRENT_STATE_NORMAL) {
            setState(CURRENT_STATE_NORMAL);
            report(c -> c.onComplete(url, title, this));
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Marks this player as full screen (the stand-in keeps its place in the layout). */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!fullscreen) {
            fullscreen = true;
            GSYVideoManager.setFullscreenPlayer(this);
            report(c -> c.onEnterFullscreen(url, title, this));
        }
        return this;
    }

    public void quitWindowFullscreen() {
        if (fullscreen) {
            fullscreen = false;
            GSYVideoManager.setFullscreenPlayer(null);
            report(c -> c.onQuitFullscreen(url, title, this));
        }
    }

    /** Landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, actionBar, statusBar);
        } else {
            quitWindowFullscreen();
        }
    }

    private void setState(int state) {
        this.state = state;
        showState();
    }

    private void showState() {
        String text;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                text = "…";
                break;
            case CURRENT_STATE_PLAYING:
                text = "▶";
                break;
            case CURRENT_STATE_PAUSE:
                text = "❚❚";
                break;
            default:
                text = "■";
                break;
        }
        stateView.setText(url == null ? text : text + "\n" + title + "\n" + url);
    }

    private interface VideoAllCallBackCall {
        void call(VideoAllCallBack callBack);
    }

    private void report(VideoAllCallBackCall call) {
        if (callBack != null) {
            call.call(callBack);
        }
    }
}

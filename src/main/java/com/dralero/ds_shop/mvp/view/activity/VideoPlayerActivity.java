/*
 * Plays one video, taken from the intent's "url" extra, in a StandardGSYVideoPlayer and ties
 * rotation and fullscreen to the player's state. initView builds the player options, starts
 * playback and wires the back and fullscreen buttons. The onPrepared callback enables
 * OrientationUtils and sets isPlay. onConfigurationChanged hands a rotation to the player only
 * while isPlay is set and isPause is clear. onPause and onResume pause and resume the current
 * player and toggle isPause, and onDestroy releases the player only if it was prepared. Without a
 * url, initView returns early and orientationUtils stays null, which the null checks elsewhere
 * allow for.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.res.Configuration;
import android.widget.ImageView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

public class VideoPlayerActivity extends BasicActivity {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;

    /**
     * Set when the player reports onPrepared and never cleared afterwards. It gates rotation
     * handling and release.
     */
    private boolean isPlay;
    /**
     * True from onPause until onResume, so a rotation while paused is ignored.
     */
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        url = (getIntent().getExtras() == null) ? null : getIntent().getExtras().getString("url");
        if (url == null) {
            return;
        }
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // setRotateViewAuto(false) and setLockLand(false) turn off the player's own rotation
        // handling, leaving it to orientationUtils. build() at the end of the chain applies all
        // these options to detailPlayer.
        gsyVideoOption.setThumbImageView(new ImageView(mContext))
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait once fullscreen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).build(detailPlayer);
        detailPlayer.startPlayLogic();
        detailPlayer.getBackButton().setOnClickListener(v -> finish());
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            detailPlayer.startWindowFullscreen(this, true, true);
        });
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait, then lets GSYVideoManager leave window fullscreen. The
        // activity closes only when there was no fullscreen to leave.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The release is skipped if the video never prepared, for example when no url was given.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Passes orientationUtils and two true flags to the player, which switches fullscreen
            // to match the new orientation.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }
}

// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): knows which stand-in
// player is in full screen, so the back key can leave it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYBaseVideoPlayer fullscreenPlayer;

    public static void setFullscreenPlayer(GSYBaseVideoPlayer player) {
        fullscreenPlayer = player;
    }

    /** Leaves full screen if a player is in it; true when that used the back press. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullscreenPlayer;
        if (player == null) {
            return false;
        }
        player.quitWindowFullscreen();
        return true;
    }
}

// Stands in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer.listener): told when
// the full-screen lock is toggled. The stand-in player has no lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}

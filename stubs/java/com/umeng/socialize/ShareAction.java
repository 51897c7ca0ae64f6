// Stands in for Umeng's ShareAction (com.umeng.socialize), which shares through Umeng's SDK and the
// target's own SDK. This one hands the link as text to the target's app (ACTION_SEND) when that app
// is installed and reports onResult; without the app, or with nothing to share, it reports onError;
// when the sharing activity is gone before the hand-over it reports onCancel. Main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        UMShareListener listener = callback;
        SHARE_MEDIA target = platform;
        if (listener != null) {
            listener.onStart(target);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null || web == null || web.toUrl() == null) {
                if (listener != null) {
                    listener.onError(target, new IllegalArgumentException("nothing to share"));
                }
                return;
            }
            if (activity.isFinishing()) {
                if (listener != null) {
                    listener.onCancel(target);
                }
                return;
            }
            String text = web.getTitle() == null ? web.toUrl() : web.getTitle() + "\n" + web.toUrl();
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(target.getPackageName())
                    .putExtra(Intent.EXTRA_TEXT, text);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                if (listener != null) {
                    listener.onError(target, new IllegalStateException(target + ": " + target.getPackageName() + " is not installed"));
                }
                return;
            }
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(target);
            }
        });
    }
}

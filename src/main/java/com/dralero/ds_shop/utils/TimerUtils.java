package com.dralero.ds_shop.utils;

import android.os.CountDownTimer;

public class TimerUtils {

    /**
     * Starts a countdown on the calling thread's looper and returns it, so the caller can cancel.
     */
    public static CountDownTimer countDown(long millisInFuture, long countDownInterval, CountDownTimerListener listener) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}

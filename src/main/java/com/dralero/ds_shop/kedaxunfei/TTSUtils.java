package com.dralero.ds_shop.kedaxunfei;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dralero.ds_shop.app.MyApplication;

import java.util.Locale;

/**
 * Speech output of the app on Android's TextToSpeech, set to Chinese.
 */
public class TTSUtils {

    private static TTSUtils instance;
    private TextToSpeech tts;

    private TTSUtils() {
    }

    public static synchronized TTSUtils getInstance() {
        if (instance == null) {
            instance = new TTSUtils();
        }
        return instance;
    }

    /**
     * Starts the speech engine once; later calls keep the running one.
     */
    public void init() {
        if (tts != null) return;
        tts = new TextToSpeech(MyApplication.getAppContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTSUtils", "Chinese speech is not available");
                }
            } else {
                Log.e("TTSUtils", "speech engine failed to start: " + status);
            }
        });
    }
}

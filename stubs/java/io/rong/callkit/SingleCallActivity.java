// Stands in for RongCloud CallKit's one-to-one call screen (io.rong.callkit), opened through the
// intent action "io.rong.intent.action.voip.SINGLEVIDEO". Calls are not possible here: it says so
// and closes.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class SingleCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "当前环境不支持音视频通话", Toast.LENGTH_SHORT).show();
        finish();
    }
}

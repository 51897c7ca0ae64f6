// Stands in for AMap's AMapUtils (com.amap.api.maps): hands a navigation target to an app on the
// device that shows geo: places. The AMap app and its download page are not available here.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public class AMapUtils {

    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        LatLng target = para.getTargetPoint();
        if (target == null) {
            throw new AMapException("no navigation target");
        }
        String point = target.latitude + "," + target.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException("no navigation app on this device");
        }
        context.startActivity(intent);
    }

    public static void getLatestAMapApp(Context context) {
        Log.i("AMapUtils", "the AMap app cannot be installed from here");
    }
}

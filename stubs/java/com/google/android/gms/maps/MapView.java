/*
 * Plain stand-in for the Google Maps SDK (Play services, which draw the map, are not present
 * under the host): a map view that shows a plain solid-colour area and hands its GoogleMap to
 * getMapAsync callbacks, posted on the main looper as the SDK does. Over the area lies the SDK's
 * control layer as the app reaches it: a RelativeLayout with views of ids 1 and 2 (the
 * my-location button, top right), which the app looks up to move the button.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        RelativeLayout controls = new RelativeLayout(context);
        View first = new View(context);
        first.setId(1);
        controls.addView(first, new RelativeLayout.LayoutParams(0, 0));
        View myLocationButton = new View(context);
        myLocationButton.setId(2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocationButton, params);
        addView(controls, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
    }
}

// Stand-in for the AdMob SDK, which is not reachable here: the view a native ad's video is drawn
// in; the empty ad has none, so the layout's background shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Audience Network ad SDK, which is not reachable here: the view an ad's
// media is drawn in; the empty ad draws nothing, so the layout's background shows.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Audience Network ad SDK, which is not reachable here: the view an ad's
// icon is drawn in; the empty ad draws nothing, so the layout's background shows.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

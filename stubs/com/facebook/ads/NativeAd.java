// Stand-in for the Audience Network ad SDK, which is not reachable here. A load answers on the
// main thread with an empty ad (no text, icon, image or video), or with an error while a test has
// set failLoads. Once destroyed it calls its listener no more.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** Only a test sets this: every load then reports an error. */
    public static boolean failLoads;

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, no request goes out: the answer comes on the next main-loop pass.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                } else if (failLoads) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** A destroyed ad answers no load that is still under way. */
    public void destroy() {
        listener = null;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}

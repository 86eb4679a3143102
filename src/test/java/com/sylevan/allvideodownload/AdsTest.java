/*
 * Checks the ad helpers of Adsclassforall through screens and directly: the native ad placed and
 * sized on the home screen, the AdMob native fallback when NativeAd loads fail, the preloaded
 * interstitial being replaced once shown, and an interstitial loaded on demand behind a progress
 * dialog. AppTest resets NativeAd.failLoads before each test, so only the fallback test sees
 * failing loads.
 */
package com.sylevan.allvideodownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {

    @Test
    public void theNativeAdIsBoundWithItsMediaScaledToTheScreen() {
        MainActivity home = open(MainActivity.class, null);

        LinearLayout container = home.findViewById(R.id.facebook_native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(Adsclassforall.screenHeight > 0);
        // screenHeight is multiplied before the integer division: 1920 gives 450, and 800 gives
        // 187 (240000 / 1280 = 187.5, truncated).
        assertEquals(Adsclassforall.screenHeight * 300 / 1280, home.findViewById(R.id.fb_native_ad_media).getLayoutParams().height);
        assertEquals(View.GONE, home.findViewById(R.id.framelayout_admobplaceholder).getVisibility());
    }

    @Test
    public void aFailedNativeLoadFallsBackToAdMob() {
        NativeAd.failLoads = true;
        vid_status_download screen = open(vid_status_download.class, null);

        assertEquals(View.GONE, screen.findViewById(R.id.facebook_native_ad_container).getVisibility());
        FrameLayout placeholder = screen.findViewById(R.id.framelayout_admobplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);
        // an ad with no video shows its image view, sized like the media, and no icon or advertiser
        assertEquals(View.GONE, screen.findViewById(R.id.set_ad_media).getVisibility());
        // The image is sized at 250/1280 of the screen height; a 1280 screen gives 250.
        assertEquals(Adsclassforall.screenHeight * 250 / 1280, screen.findViewById(R.id.set_ad_image).getLayoutParams().height);
        assertEquals(View.GONE, screen.findViewById(R.id.set_app_icon).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ad_advertiser_inlayout).getVisibility());
    }

    @Test
    public void thePreloadedInterstitialIsShownThenReplaced() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        Adsclassforall.defineAdmobInter(screen);
        idle();
        InterstitialAd preloaded = Adsclassforall.admobINter;
        assertTrue(preloaded.isLoaded());

        // Calls displayAdmobInterAd until the static admobINter points at a new object, at most 30
        // times, so an ad that is never shown ends in failed asserts and not an endless loop.
        for (int i = 0; i < 30 && Adsclassforall.admobINter == preloaded; i++) {
            Adsclassforall.displayAdmobInterAd(screen);
        }
        assertFalse(preloaded.isLoaded());
        assertNotSame(preloaded, Adsclassforall.admobINter);
        idle();
        assertTrue(Adsclassforall.admobINter.isLoaded());
    }

    @Test
    public void withNoAdReadyOneIsLoadedOnTheSpotBehindTheNotice() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The field is static, so a loaded ad left by an earlier test is cleared to reach the
        // no-ad path.
        Adsclassforall.admobINter = null;

        for (int i = 0; i < 40 && !"Showing ads...".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Adsclassforall.displayAdmobInterAd(screen);
            idle();
        }
        assertEquals("Showing ads...", ShadowToast.getTextOfLatestToast());
        ProgressDialog loader = Adsclassforall.dialogofAds;
        assertTrue(loader.isShowing());
        // Advances the main looper clock by 800 ms, within which the notice is expected to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(loader.isShowing());
    }
}

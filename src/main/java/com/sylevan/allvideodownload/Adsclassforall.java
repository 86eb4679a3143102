/*
 * Manages AdMob interstitial ads through one static slot shared by the whole app. defineAdmobInter
 * fills the slot and refills it whenever a load fails or an ad is closed. displayAdmobInterAd
 * decides at random whether to show anything. It then shows the preloaded ad, or falls back to
 * loading a one-off ad that appears behind a short progress dialog. The class also holds the
 * screen size that MainActivity stores for sizing native ad media.
 */
package com.sylevan.allvideodownload;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Adsclassforall {


    /**
     * The single shared interstitial; it is null until defineAdmobInter runs and is replaced by a
     * new instance after every failed load or close.
     */
    static InterstitialAd admobINter;


    /**
     * Builds a fresh interstitial into admobINter and starts loading it. The listener calls this
     * method again on failure or close, so after a show the slot is refilled for the next
     * displayAdmobInterAd call.
     */
    public static void defineAdmobInter(final Context context) {
        admobINter = new InterstitialAd(context);
        admobINter.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(context.getResources().getString(R.string.inter_ad))
                .build();
        admobINter.loadAd(adRequest);
        admobINter.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // The retry happens at once with a brand-new InterstitialAd rather than by
                // reloading the failed one.
                defineAdmobInter(context);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
                defineAdmobInter(context);
            }
        });
    }

    /**
     * About one call in four shows nothing: nextInt(4) yields 0 to 3, and 0 returns. Otherwise a
     * loaded shared ad is shown at once, while a null or still-loading slot goes to the one-off
     * loader.
     */
    public static void displayAdmobInterAd(Context context) {

        Random random = new Random();
        int m = random.nextInt(4);
        Log.d("rr-->", m + "");
        if (m == 0) {
            return;
        }

        if (admobINter != null) {
            if (admobINter.isLoaded()) {
                admobINter.show();
            } else {
                InstantLoadAndDisplayAdmobAds(context);
            }
        } else {
            InstantLoadAndDisplayAdmobAds(context);
        }
    }

    /**
     * Shows the shared ad if it has become ready. Otherwise half of the calls return early
     * (nextInt(2) == 1), so of the displayAdmobInterAd calls with no ready ad, about 3/4 × 1/2 =
     * 3/8 start a separate load. That ad is kept only by its listener and is shown when it
     * arrives.
     */
    private static void InstantLoadAndDisplayAdmobAds(final Context context) {
        if (admobINter != null) {
            if (admobINter.isLoaded()) {
                admobINter.show();
                return;
            }
        }

        Random random = new Random();
        int m = random.nextInt(2);
        if (m == 1) {
            return;
        }
        final InterstitialAd AdmobLive = new InterstitialAd(context);

        AdmobLive.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdmobLive.loadAd(adRequest);

        // Only onAdLoaded is handled, so a failed one-off load shows nothing and is not retried.
        AdmobLive.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showToast("Showing ads...",context);
                Adsclassforall.openLoader(context);
                // The Handler posts to the looper of the thread running this callback. After 800
                // ms the dialog is closed before show, so it does not sit over the ad.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Adsclassforall.closeLoader(context);
                        AdmobLive.show();
                    }
                }, 800);
            }
        });
    }


    /// progress dialog---------------------------------------------------------------------------------
    public static ProgressDialog dialogofAds;

    /**
     * Shows a cancelable, indeterminate dialog only while online and keeps it in dialogofAds for
     * closeLoader. Any exception while building it is printed, and the ad is still shown
     * afterwards.
     */
    private static void openLoader(Context context) {

        try {
            if (isOnline(context)) {
                try {
                    dialogofAds = ProgressDialog.show(context, "", "Showing ads...", true);
                    dialogofAds.setCancelable(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ttp) {
            ttp.printStackTrace();
        }
    }

    /**
     * Dismisses the loader when it is showing, online or not, so a connection lost in between does
     * not leave it up.
     */
    private static void closeLoader(Context context) {
        try {
            if (dialogofAds != null) {
                if (dialogofAds.isShowing()) {
                    try {
                        dialogofAds.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ttp) {
            ttp.printStackTrace();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected; no active network gives false.
     */
    private static boolean isOnline(Context context) {
        boolean flag_net_connected = false;
        NetworkInfo MyNetInfo;
        ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn_manager != null)
            MyNetInfo = conn_manager.getActiveNetworkInfo();
        else
            MyNetInfo = null;
        if (MyNetInfo != null && MyNetInfo.isConnected()) {
            flag_net_connected = true;
        }

        return flag_net_connected;
    }


        //***************************************************************************************************************
        // sizing
    public static int screenwidth, screenHeight;

    private static void showToast(String text, Context context){
        // Concatenating with "" makes a null text show as "null" instead of throwing.
        Toast.makeText(context,""+text,Toast.LENGTH_SHORT).show();
    }
}

/*
 * Home screen that asks for external storage write permission and creates a folder named after the
 * app on external storage. It wires four buttons to the status and download screens. After the
 * buttons are set up it calls for an interstitial and loads a com.facebook.ads native ad into its
 * container. If that ad errors or is invalidated after loading, an AdMob unified native ad is
 * loaded into a separate placeholder instead. Both native layouts size their media from the screen
 * height, which is stored before the first load is started.
 */
package com.sylevan.allvideodownload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;
    Button statusImagesButton, statusVideosButton, myImagesButton, myVideosButton;
    /**
     * Tags the storage permission request so a result callback can tell it apart from other
     * requests.
     */
    public static int STORAGE_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only asks; folder creation below runs anyway and fails quietly while permission is
        // missing, which is why the status images button tries it again.
        askPermissions();

        // creating a new folder
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) );
        // mkdirs also creates missing parent directories. Its boolean result is ignored, so a
        // failure (for example while permission is still pending) leaves no trace.
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        statusImagesButton = findViewById(R.id.wp_download_status);
        statusVideosButton = findViewById(R.id.wp_my_download);
        myImagesButton = findViewById(R.id.wp_settin);
        myVideosButton = findViewById(R.id.wp_video_player);

        statusImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // creating a new folder
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) );
                if (!folder.exists())
                {
                    folder.mkdirs();
                }

                Intent intnt = new Intent(MainActivity.this, img_status_download.class);
                startActivity(intnt);
            }
        });

        // Each remaining button only starts its screen; the folder check is done only by the
        // status images button.
        statusVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intnt = new Intent(MainActivity.this, vid_status_download.class);
                startActivity(intnt);
            }
        });

        myImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intnt = new Intent(MainActivity.this, my__img_download.class);
                startActivity(intnt);
            }
        });

        myVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intnt = new Intent(MainActivity.this, vid_down_show.class);
                startActivity(intnt);
            }
        });

        // Runs after the listeners are set, so the buttons work while ads load; the interstitial
        // call may show nothing by design of its random checks.
        Adsclassforall.displayAdmobInterAd(this);
        ShowFbNativeAd();
    }

    /**
     * Does nothing when permission is already granted. If the system says a rationale should be
     * shown, usually after an earlier denial, the dialog explains first and the request is sent
     * only on GIVE PERMISSION. The request is asynchronous, so onCreate continues immediately.
     */
    private void askPermissions() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You need to give permission to access storage in order to work this feature.");
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("GIVE PERMISSION", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad holds its listener, and through it this activity, until it is destroyed.
        fbnativeAd.destroy();
        // fbnativeAd is assigned in onCreate through ShowFbNativeAd, so it is set by the time the
        // activity is destroyed.
        super.onDestroy();
    }

    // Native ad work----------------------------------------------------------------------------------------- start
    private void ShowFbNativeAd(){
        try{
            setmobileScreenSize();
        }catch (Exception e){}
        System.out.println("aadddd---  asa");
        fbnativeAd = new NativeAd(this, getResources().getString(R.string.native_fb_ad));
        fbnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(">>>>>>>---fb native ads", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to AdMob
                Log.e(">>>>>>>---fb native ads", "Native ad failed to load: " + adError.getErrorMessage());
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");
                // A loaded ad can already be invalidated; rendering it is skipped and the AdMob
                // fallback is used instead.
                if (fbnativeAd.isAdInvalidated()) {
                    showAdmobNativeAd();
                    return;
                }

                set_inflateAd(fbnativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(">>>>>>>---fb native ads", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(">>>>>>>---fb native ads", "Native ad impression logged!");
            }
        });
        fbnativeAd.loadAd();
    }
    private void set_inflateAd(NativeAd myNativeAd) {
        // Clears any earlier view registration of this ad before it is registered again at the
        // end.
        myNativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LinearLayout add_container = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) mInflater.inflate(R.layout.facebook_native_add, add_container, false);
        add_container.addView(adView);
        add_container.setVisibility(View.VISIBLE);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, myNativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.fb_native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.fb_native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.fb_native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.fb_native_ad_call_to_action);

        LinearLayout.LayoutParams paramsimg = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
        // Scales a 300 px design height on a 1280 px screen to this screen: a 1920 px height gives
        // 1920 × 300 / 1280 = 450. Multiplying first keeps integer division from dropping to 0
        // early.
        int imgheight  = Adsclassforall.screenHeight *300 /1280;
        paramsimg.height = imgheight;


        nativeAdTitle.setText(myNativeAd.getAdvertiserName());
        nativeAdBody.setText(myNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(myNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(myNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(myNativeAd.getAdCallToAction());
        sponsoredLabel.setText(myNativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        myNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    /**
     * Builds and starts a one-shot AdMob native load. The loaded ad is rendered into
     * framelayout_admobplaceholder, and failures are only logged.
     */
    private void showAdmobNativeAd() {
        Log.d(">>>>>------", "load admob ads!");
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.native_admob_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                FrameLayout frameLayout = findViewById(R.id.framelayout_admobplaceholder);
                frameLayout.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.add_admob_native, null);
                admob_UnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first means a repeated load replaces the previous ad view instead of
                // stacking a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);
            }
        });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills an inflated UnifiedNativeAdView: video ads use the media view, and others use the
     * image view with the first image. Both are given the same scaled height as the other native
     * layout, for example 450 px on a 1920 px screen.
     */
    private void admob_UnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd,UnifiedNativeAdView adView){
        VideoController vc = unifiedNativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView adMediaView = adView.findViewById(R.id.set_ad_media);
        ImageView adImageView = adView.findViewById(R.id.set_ad_image);
        LinearLayout.LayoutParams paramsimg = (LinearLayout.LayoutParams) adMediaView.getLayoutParams();
        int imgheight  = Adsclassforall.screenHeight *300 /1280;
        paramsimg.height = imgheight;
        ((LinearLayout.LayoutParams) adImageView.getLayoutParams()).height =imgheight;


        // Exactly one of the two media views stays visible; the other is GONE so it takes no
        // space.
        if (vc.hasVideoContent()) {
            adView.setMediaView(adMediaView);
            adImageView.setVisibility(View.GONE);
            vc.getAspectRatio();
        } else {
            adView.setImageView(adImageView);
            adMediaView.setVisibility(View.GONE);

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
            // With an empty image list the image view stays visible but blank.
            if (images.size() > 0) {
                adImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Asset views must be registered on adView before setNativeAd, which comes last, so the
        // library can attach clicks and impressions to them.
        adView.setHeadlineView(adView.findViewById(R.id.nativead_headline));
        adView.setCallToActionView(adView.findViewById(R.id.set_ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.set_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_inlayout));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Icon and advertiser are optional in the ad; they are hidden when missing and shown again
        // when present, since a view may come back from an earlier state.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
    }
    private void setmobileScreenSize() {
        // getMetrics fills the pixel size of the default display, which is stored in the shared
        // static fields read by both native ad layouts.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Adsclassforall.screenwidth  = displayMetrics.widthPixels;
        Adsclassforall.screenHeight = displayMetrics.heightPixels;
    }
    // Native ad work----------------------------------------------------------------------------------------- END
}

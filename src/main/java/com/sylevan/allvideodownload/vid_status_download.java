/*
 * Shows the video files found in the WhatsApp statuses folder as a three-column grid through
 * vid_status_adapter. Opening the activity also shows an AdMob interstitial. It then fills a
 * native ad slot: a Facebook native ad is requested first, and AdMob's unified native ad is loaded
 * instead if that request fails or the loaded ad is invalidated. The screen size is stored in
 * Adsclassforall's static fields before any ad is bound, and both ad binders read screenHeight
 * from there to size their media views.
 */
package com.sylevan.allvideodownload;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

public class vid_status_download extends AppCompatActivity {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;

    private RecyclerView mrecycleviewmediaview;
    ArrayList<VideoFileModle> FilePathStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video_download);

        Adsclassforall.displayAdmobInterAd(this);

        FilePathStrings = new ArrayList<>();

        mrecycleviewmediaview = findViewById(R.id.image_status_download);

        mrecycleviewmediaview.setLayoutManager(new LinearLayoutManager(this));

        // Three equal columns; this manager is the one the RecyclerView ends up using.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mrecycleviewmediaview.setLayoutManager(gridLayoutManager);

        // The folder is listed once, when the activity is created, so status files that appear
        // later only show after the activity is recreated.
        vid_status_adapter vap = new vid_status_adapter(getListFiles(new File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media/.Statuses/")), vid_status_download.this);
        mrecycleviewmediaview.setAdapter(vap);

        ShowFbNativeAd();

    }


    /**
     * Lists only the direct children of the folder, with no recursion, keeping names that end in
     * .mp4, .hd, .3gp or .mkv. listFiles returns null for a missing or unreadable folder, which
     * gives an empty list. The suffix match is case-sensitive, so "clip.mp4" is kept but
     * "CLIP.MP4" is skipped.
     */
    private  ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".hd") || file.getName().endsWith(".3gp") || file.getName().endsWith(".mkv")) {
                    if (!inFiles.contains(file))
                        inFiles.add(file);

                }
            }
        }
        return inFiles;
    }

    // back press performance in appbar method
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app-bar home arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onDestroy() {
        // The ad holds its listener, and through it this activity, until it is destroyed.
        fbnativeAd.destroy();
        super.onDestroy();
    }

    private void ShowFbNativeAd() {
        // Must run before any ad is bound, because set_inflateAd and admob_UnifiedNativeAdView
        // read Adsclassforall.screenHeight to size their media views.
        setmobileScreenSize();
        System.out.println("aadddd---  asa");
        // The placement id comes from string resources. Keeping the ad in a field lets the
        // listener and onDestroy reach the same instance.
        fbnativeAd = new NativeAd(this, getResources().getString(R.string.native_fb_ad));
        fbnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(">>>>>>>---fb native ads", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(">>>>>>>---fb native ads", "Native ad failed to load: " + adError.getErrorMessage());
                // Any Facebook load error falls back to an AdMob native ad in the same screen.
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");
                // An ad that loaded but has since been invalidated is not shown; the AdMob
                // fallback is used instead.
                if (fbnativeAd.isAdInvalidated()) {
                    showAdmobNativeAd();
                } else {
                    set_inflateAd(fbnativeAd);
                }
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

    private void set_inflateAd(NativeAd nativeAd) {
        // Clears any earlier view registration for this ad before it is bound to freshly inflated
        // views.
        nativeAd.unregisterView();

        LinearLayout facebook_native_ad_container = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching, so the layout params come from the container, and it is then
        // added explicitly on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_add, facebook_native_ad_container, false);
        facebook_native_ad_container.addView(adView);

        facebook_native_ad_container.setVisibility(View.VISIBLE);

        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.fb_native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.fb_native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.fb_native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.fb_native_ad_call_to_action);

        LinearLayout.LayoutParams set_layparam = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
        // Multiplying before dividing keeps precision in integer math: a 1920-pixel-tall screen
        // gives 1920 * 250 / 1280 = 375 pixels, whereas 250 / 1280 alone would be 0.
        set_layparam.height = Adsclassforall.screenHeight * 250 / 1280;


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button respond to clicks; the body, social context and sponsored
        // label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Registration links the views to the ad so the SDK can handle clicks and impressions,
        // with the media and icon views filled by the SDK itself.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }
    private void showAdmobNativeAd() {
        Log.d(">>>>>------", "load admob ads!");
        // The AdMob unit id comes from string resources, separate from the Facebook placement id.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_admob_ad));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ads) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                FrameLayout frameLayout = findViewById(R.id.framelayout_admobplaceholder);
                // The placeholder becomes visible only once an ad has actually arrived.
                frameLayout.setVisibility(View.VISIBLE);

                int view_Id = R.layout.add_admob_native;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(view_Id, null);
                admob_UnifiedNativeAdView(ads, adView);
                // Clearing the placeholder first means a later load replaces the ad instead of
                // stacking a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + errorCode);
                    }
                });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        AdLoader adLoader = builder.build();

        // A default request with no targeting.
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }

    // bind the unified native ad to its layout views
    private void admob_UnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The video controller decides below whether the ad shows in the media view or as a still
        // image.
        VideoController vidController = nativeAd.getVideoController();

        vidController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.set_ad_media);
        ImageView adimage = adView.findViewById(R.id.set_ad_image);

        LinearLayout.LayoutParams set_layoutparam_media = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        set_layoutparam_media.height = Adsclassforall.screenHeight * 250 / 1280;
        LinearLayout.LayoutParams set_layoutparam_image = (LinearLayout.LayoutParams) adimage.getLayoutParams();
        set_layoutparam_image.height = Adsclassforall.screenHeight * 250 / 1280;
        // Video ads use the media view and hide the image; other ads use the image and hide the
        // media view, so only one of them takes up space.
        if (vidController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            adimage.setVisibility(View.GONE);
            vidController.getAspectRatio();

        } else {
            adView.setImageView(adimage);
            mediaView.setVisibility(View.GONE);

            List<com.google.android.gms.ads.formats.NativeAd.Image> ob_image = nativeAd.getImages();

            // Only the first image is used, and if the list is empty the image view stays blank.
            if (ob_image.size() > 0) {
                adimage.setImageDrawable(ob_image.get(0).getDrawable());
            }
        }
        // The asset views are registered before their text is set, because getHeadlineView and the
        // other getters return exactly the views set here.
        adView.setHeadlineView(adView.findViewById(R.id.nativead_headline));
        adView.setCallToActionView(adView.findViewById(R.id.set_ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.set_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_inlayout));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon or advertiser hides its view rather than leaving an empty gap.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, so the SDK tracks the
        // finished layout.
        adView.setNativeAd(nativeAd);
    }

    // store the screen size used for ad layout heights
    private void setmobileScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Adsclassforall.screenwidth = displayMetrics.widthPixels;
        Adsclassforall.screenHeight = displayMetrics.heightPixels;
    }

}

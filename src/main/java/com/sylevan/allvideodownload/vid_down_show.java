/*
 * Lists the video files of one fixed folder in a three-column grid and fills an ad slot with a
 * native ad. onCreate asks Adsclassforall to show an interstitial, collects matching files with
 * getListFiles, and hands them to vid_down_adapter. After that it starts the ad chain.
 * ShowFbNativeAd records the screen size and requests a Facebook native ad. On an error or an
 * invalidated ad it falls back to showAdmobNativeAd, which renders through
 * admob_UnifiedNativeAdView. Ad media on this screen is sized at 250/1280 of the screen height,
 * and the list is read once, with no refresh.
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

public class vid_down_show extends AppCompatActivity {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;
    /**
     * Holds the file grid; its adapter is set once in onCreate.
     */
    private RecyclerView mrecycleviewmediaview;
    /**
     * Created empty in onCreate; the adapter is given the File list from getListFiles instead.
     */
    ArrayList<VideoFileModle> FilePathStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status_video_download);
        // Called right after the layout is set; what it shows is decided inside Adsclassforall.
        Adsclassforall.displayAdmobInterAd(this);

        FilePathStrings = new ArrayList<>();
        mrecycleviewmediaview = findViewById(R.id.image_status_download);
        // Replaced further down by the three-column grid manager; only the last layout manager set
        // on a RecyclerView stays in effect.
        mrecycleviewmediaview.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        // The app-name folder under external storage with a trailing slash, for example
        // "/storage/emulated/0/MyApp/" for a root of /storage/emulated/0 and app name MyApp.
        String filename = new File(Environment.getExternalStorageDirectory(), "/" + getString(R.string.app_name)) + "/";
        System.out.println("aadd--- " + filename);

        mrecycleviewmediaview.setLayoutManager(gridLayoutManager);

        // Scans the fixed folder named in the literal, not the app-name folder built above; a
        // missing folder yields an empty list.
        ArrayList<File> files = getListFiles(new File(Environment.getExternalStorageDirectory(), "/XX hd Video Downloader/"));

        // The adapter receives the files in the order getListFiles returned them, along with this
        // activity.
        RecyclerView.Adapter videoAdapter = new vid_down_adapter(files, vid_down_show.this);
        mrecycleviewmediaview.setAdapter(videoAdapter);

        // Requested after the grid is filled, so the list appears without waiting for an ad.
        ShowFbNativeAd();
    }

    /**
     * Returns the direct children of parentDir whose names end in .mp4, .hd, .3gp or .mkv;
     * subfolders are not searched. The match is case-sensitive, so "CLIP.MP4" is skipped. When the
     * folder is missing or unreadable, listFiles returns null and the result is an empty list. The
     * order follows listFiles, which does not guarantee any sorting.
     */
    private ArrayList<File> getListFiles(File parentDir) {
        Log.d("aaaa----", "getfile");
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.d("aaaa----", "filehoy");
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".hd") || file.getName().endsWith(".3gp") || file.getName().endsWith(".mkv")) {
                    // contains compares File objects by path, so a path already in the list is not
                    // added a second time.
                    if (!inFiles.contains(file))
                        inFiles.add(file);
                    Log.d("aaaa----", "startwithmp4");
                }
            }
        }
        Log.d("aaaa----", "infiles" + inFiles);
        return inFiles;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the action-bar up button; the activity finishes and the event is still passed on
        // to the superclass.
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

    //-------------------------set_facebook  NativeAd---------------------------------------

    private void ShowFbNativeAd() {
        // Must come first: both ad fillers compute media heights from Adsclassforall.screenHeight.
        setmobileScreenSize();
        System.out.println("aadddd---  asa");
        // The placement id comes from the native_fb_ad string resource.
        fbnativeAd = new NativeAd(this, getResources().getString(R.string.native_fb_ad));
        // The listener must be set before loadAd, since every result comes back through these
        // callbacks.
        fbnativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(">>>>>>>---fb native ads", "Native ad finished downloading all assets.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to AdMob
                Log.e(">>>>>>>---fb native ads", "Native ad failed to load: " + adError.getErrorMessage());
                // AdMob is the only fallback; if it also fails, the failure is only logged and the
                // screen shows no native ad.
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");

                // A loaded ad can already be invalidated; it is then dropped and AdMob is
                // requested, the same as on a load error.
                if (fbnativeAd.isAdInvalidated()) {

                    showAdmobNativeAd();
                    return;
                }

                // Reached once per successful load of the single request sent in ShowFbNativeAd.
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

        // Request an ad
        fbnativeAd.loadAd();
    }

    /**
     * Inflates the Facebook layout into facebook_native_ad_container, fills its text from the ad
     * and registers the title and call-to-action button for clicks. unregisterView first drops any
     * earlier registration, so the ad is bound to one view tree at a time.
     */
    private void set_inflateAd(NativeAd ad) {
        ad.unregisterView();
        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_add, nativeAdContainer, false);
        // Inflated with attachToRoot false, so the view carries the container's layout params but
        // is added to the container only here.
        nativeAdContainer.addView(adView);
        nativeAdContainer.setVisibility(View.VISIBLE);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        // Index 0 places the AdChoices icon before any existing child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.fb_native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.fb_native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.fb_native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.fb_native_ad_call_to_action);

        // Scale the media height to the screen height
        LinearLayout.LayoutParams setParam = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
        // Scales 250 pixels per 1280 of screen height: 1920 gives 1920*250/1280 = 375 and 1280
        // gives 250. Integer division truncates, so 800 gives 200000/1280 = 156.
        setParam.height = (Adsclassforall.screenHeight * 250) / 1280;

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button are listed as clickable; media and icon are passed as separate
        // arguments below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    //-------------------------set Admob NativeAd---------------------------------------

    private void showAdmobNativeAd() {
        Log.d(">>>>>------", "load admob ads!");

        // Builds an AdLoader for a unified native ad from the native_admob_ad unit, with muted
        // video, and sends a single request; only a successful load changes the screen.
        AdLoader.Builder adloader = new AdLoader.Builder(this, getResources().getString(R.string.native_admob_ad));
        adloader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                // Shown only once an ad exists; removeAllViews below replaces any previous ad view
                // rather than stacking a new one on it.
                FrameLayout errorplaceholder = findViewById(R.id.framelayout_admobplaceholder);
                errorplaceholder.setVisibility(View.VISIBLE);
                // A null root means the view takes its layout params from the placeholder when it
                // is added.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.add_admob_native, null);
                // Filled before it is attached to the screen.
                admob_UnifiedNativeAdView(nativeAd, unifiedNativeAdView);
                errorplaceholder.removeAllViews();
                errorplaceholder.addView(unifiedNativeAdView);
            }

        });
        adloader.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = " + i);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adloader.withNativeAdOptions(adOptions);
        // Failures are logged with the numeric error code and nothing further is tried.
        AdLoader adLoader = adloader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = " + i);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the unified ad's assets into the inflated AdMob layout. Video content goes into the
     * media view and hides the image view; otherwise the first image, if any, goes into the image
     * view and hides the media view. Headline and call to action are always set, while icon and
     * advertiser are hidden when absent. setNativeAd is called last, once every asset view is
     * registered.
     */
    private void admob_UnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController mVideoController = unifiedNativeAd.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        //define view
        com.google.android.gms.ads.formats.MediaView unifiedmediaView = unifiedNativeAdView.findViewById(R.id.set_ad_media);
        ImageView adimageview = unifiedNativeAdView.findViewById(R.id.set_ad_image);

        //Setting mediaview dynamically
        LinearLayout.LayoutParams mediaParam = (LinearLayout.LayoutParams) unifiedmediaView.getLayoutParams();
        // Same 250/1280 scaling as the Facebook media, applied to both the media and the image
        // view, so whichever one stays visible has that height.
        mediaParam.height = (Adsclassforall.screenHeight * 250) / 1280;
        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) adimageview.getLayoutParams();
        imageParam.height = (Adsclassforall.screenHeight * 250) / 1280;

        // Exactly one of the media view and the image view stays visible and registered with the
        // ad view.
        if (mVideoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(unifiedmediaView);
            adimageview.setVisibility(View.GONE);
            mVideoController.getAspectRatio();
        } else {
            unifiedNativeAdView.setImageView(adimageview);
            unifiedmediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> nativeAdImages = unifiedNativeAd.getImages();
            // An image ad with no images leaves the image view registered but empty.
            if (nativeAdImages.size() > 0) {
                adimageview.setImageDrawable(nativeAdImages.get(0).getDrawable());
            }
        }

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.nativead_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.set_ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.set_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser_inlayout));

//now populate the view with contents
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // The icon is optional; GONE removes its space from the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // The advertiser name is optional and is hidden the same way as the icon.
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Must follow the asset view registrations above, since it binds the ad to the views
        // registered so far.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Stores the current display size in pixels in static fields of Adsclassforall, which the ad
     * fillers read when sizing media; the values reflect the orientation at the time of the call.
     */
    private void setmobileScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Adsclassforall.screenwidth = displayMetrics.widthPixels;
        Adsclassforall.screenHeight = displayMetrics.heightPixels;
    }
}

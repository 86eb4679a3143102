/*
 * Plays one video file full screen and fills an ad slot with a native ad. onCreate reads the file
 * path from the intent extras, splits off the file name at the app folder, and hands the path to
 * the VideoView with a media controller. Before that it starts the ad chain. ShowFbNativeAd
 * records the screen size in Adsclassforall and requests a Facebook native ad. On an error or an
 * invalidated ad it calls showAdmobNativeAd, whose loaded callback fills the AdMob layout through
 * admob_UnifiedNativeAdView. Both ad layouts size their media from the screen height recorded
 * first, so setmobileScreenSize must run before any ad callback.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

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

public class vid_down_play extends AppCompatActivity {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;
    /**
     * Plays the full path that came in the "video" extra; it is configured and started at the end
     * of onCreate.
     */
    VideoView myVideoView;
    /**
     * appFolder is the external storage root plus the app name plus no trailing slash, built in
     * onCreate.
     */
    File file, appFolder;
    /**
     * Part of the incoming path after the first "<app name>/" match, set in onCreate.
     */
    public String videoname;
    int i;
    /**
     * Holds the "type" int extra read at the end of onCreate; Bundle.getInt yields 0 when that
     * extra is absent.
     */
    int type;
    /**
     * Part of the incoming path before the first "<app name>/" match, for example
     * "/storage/emulated/0/".
     */
    String prefix;
    /**
     * Static, so a single list is shared by every instance of this activity and outlives each of
     * them.
     */
    static ArrayList<String> savefiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and before any ad callback
        // looks up its containers.
        setContentView(R.layout.activity_vid_play);

        Intent i = this.getIntent();
        // The launching intent must carry a "video" string extra; with no extras at all b is null
        // and the next line throws.
        Bundle b = i.getExtras();
        String video = b.getString("video");
        System.out.println("message--- " + video);

        // With the trailing slash, the split below matches the app name only where it is followed
        // by a slash, as a directory segment is.
        String appFolderName = getString(R.string.app_name) + "/";

        // Started before playback is set up; the request is asynchronous and its results arrive
        // later through the listener callbacks.
        ShowFbNativeAd();

        // Split the path around the app folder to get the file name
        String[] split = video.split(appFolderName);
        // String.split treats appFolderName as a regular expression. Example:
        // "/storage/emulated/0/MyApp/clip.mp4" split on "MyApp/" gives prefix
        // "/storage/emulated/0/" and videoname "clip.mp4". If the path lacks the folder name,
        // split returns one element and split[1] throws ArrayIndexOutOfBoundsException; if it
        // occurs twice, videoname is only the text between the first two matches.
        prefix = split[0];
        videoname = split[1];

        System.out.println("aaa--- " + videoname);

        // Built from the external storage root rather than from prefix.
        appFolder = new File(Environment.getExternalStorageDirectory() + "/" +
                getString(R.string.app_name));

        System.out.println("imageRoot1--- " + appFolder);
        myVideoView = findViewById(R.id.fullscreenvideoview);
        // Calling start right after setVideoPath works because VideoView defers the actual start
        // until the media is prepared.
        myVideoView.setVideoPath(video);
        myVideoView.requestFocus();
        myVideoView.start();
        // Attached after start; it supplies play, pause and seek controls over the video view.
        myVideoView.setMediaController(new MediaController(this));

        type = getIntent().getExtras().getInt("type");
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
        fbnativeAd=new NativeAd(this,getResources().getString(R.string.native_fb_ad));
        // All callbacks below arrive after loadAd is called, so the listener has to be in place
        // before the request is sent.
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
                // The AdMob request is the only fallback; if it fails too, the failure is only
                // logged and no ad is shown.
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");

                // A loaded ad can already be invalidated; it is then dropped and AdMob is asked
                // instead, the same as on a load error.
                if (fbnativeAd.isAdInvalidated()) {

                    showAdmobNativeAd();
                    return;
                }

                // Runs once per successful load of the single request made in ShowFbNativeAd.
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
     * and registers the title and call-to-action button as click targets. unregisterView first
     * drops any earlier registration, so the ad is bound to one view tree at a time.
     */
    private void set_inflateAd(NativeAd ad) {
        ad.unregisterView();
        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_add, nativeAdContainer, false);
        // The view was inflated with attachToRoot false, so it got the container's layout params
        // but is only added to the container here.
        nativeAdContainer.addView(adView);
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        // Index 0 places the AdChoices icon ahead of any existing child of its container.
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
        LinearLayout.LayoutParams setParam= (LinearLayout.LayoutParams)nativeAdMedia.getLayoutParams();
        // Scales 200 pixels per 1280 of screen height: a 1920-pixel screen gives 1920*200/1280 =
        // 300, an 800-pixel screen 125. Multiplying before the integer division keeps precision;
        // the remainder is truncated.
        setParam.height=(Adsclassforall.screenHeight*200)/1280;
        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button go in the clickable list; the media and icon views are passed
        // as their own arguments below.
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

        // Builds an AdLoader for a unified native ad from the native_admob_ad unit, with video
        // muted, and sends one request. Only a successful load changes the screen; failures are
        // logged with their error code.
        AdLoader.Builder adloader = new AdLoader.Builder(this, getResources().getString(R.string.native_admob_ad));
        adloader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                Log.d(">>>>>------", "load admob ads--in listener-- ad loaded!");
                // The placeholder is made visible only once an ad exists, and removeAllViews below
                // replaces any earlier ad view, so repeated loads do not stack.
                FrameLayout errorplaceholder = findViewById(R.id.framelayout_admobplaceholder);
                errorplaceholder.setVisibility(View.VISIBLE);
                // Inflated with a null root, so the view takes its layout params from the
                // placeholder when it is added.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.add_admob_native, null);
                // The view is populated before it is attached to the screen.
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
        // Failures are only logged with the numeric error code passed in; nothing further is
        // tried.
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
     * media view and the image view is hidden; otherwise the first image, if any, goes into the
     * image view and the media view is hidden. Headline and call to action are always set; the
     * icon and advertiser views are hidden when the ad has none. setNativeAd comes last, after
     * every asset view is registered with the ad view.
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
        ImageView adimageview=unifiedNativeAdView.findViewById(R.id.set_ad_image);
        //Setting mediaview dynamically
        LinearLayout.LayoutParams mediaParam= (LinearLayout.LayoutParams)unifiedmediaView.getLayoutParams();
        // Same 200/1280 scaling as the Facebook media: a 1280-pixel-tall screen gives exactly 200,
        // a 1920-pixel one 300.
        mediaParam.height=(Adsclassforall.screenHeight*200)/1280;
        LinearLayout.LayoutParams imageParam= (LinearLayout.LayoutParams)adimageview.getLayoutParams();
        imageParam.height=(Adsclassforall.screenHeight*200)/1280;
        // Exactly one of the media view and the image view stays visible and registered.
        if (mVideoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(unifiedmediaView);
            adimageview.setVisibility(View.GONE);
            mVideoController.getAspectRatio();
        } else {
            unifiedNativeAdView.setImageView(adimageview);
            unifiedmediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> nativeAdImages = unifiedNativeAd.getImages();
            // An image ad with an empty image list leaves the image view registered but blank.
            if (nativeAdImages.size() > 0) {
                adimageview.setImageDrawable(nativeAdImages.get(0).getDrawable());
            }
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.nativead_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.set_ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.set_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser_inlayout));
        //populate the view with contents
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // The icon is optional; GONE frees its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Stores the default display size in pixels in static fields of Adsclassforall, where this
     * class reads screenHeight when sizing ad media. The values are those of the orientation
     * current at the moment of the call.
     */
    private void setmobileScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Adsclassforall.screenwidth = displayMetrics.widthPixels;
        Adsclassforall.screenHeight = displayMetrics.heightPixels;
    }
}

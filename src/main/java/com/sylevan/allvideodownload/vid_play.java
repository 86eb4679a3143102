/*
 * Plays one WhatsApp status video full screen, lets the user copy it into a folder named after the
 * app, and shows a native ad under it. onCreate takes the video path from the launching intent,
 * keeps the part after the Statuses folder in videoname, starts playback and starts loading a
 * Facebook native ad. If that ad fails or comes back invalidated, an AdMob native ad is requested
 * instead. The download menu item hands both folders to copyDirectory, which relies on videoname
 * having been set by onCreate. Ad heights come from the screen size stored in Adsclassforall's
 * static fields before the first ad loads.
 */
package com.sylevan.allvideodownload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class vid_play extends AppCompatActivity {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;
    File file;
    /**
     * Fixed status folder on external storage; copyDirectory reads only the single file named
     * videoname from it.
     */
    File statusFolder = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
    /**
     * Set in onCreate to a folder at the root of external storage named by the app_name string.
     */
    File appFolder;
    /**
     * Read from the intent's int extra "type"; when that extra is absent getInt yields 0.
     */
    int type;
    static ArrayList<String> savefiles = new ArrayList<>();
    VideoView myVideoView;
    int i;
    /**
     * Bare file name of the video being played; it decides which file the download copies.
     */
    public String videoname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vid_play);
        String message = getIntent().getExtras().getString("video");
        // The path must contain "/.Statuses/" so that a second part exists; for example
        // ".../WhatsApp/Media/.Statuses/abc.mp4" splits into the folder part and "abc.mp4".
        String pathParts[] = message.split("/.Statuses/");

        String fileName = pathParts[1];
        videoname = fileName;

        // The ad load runs in the background and its callbacks arrive later, so the rest of
        // onCreate does not wait for it.
        ShowFbNativeAd();


        System.out.println("message--- " + message);
        System.out.println("aaa--- " + fileName);

        appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        System.out.println("imageRoot1--- " + appFolder);


        //get the videoview
        myVideoView = findViewById(R.id.fullscreenvideoview);
        //set the video path passed in by the adapter
        myVideoView.setVideoPath(message);
        //request focus
        myVideoView.requestFocus();
        //start the video
        myVideoView.start();
        //set the media controller
        myVideoView.setMediaController(new MediaController(this));
        Intent i = getIntent();
        type = i.getExtras().getInt("type");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies the download item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.img_vid_download, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the download item copies anything; any other item goes straight to the superclass.
        if (item.getItemId() == R.id.download) {

            try {

                // Passing the whole Statuses folder means only the file named videoname is copied,
                // into appFolder under the same name. An existing copy is overwritten.
                copyDirectory(statusFolder, appFolder);
                Toast.makeText(getApplicationContext(), "Successfully downloaded", Toast.LENGTH_SHORT).show();

                Random rand = new Random(); //instance of random class
                int upperbound = 3;
                //generate random values from 0-2
                int int_random = rand.nextInt(upperbound);

                Log.d("rr-->", "" + int_random);

                // nextInt(3) returns 0, 1 or 2 with equal chance, so about one successful download
                // in three also shows an interstitial.
                if (int_random == 2) {

                    Adsclassforall.displayAdmobInterAd(vid_play.this);
                }




            } catch (IOException e) {
                // Reached when the file named videoname is missing or unreadable or the target
                // can't be written; the success toast above is skipped because copyDirectory threw
                // first.
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }

        }


        // Returned for every item, the download included, so the superclass decides the handled
        // flag.
        return super.onOptionsItemSelected(item);

    }


    //copy the selected status video into the app folder...
    public void copyDirectory(File source, File target) throws IOException {
        // A directory is never copied whole: only its entry named videoname is, by recursing once
        // with that name on both sides. If that entry were itself a directory, the recursion would
        // repeat with videoname appended again.
        if (source.isDirectory()) {

            if (!target.exists()) {
                // Creates missing parent folders too, so the output stream opened in the recursive
                // call has a folder to write into.
                target.mkdirs();
            }

            copyDirectory(new File(source, videoname), new File(target, videoname));
        } else {

            // Both streams are closed however the copy ends.
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                int length;
                // read returns -1 at end of file, which ends the loop; each pass writes only the
                // length bytes just read, so a short last chunk is written without padding.
                while ((length = in.read(buf)) > 0) {
                    out.write(buf, 0, length);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad holds its listener, and through it this activity, until it is destroyed.
        fbnativeAd.destroy();
        super.onDestroy();
    }

    private void ShowFbNativeAd() {

        // Must run before the ad loads, since set_inflateAd sizes the media view from
        // Adsclassforall.screenHeight.
        setmobileScreenSize();

        System.out.println("aadddd---  asa");
        fbnativeAd = new NativeAd(this, getResources().getString(R.string.native_fb_ad));


// Set a listener to get notified on changes or when the user interact with the ad.
        fbnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(">>>>>>>---fb native ads", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(">>>>>>>---fb native ads", "Native ad failed to load: " + adError.getErrorMessage());
                // Any Facebook load error switches to AdMob; nothing retries the Facebook ad.
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");
                // An invalidated ad falls back to AdMob
                if (fbnativeAd.isAdInvalidated()) {
                    showAdmobNativeAd();
                    return;
                }
                // The field is passed in, so the views are built for the same ad this listener was
                // attached to.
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


// Initiate a request to load an ad.
        fbnativeAd.loadAd();
    }

    private void set_inflateAd(NativeAd fbnativeAd) {

        // Drops any earlier view registration before the ad is bound to the new views below.
        fbnativeAd.unregisterView();
        LinearLayout nativeAdContainer = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(vid_play.this);
// Add the ad view to your activity layout
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.facebook_native_add, nativeAdContainer, false);
        // Inflated with attachToRoot false so the container's layout params are used and the view
        // is added only once, here.
        nativeAdContainer.addView(adLayout);
        nativeAdContainer.setVisibility(View.VISIBLE);
// Add the AdChoicesView

        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(vid_play.this, fbnativeAd, true);
        // Index 0 places the AdChoices view first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);
// Create native UI using the ad metadata.

        AdIconView nativeAdIcon = adLayout.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.fb_native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.fb_native_ad_media);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
        // Scales a 200 px height on a 1280 px screen to the real screen; multiplying before the
        // integer divide keeps precision, e.g. a 1920 px screen gives 1920 * 200 / 1280 = 300 px.
        params.height = Adsclassforall.screenHeight * 200 / 1280;
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.fb_native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.fb_native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.fb_native_ad_call_to_action);
// Set the Text.
        nativeAdTitle.setText(fbnativeAd.getAdvertiserName());
        nativeAdBody.setText(fbnativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbnativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbnativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbnativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbnativeAd.getSponsoredTranslation());
// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button react to taps; the media and icon views are passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        fbnativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void showAdmobNativeAd() {



        Log.d(">>>>>------","load admob ads!");
        // Builds a loader for a unified native ad; listeners and options must be set on the
        // builder before build().
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_admob_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------","load admob ads--in listener-- ad loaded!");
                FrameLayout admob_adcontainerview = findViewById(R.id.framelayout_admobplaceholder);
                admob_adcontainerview.setVisibility(View.VISIBLE);

                UnifiedNativeAdView adview = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.add_admob_native, null);
                admob_UnifiedNativeAdView(unifiedNativeAd, adview);
                // Clearing first keeps the frame at one ad view even when a later ad arrives.
                admob_adcontainerview.removeAllViews();
                admob_adcontainerview.addView(adview);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(">>>>>----","ADMOB -unified- native ads failed to load = " + i);

            }
        });
        // Any video in the AdMob ad starts with sound off, alongside the status video already
        // playing.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----","ADMOB - native ads failed to load = " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build();

        // The request is asynchronous; the ad view appears only once onUnifiedNativeAdLoaded runs.
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    private void admob_UnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adview) {
        VideoController vc = unifiedNativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView admob_mediaView = adview.findViewById(R.id.set_ad_media);
        ImageView admob_adimg = adview.findViewById(R.id.set_ad_image);

        LinearLayout.LayoutParams mediaviewparams = (LinearLayout.LayoutParams) admob_mediaView.getLayoutParams();
        LinearLayout.LayoutParams imageviewparams = (LinearLayout.LayoutParams) admob_adimg.getLayoutParams();

        // Both slots get the same 200-per-1280 share of screen height as the Facebook media view,
        // since only one of them stays visible.
        mediaviewparams.height = (Adsclassforall.screenHeight * 200) / 1280;
        imageviewparams.height = (Adsclassforall.screenHeight * 200) / 1280;
        // A video ad uses the media view and hides the image; otherwise the image view is
        // registered, the media view hidden, and the first image, if any, shown.
        if (vc.hasVideoContent()) {
            adview.setMediaView(admob_mediaView);
            admob_adimg.setVisibility(View.GONE);
            vc.getAspectRatio();
        } else {
            adview.setImageView(admob_adimg);
            admob_mediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
            // With no images the image view stays registered but empty.
            if (images.size() > 0) {
                admob_adimg.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adview.setHeadlineView(adview.findViewById(R.id.nativead_headline));
        adview.setCallToActionView(adview.findViewById(R.id.set_ad_call_to_action));
        adview.setIconView(adview.findViewById(R.id.set_app_icon));
        adview.setAdvertiserView(adview.findViewById(R.id.ad_advertiser_inlayout));

        ((TextView) adview.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) adview.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Optional assets that are null are hidden so no empty icon or label is left in the
        // layout.
        if (unifiedNativeAd.getIcon() == null) {
            adview.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adview.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adview.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adview.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adview.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adview.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // finished layout.
        adview.setNativeAd(unifiedNativeAd);




    }

    /**
     * Stores the display size in pixels in Adsclassforall's static fields, which both ad builders
     * read for their media heights.
     */
    private void setmobileScreenSize() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Adsclassforall.screenwidth = displayMetrics.widthPixels;
        Adsclassforall.screenHeight = displayMetrics.heightPixels;

    }

}

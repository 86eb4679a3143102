/*
 * Shows the images saved in the app's folder on external storage in a full-screen, auto-cycling
 * slider that opens at the position passed in the launching intent, and fills an ad slot beside
 * it. onCreate reads the intent extras, starts the ad request, scans the folder for .jpg, .png and
 * .gif names into ImageVideoFileModle entries, then builds one TextSliderView per entry. If no
 * image is found, the slider is hidden and a text view is shown instead. Ads follow a fallback
 * chain: a Facebook native ad is requested first, and an AdMob unified native ad is loaded only on
 * its load error or when it arrives invalidated. Both ad layouts size their media from the screen
 * height cached in Adsclassforall, which setmobileScreenSize fills before the first request.
 */
package com.sylevan.allvideodownload;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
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

public class mydownload_fullscreenimageopen extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPager.OnPageChangeListener {
    // Kept so that onDestroy can destroy it.
    NativeAd fbnativeAd;


    //-----------------------slider view-------------
    SliderLayout imgslidder;
    String imgname;
    int imgposition;

    File imgpath;
    //get lis of files in folder
    File file;
    File[] listofimg;
    ArrayList<ImageVideoFileModle> fileModelArrayList;

    /**
     * Serves as the loop counter for both loops in onCreate, and each loop resets it to 0.
     */
    int i=0;

    TextView txtNoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreenimageopen);

        // Points at a folder named after the app_name string, directly under the external storage
        // root.
        imgpath=new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name));

        //for hides navigation button and hides bottom tabbar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Without extras, imgname stays null and imgposition stays 0, so the slider opens on the
        // first image.
        if (getIntent().getExtras() !=null){
            Bundle bndl=getIntent().getExtras();

            imgname=(String)bndl.get("fileName"); // name and position of the selected file
            // Any caller that passes extras must include an Integer under filePosition, because
            // the value is unboxed into an int field.
            imgposition=(Integer)bndl.get("filePosition");
        }


        // Runs before the slider is built, so the ad request is already in flight while the folder
        // is scanned.
        ShowFbNativeAd();


        imgslidder=findViewById(R.id.slidder_view);
        txtNoImage=findViewById(R.id.txt_no_image);

        //call file path to get images
        file=new File(imgpath+ File.separator);
        fileModelArrayList =new ArrayList<>();

        // If the folder is absent or is not a directory, the list stays empty and the else branch
        // below shows the no-image text.
        if (file.isDirectory()){
            listofimg=file.listFiles();
            Log.e("file length",""+listofimg.length);
            for (i=0;i<listofimg.length;i++){

                String path=listofimg[i].getAbsolutePath();
                String nm=listofimg[i].getName();

                // The suffix test is case-sensitive, so a file named photo.JPG is not added, and
                // entries with any other suffix are skipped.
                if (nm.endsWith(".jpg") || nm.endsWith(".png")||nm.endsWith(".gif")){

                    //-----------------slider code for image show----------
                    ImageVideoFileModle imageVideoFileModle=new ImageVideoFileModle();
                    imageVideoFileModle.setImgvidfilename(nm);
                    imageVideoFileModle.setImgvidfilepath(path);

                    fileModelArrayList.add(imageVideoFileModle);
                }
            }
        }
        // Slides are added in the order listFiles returned them after filtering, so slider
        // positions index into fileModelArrayList.
        if (fileModelArrayList.size() !=0){
            for (i=0;i<fileModelArrayList.size();i++){

                TextSliderView textSliderView=new TextSliderView(this);

                ImageVideoFileModle  imgfilemodle=fileModelArrayList.get(i);

                textSliderView.description(imgfilemodle.getImgvidfilename())//here call names in model class file
                        .image(new File(imgfilemodle.getImgvidfilepath()))//calls images files from getImgvidfilepath.
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(this);



                // Each slide gets its own bundle carrying the file name under "extra", which can
                // be read back from the slider view passed to onSliderClick.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("extra",imgfilemodle.getImgvidfilename());


                imgslidder.addSlider(textSliderView);

            }
            imgslidder.setPresetTransformer(SliderLayout.Transformer.Background2Foreground);
            // Sets the time between automatic slide changes to 2000 milliseconds.
            imgslidder.setDuration(2000);
            imgslidder.setPresetIndicator(SliderLayout.PresetIndicators.Right_Top);
            // imgposition is applied as an index into the filtered image list, so position 0 (the
            // default without extras) opens the first image.
            imgslidder.setCurrentPosition(imgposition);
        }


        else{

            // Reached only when no .jpg, .png or .gif file was found.
            imgslidder.setVisibility(View.GONE);
            txtNoImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every slide registers this activity as its click listener, and a tap does nothing here.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }


    @Override
    protected void onStop() {
        // Stops the slider from cycling while the activity is not visible.
        imgslidder.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the auto-cycle that onStop stopped, once the activity is visible again.
        imgslidder.startAutoCycle();
    }

    @Override
    protected void onDestroy() {
        // The ad holds its listener, and through it this activity, until it is destroyed.
        fbnativeAd.destroy();
        super.onDestroy();
    }

    private void ShowFbNativeAd(){
        // Must run first, because both ad layouts read Adsclassforall.screenHeight when they size
        // their media views.
        setmobileScreenSize();
        System.out.println("aadddd---  asa");
        // The ad unit id comes from the native_fb_ad string resource.
        fbnativeAd = new NativeAd(this, this.getResources().getString(R.string.native_fb_ad));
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

                //fall back to AdMob when the Facebook ad fails
                showAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(">>>>>>>---fb native ads", "Native ad is loaded and ready to be displayed!");

                // An ad that loads but is already invalidated is handled like a load error, so
                // AdMob is tried instead.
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
        // Request an ad
        fbnativeAd.loadAd();
    }

    /**
     * Builds the Facebook ad view and sizes its media to 200/1280 of the screen height using
     * integer division, so a 1920 px tall screen gives 1920*200/1280 = 300 px and a 1000 px screen
     * gives 156 px. The media view's layout params are cast to LinearLayout.LayoutParams, so its
     * parent in facebook_native_add must be a LinearLayout.
     */
    private void set_inflateAd(NativeAd fbnativeAd){
        // Clears any earlier view registration before new views are registered at the end of this
        // method.
        fbnativeAd.unregisterView();

        // Add the Native Ad View to your ad container.
        LinearLayout fb_nativeAd_Container = findViewById(R.id.facebook_native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad View.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_add, fb_nativeAd_Container, false);
        // The ad view is inflated without attaching, then added here, and the container is made
        // visible only once it holds content.
        fb_nativeAd_Container.addView(adView);
        fb_nativeAd_Container.setVisibility(View.VISIBLE);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.fb_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, fbnativeAd, true);
        // Index 0 places the AdChoices icon first in its container, which is looked up in the
        // activity layout rather than inside adView.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.fb_native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.fb_native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_ad_body);

        TextView sponsoredLabel = adView.findViewById(R.id.fb_native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.fb_native_ad_call_to_action);


        //Get Media Height---------- scale ad height to the phone screen -------------
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();

        //height relative to a 1280px tall reference screen
        ((LinearLayout.LayoutParams) layoutParams).height= (Adsclassforall.screenHeight*200)/1280;

        // Set the Text
        nativeAdTitle.setText(fbnativeAd.getAdvertiserName());
        nativeAdBody.setText(fbnativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbnativeAd.getAdSocialContext());

        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbnativeAd.hasCallToAction()?View.VISIBLE:View.INVISIBLE);
        nativeAdCallToAction.setText(fbnativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbnativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are passed as clickable, while adView, the
        // media view and the icon view are bound to the ad for rendering and tracking.
        fbnativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon,clickableViews);
    }

    /**
     * Loads one AdMob unified native ad into the placeholder frame. It is called from the Facebook
     * listener on error or on an invalidated ad.
     */
    private void showAdmobNativeAd(){
        Log.d(">>>>>------","load admob ads!");

        AdLoader.Builder builder=new AdLoader.Builder(this, this.getResources().getString(R.string.native_admob_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(">>>>>------","load admob ads--in listener-- ad loaded!");

                // The placeholder stays hidden until an ad actually arrives.
                FrameLayout frameLayout= findViewById(R.id.framelayout_admobplaceholder);
                frameLayout.setVisibility(View.VISIBLE);
                // Inflated with no parent, then filled by admob_UnifiedNativeAdView before it is
                // attached below.
                UnifiedNativeAdView unifiedNativeAdView= (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.add_admob_native,null);
                admob_UnifiedNativeAdView(unifiedNativeAd,unifiedNativeAdView);
                // Removing earlier children first leaves only the newest ad view in the frame.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Logs the error code only, and no further fallback is attempted.
                Log.d(">>>>>----", "ADMOB -unified- native ads failed to load = "+errorCode);

            }
        });

        // Video ads start muted.
        VideoOptions videoOptions=new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions=new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(nativeAdOptions);

        // Builds the loader from the settings above and requests one ad with a default AdRequest.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(">>>>>----", "ADMOB - native ads failed to load = "+errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Chooses between the video media view and the static image view depending on whether the ad
     * has video, hides the other one, binds headline, call to action, icon and advertiser views,
     * and finally attaches the ad to the view.
     */
    private void admob_UnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView){
        VideoController videoController=unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        //get views and set id
       com.google.android.gms.ads.formats.MediaView adMedia = unifiedNativeAdView.findViewById(R.id.set_ad_media);
        ImageView adImage = unifiedNativeAdView.findViewById(R.id.set_ad_image);

        //-----set height programtically
        ViewGroup.LayoutParams params=adMedia.getLayoutParams();
        // Both views get 200/1280 of the screen height, for example 2400 px tall gives 375 px.
        // Their layout params are cast to LinearLayout.LayoutParams, so each must sit in a
        // LinearLayout in add_admob_native.
        ViewGroup.LayoutParams paramsImage=adImage.getLayoutParams();

        ((LinearLayout.LayoutParams) params).height=(Adsclassforall.screenHeight*200)/1280;
        ((LinearLayout.LayoutParams) paramsImage).height=(Adsclassforall.screenHeight*200)/1280;

        // Video ads play in the media view and the image view is hidden; otherwise the image view
        // shows the ad's first image and the media view is hidden.
        if (videoController.hasVideoContent()){
            unifiedNativeAdView.setMediaView(adMedia);
            adImage.setVisibility(View.GONE);
            videoController.getAspectRatio();
        }else {
            unifiedNativeAdView.setImageView(adImage);
            adMedia.setVisibility(View.GONE);
            //to show list of images
            List<com.google.android.gms.ads.formats.NativeAd.Image> imagelist=unifiedNativeAd.getImages();
            // An ad with an empty image list leaves the image view without a drawable.
            if (imagelist.size()>0){
                adImage.setImageDrawable(imagelist.get(0).getDrawable());
            }
        }
        //Set other ad asset
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.nativead_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.set_ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.set_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser_inlayout));

        //set text nd image
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // The icon is optional, and a missing one collapses its view with GONE.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());

            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // The advertiser name is optional as well and is handled the same way as the icon.
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, once every asset view is assigned and filled, so the ad is bound to the
        // finished view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Stores the default display's pixel size in static fields of Adsclassforall, where the ad
     * sizing code reads the height.
     */
    private void setmobileScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Adsclassforall.screenwidth = metrics.widthPixels;
        Adsclassforall.screenHeight = metrics.heightPixels;
    }

    /**
     * Left empty, so slider scroll state has no effect in this activity.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Left empty, so scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Left empty, so selecting a page triggers nothing here.
     */
    @Override
    public void onPageSelected(int position) {

    }

}

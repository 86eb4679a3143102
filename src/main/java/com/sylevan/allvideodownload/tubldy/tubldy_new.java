/*
 * Hosts a WebView for browsing a video site, watches what its pages load to find video files, and
 * offers those files for download or playback. onCreate wires up the views and WebView clients,
 * then sends each address through reloadvideoURL, which checks it on a background task before the
 * WebView loads it or a search address from VideoURLUtils. Page callbacks keep videostrTitle and
 * videostrURL current and clear showvideolist when a page starts. onLoadResource and tubidy.com
 * history updates fill showvideolist, which the floating button reads to show a one-video or
 * many-video dialog. Downloads run as AsyncAndDownloadVideo tasks, recorded in the static
 * videolistAsync under a rising notification id, and onPause stores the current address for the
 * "last page" start-up mode.
 */
package com.sylevan.allvideodownload.tubldy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sylevan.allvideodownload.Adsclassforall;
import com.sylevan.allvideodownload.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class tubldy_new extends AppCompatActivity {

    /**
     * The one WebView that every load in this activity goes through; initWebView looks it up, so
     * it is null until then.
     */
    private WebView videowvHome;
    /**
     * Kept current by the page callbacks; the title labels dialog entries and downloads, and the
     * URL is what the home grid reloads and what onPause saves.
     */
    private String videostrTitle="", videostrURL="";
    /**
     * Last tubidy.com address passed to checkhtubidy, so a history update that repeats the same
     * address, such as a reload, does not fetch and parse it again.
     */
    private String videotubidyURLLast ="";
    /**
     * onResume loads this address into the WebView when it is not empty, and onPause resets it to
     * empty.
     */
    private String videoWebViewTempUrl ="";
    private GridView homegrideview;
    private RelativeLayout rlvideoHome;
    /**
     * Videos found on the current page. It is cleared when a page starts and before a tubidy
     * parse, filled by resource checks and quality parsing, and read by the download button.
     */
    private ArrayList<Video_URL> showvideolist =new ArrayList<>();
    private ProgressBar videoProgressBar;
    private FrameLayout videoFrameLayout;
    FloatingActionButton download_btn;

    /**
     * Set from the settings_save_history preference on every onPostResume.
     */
    private boolean sethistory =true;
    /**
     * Static flag that is true while the home layout is shown and false once a load hides it.
     */
    public static boolean ischecksetHome=true;

    /**
     * Static and incremented before each download, so the first download in a process uses 201,
     * the next 202, and so on.
     */
    public static int DOWNLOAD_NOTIFICATION_ID = 200;
   /**
    * Static list that pairs each started download task with its notification id; it is shared by
    * every instance of this activity in the process.
    */
   public static ArrayList<AddedToDownload> videolistAsync = new ArrayList<AddedToDownload>();

    String LogTAG = "myLog";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tubldy);

        // This check needs a connected network, while the check before the first load only needs
        // an active one.
        if (!isNetworkAvailablecheck()) {
            Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        }
        // show ad

       Adsclassforall.displayAdmobInterAd(this);



        download_btn = findViewById(R.id.dow_btn);

        // The shake is cut to 200 ms and played once on the download button.
        Animation animShake = AnimationUtils.loadAnimation(download_btn.getContext(), R.anim.shake);
        animShake.setDuration(200);

        download_btn.startAnimation(animShake);
        // initWebView must run first, because showHomepage uses rlvideoHome and videowvHome, which
        // initWebView looks up; in the other order those fields are still null.
        initWebView();
        showHomepage();



        // Any load requested by the start-up setting is followed by the tubidy.mobi load below,
        // which runs in all cases.
        if (isInternetConnectioninon()) {
            firstOpenwebsite();
        } else {
            Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        }
        // This also seeds the address that a home grid tap reloads until a page callback replaces
        // it.
        videostrURL = "https://tubidy.mobi/";
        reloadvideoURL(videostrURL);

}

    /**
     * True whenever an active network exists, even one that is only connecting.
     */
    private boolean isInternetConnectioninon() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activenetwork = connManager.getActiveNetworkInfo();
        return activenetwork != null;
    }
    /**
     * Stricter than isInternetConnectioninon: the active network must also report that it is
     * connected.
     */
    private boolean isNetworkAvailablecheck() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * settings_start_up_page picks the first page: 0 (the default) loads nothing, 1 loads the
     * saved home page, whose default is about:blank, and 2 loads the address that
     * saveLastcheckPage stored. With 2 and nothing saved, an empty string goes to reloadvideoURL.
     */
    private void firstOpenwebsite() {
        SharedPreferences homeSharepref = getSharedPreferences("video_downloader_settings",
                MODE_PRIVATE);
        String vhomepage = homeSharepref.getString("settings_home_page_url", "about:blank");

        int openPageType = homeSharepref.getInt("settings_start_up_page", 0);
        if (openPageType == 1) {
            reloadvideoURL(vhomepage);
        }
        if (openPageType == 2) {
            SharedPreferences videoSharepf = getSharedPreferences("video_downloader_main",
                    MODE_PRIVATE);
            String lastopenwebsite = videoSharepf.getString("settings_last_page_url", "");
            reloadvideoURL(lastopenwebsite);
        }
    }
    /**
     * Shows the home layout over the WebView, stops any load in progress, and attaches the grid's
     * tap handler.
     */
    private void showHomepage() {
        ischecksetHome = true;
        rlvideoHome.setVisibility(View.VISIBLE);
        videowvHome.stopLoading();
        initHomeView();

    }
    /**
     * Called by reloadvideoURL before each load so the WebView is no longer covered.
     */
    private void hideHomeView() {
        ischecksetHome = false;
        rlvideoHome.setVisibility(View.GONE);
    }
    /**
     * Looks up the views, binds the download button, enables JavaScript, file access and the HTML5
     * storage settings, and installs the clients whose callbacks keep the page state and the video
     * list current.
     */
    @SuppressWarnings("all")
    private void initWebView() {

        rlvideoHome = findViewById(R.id.RelativelayoutHome);
        homegrideview = findViewById(R.id.GrideViewHome);


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDownloadView(showvideolist);
            }
        });


        videowvHome = findViewById(R.id.webview_home);
        videoFrameLayout = findViewById(R.id.flayout);
        videoProgressBar = findViewById(R.id.videoprogressBar);
        WebSettings videowebSettings = videowvHome.getSettings();
        videowebSettings.setJavaScriptEnabled(true);
        videowebSettings.setAllowFileAccess(true);

        // The setters are looked up by name through reflection. All six share one try, so if any
        // lookup or call fails, the error is logged and the setters after it are skipped. The
        // cache limit 8388608 is 8 × 1024 × 1024 bytes, or 8 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                Log.d(LogTAG, "Enabling HTML5-Features");
                Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{
                        Boolean.TYPE
                });
                m1.invoke(videowebSettings, true);
                Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{
                        Boolean.TYPE
                });
                m2.invoke(videowebSettings, true);
                Method m3 = WebSettings.class.getMethod("setDatabasePath", new Class[]{
                        String.class
                });
                // Both storage paths are built from the package name, for example
                // /data/data/<package>/databases/.
                m3.invoke(videowebSettings, "/data/data/" + getPackageName() + "/databases/");
                Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{
                        Long.TYPE
                });
                m4.invoke(videowebSettings, 8388608L);
                Method m5 = WebSettings.class.getMethod("setAppCachePath", new Class[]{
                        String.class
                });
                m5.invoke(videowebSettings, "/data/data/" + getPackageName() + "/cache/");
                Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{
                        Boolean.TYPE
                });
                m6.invoke(videowebSettings, true);
                Log.d(LogTAG, "Enabled HTML5-Features");
            } catch (NoSuchMethodException e1) {
                Log.e(LogTAG, "Reflection fail", e1);
            } catch (InvocationTargetException e2) {
                Log.e(LogTAG, "Reflection fail", e2);
            } catch (IllegalAccessException e3) {
                Log.e(LogTAG, "Reflection fail", e3);
            }
        }

        // The progress bar is shown on every update, and the frame layout is hidden only when
        // progress reaches 100; shouldOverrideUrlLoading shows it again for the next navigation.
        videowvHome.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                videoProgressBar.setVisibility(View.VISIBLE);
                videoProgressBar.setProgress(progress);
                if (progress == 100) {
                    videoFrameLayout.setVisibility(View.GONE);
                }
            }

        });


            videowvHome.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                videoFrameLayout.setVisibility(View.VISIBLE);

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startedwebPage(url, view.getTitle());

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                loadingVideoPage(url,view.getTitle());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                loadingVideoPage(url,view.getTitle());

                if(url.contains("tubidy.com"))
                {
                    if(!videotubidyURLLast.equals(url))
                    {
                        videotubidyURLLast=url;
                        checkhtubidy(url);
                    }
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                finishedPage(url, view.getTitle());

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d(LogTAG, url);
                checkVideopathandurl(url);
            }

        });


    }
    /**
     * A tap on any grid item reloads videostrURL, whatever position was tapped.
     */
    private void initHomeView() {
        homegrideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                reloadvideoURL(videostrURL);

            }
        });
    }

    /**
     * Resets the candidate list before storing the new page's address and title.
     */
    private void startedwebPage(String url, String title) {

            showvideolist.clear();
            videostrTitle = title;
            videostrURL = url;
    }
    private void loadingVideoPage(String url, String title) {
        videostrTitle = title;
        videostrURL = url;
    }

    private void finishedPage(String url, String title){

        videostrTitle = title;
        videostrURL = url;
    }

    /**
     * Only hides the home view here; the WebView loads in onPostExecute, once the background check
     * has chosen an address.
     */
    private void reloadvideoURL(String url_loaded) {
       hideHomeView();
        new checkinternetconnection().execute(url_loaded);

    }


    /**
     * Starts one thread per loaded resource. openConnection sends nothing; the first header read
     * makes the request. A malformed address throws MalformedURLException, an IOException, which
     * leaves the connection null so the resource is skipped.
     */
    private void checkVideopathandurl(final String url) {
            Thread thread=new Thread(){
                @Override
                public void run() {
                   URLConnection urlconection = null;
                    try {
                        urlconection = (new URL(url)).openConnection();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (urlconection != null) {
                        String type = urlconection.getHeaderField("Content-Type");
                        if (type != null) {
                            if (type.contains("video")) {
                                Log.d("myLogVideo", url);
                                // getContentLength gives -1 when the length is unknown or larger
                                // than Integer.MAX_VALUE. Such sizes come out negative and fail
                                // the check against 0.1.
                                double size = urlconection.getContentLength();
                                // Turns bytes into MB cut to one decimal place: 5,500,000 /
                                // 1,048,576 ≈ 5.245, × 10 = 52.45, truncated to 52, / 10 = 5.2,
                                // which gives "5.2 MB". A size of exactly 0.1 is left out, so 0.2
                                // MB is the smallest listed.
                                size /= (1024 * 1024);
                                size *= 10;
                                int new_size = (int) size;
                                size = new_size;
                                size /= 10;
                                if(size>0.1) {
                                    final Video_URL url_new = new Video_URL(url, (size) + " MB");
                                    // The same resource can be loaded more than once, so an entry
                                    // is added only if the list does not already hold an equal
                                    // one. This is done on the main thread, where the list is
                                    // cleared and read.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!VideoList.CheckVideoExist(showvideolist,url_new))
                                            {
                                                showvideolist.add(url_new);

                                            }
                                        }
                                    });


                                }
                            }

                        }
                        // Only the headers are needed, so the connection is released here
                        // rather than left holding the resource's body.
                        if (urlconection instanceof HttpURLConnection) {
                            ((HttpURLConnection) urlconection).disconnect();
                        }
                    }
                }
            };
            thread.start();

    }
    /**
     * Clears the list, then fetches the page with a desktop browser user agent and reads its
     * quality table into showvideolist. When the URL pattern finds no match, a toast is shown and
     * no request is made.
     */
    private void checkhtubidy(String Murl) {
        showvideolist.clear();

        // All spaces are removed before the address is matched and requested.
        final String url = Murl.replaceAll(" ", "");

        String regURL = tubidy_Download_Vid.getvideoRegexBack(url,"(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
        if(regURL.isEmpty())
        {
            Toast.makeText(this, "Please Check Url and try again!", Toast.LENGTH_SHORT).show();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        client.get(regURL, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if(response!=null)
                {
                    // The pattern ends on }]}, which lies outside its capture groups, so }]} is
                    // appended to a non-empty match before it is parsed as JSON.
                    String jsonregVideoData = tubidy_Download_Vid.getvideoRegexBack(response,"\"qualities\":((.+?))\\}\\]\\}");
                    if(!jsonregVideoData.isEmpty())
                    {
                        jsonregVideoData+="}]}";
                    }

                    // Each quality key gets its own try, so a missing key, an array with fewer
                    // than two entries or an entry without "url" skips only that quality. An empty
                    // match makes every parse throw, so nothing is added.
                    try {
                        JSONObject jo = new JSONObject(jsonregVideoData);
                        if (jo.getJSONArray("360") != null) {
                            // The second entry (index 1) of each quality array supplies the
                            // address, and the label ("360p", "380p", "480p", "720p", "1080p")
                            // takes the place of a size.
                            String videoData = jo.getJSONArray("360").getJSONObject(1).getString("url");
                            if(videoData!=null) {
                                Video_URL Url_new = new Video_URL(videoData, "360p");
                                if(!VideoList.CheckVideoExist(showvideolist,Url_new))
                                {
                                    showvideolist.add(Url_new);

                                }


                            }
                        }
                    } catch (JSONException e1) {

                    }

                    try {

                        JSONObject jo = new JSONObject(jsonregVideoData);
                        if (jo.getJSONArray("380") != null) {
                            String videoData = jo.getJSONArray("380").getJSONObject(1).getString("url");
                            if(videoData!=null) {
                                Video_URL Url_new = new Video_URL(videoData, "380p");
                                if(!VideoList.CheckVideoExist(showvideolist,Url_new))
                                {
                                    showvideolist.add(Url_new);

                                }

                            }
                        }
                    } catch (JSONException e1) {

                    }

                    try {

                        JSONObject jo = new JSONObject(jsonregVideoData);
                        if (jo.getJSONArray("480") != null) {
                            String videoData = jo.getJSONArray("480").getJSONObject(1).getString("url");
                            if(videoData!=null) {
                                Video_URL Url_new = new Video_URL(videoData, "480p");
                                if(!VideoList.CheckVideoExist(showvideolist,Url_new))
                                {
                                    showvideolist.add(Url_new);

                                }

                            }

                        }
                    } catch (JSONException e1) {

                    }
                    try {

                        JSONObject jo = new JSONObject(jsonregVideoData);
                        if (jo.getJSONArray("720") != null) {
                            String videoData = jo.getJSONArray("720").getJSONObject(1).getString("url");
                            if(videoData!=null) {
                                Video_URL Url_new = new Video_URL(videoData, "720p");
                                if(!VideoList.CheckVideoExist(showvideolist,Url_new))
                                {
                                    showvideolist.add(Url_new);

                                }

                            }
                        }

                    } catch (JSONException e1) {

                    }
                    try {

                        JSONObject jo = new JSONObject(jsonregVideoData);
                        if (jo.getJSONArray("1080") != null) {
                            String videoData = jo.getJSONArray("1080").getJSONObject(1).getString("url");
                            if(videoData!=null) {
                              Video_URL Url_new = new Video_URL(videoData, "1080p");
                                if(!VideoList.CheckVideoExist(showvideolist,Url_new))
                                {
                                    showvideolist.add(Url_new);

                                }

                            }
                        }

                    } catch (JSONException e1) {

                    }

                }
            }

            // A failed request leaves the list as checkhtubidy cleared it, so the button then
            // shows the notice.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

            }

        });


    }



    /**
     * Chooses the dialog from the list size: 0 shows the notice, 1 goes straight to the
     * single-video dialog, and 2 or more show the selection list first.
     */
    private void onClickDownloadView(ArrayList<Video_URL> video_url_list) {

        if (video_url_list.size() > 0) {

            if (video_url_list.size() == 1) {
               dialogofDetectOneVideofromurl(video_url_list.get(0));
            } else {
                dialogDetectManyVideo(video_url_list);
            }
        } else {
            NotDetectVideopopup();
        }

    }
    private void dialogofDetectOneVideofromurl(Video_URL video_url)
    {
        final String vid_url = video_url.getVideo_url();
        String vid_size = video_url.getVideosize();
        // Labels the offer with the current page title and the entry's size text, such as "Title -
        // 5.2 MB" or "Title - 720p".
        String file_name = videostrTitle + " - " + vid_size;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(" Do you want to download this video");
        builder.setMessage(file_name);
        // "Download" starts a background download, while the negative button, "Open", hands the
        // address to a video player instead.
        builder.setPositiveButton("Download",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "Download started..!! ", Toast.LENGTH_LONG).show();
                        downloadselectedVideo(vid_url);
                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton("Open",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openVideofromurl(vid_url);
                        dialog.dismiss();

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }
    private void openVideofromurl(String vid_url)
    {
        Intent videoToOpen = new Intent(Intent.ACTION_VIEW);
        videoToOpen.setDataAndType(Uri.parse(vid_url), "video/*");
        startActivity(videoToOpen);
    }
    // Funct to download video
    private void downloadselectedVideo(String vid_url) {

        // The id is incremented first, so each task gets its own notification id.
        // THREAD_POOL_EXECUTOR lets downloads run in parallel instead of waiting behind other
        // AsyncTasks such as the address check.
        DOWNLOAD_NOTIFICATION_ID++;
        //Execute AsyncTask to download video.
        AsyncAndDownloadVideo async = new AsyncAndDownloadVideo(tubldy_new.this,DOWNLOAD_NOTIFICATION_ID,videostrTitle,vid_url);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //Add to AddedToDownload
        videolistAsync.add(new AddedToDownload(async,DOWNLOAD_NOTIFICATION_ID));


    }
    /**
     * Rows are built in list order, so a tapped position is also the index into video_url_list.
     * Each row shows the page title with that entry's size or quality.
     */
    private void dialogDetectManyVideo(final ArrayList<Video_URL> video_url_list)
    {
        ArrayList<String> names = new ArrayList<String>();
        for(int i=0; i<video_url_list.size(); i++){

            names.add(videostrTitle+ " - " + video_url_list.get(i).getVideosize());
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                names));

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Video");
        builder.setView(listView);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialogBox = builder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the single-video dialog for the chosen entry, then dismisses the list so
                // only that dialog stays on screen.
                dialogofDetectOneVideofromurl(video_url_list.get(position));
                if (alertDialogBox.isShowing()) {
                    alertDialogBox.dismiss();
                }

            }
        });

        alertDialogBox.show();

    }

    /**
     * Shown when the button is pressed and no video has been found on the current page.
     */
    private void NotDetectVideopopup()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Notice");
        builder.setMessage("Can not get any videos. Please play video on website and try again.");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        loadAppSettings();
    }
    private void loadAppSettings() {
        SharedPreferences videosettingshared = getSharedPreferences("video_downloader_settings",
                MODE_PRIVATE);
        // Stored value 1, which is also the default, sets sethistory; any other value clears it.
        int savedHistory = videosettingshared.getInt("settings_save_history", 1);
        if (savedHistory == 1) {
            sethistory = true;
        } else {
            sethistory = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!videoWebViewTempUrl .equals(""))
        {if(videoWebViewTempUrl  != null) {
            videowvHome.loadUrl(videoWebViewTempUrl );
        }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current address is saved before the held address is reset.
        saveLastcheckPage();
        videoWebViewTempUrl ="";

    }

    /**
     * clear() removes every other key in video_downloader_main, so the file holds only the last
     * address. commit() writes it at once, before onPause returns.
     */
    private void saveLastcheckPage() {
        SharedPreferences sharedPref = getSharedPreferences("video_downloader_main",
                MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString("settings_last_page_url", videostrURL);
        editor.commit();
    }


    //***** check connection video page ******//

    private class checkinternetconnection extends AsyncTask<String, Void, Boolean> {


        /**
         * Both fields start as the raw input. str_video_URL is normalized and may switch to https,
         * while video_query keeps the raw text for the search fallback.
         */
        private String str_video_URL = "", video_query = "";
        @Override
        protected Boolean doInBackground(String... params) {

            str_video_URL = params[0];
            video_query = params[0];
            try{
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();  //check if network info is now available
                // With no active network, or one that is neither connected nor connecting, no
                // request is made and the task returns false.
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    // The input goes through VideoURLUtils.stdvideoUrl before it is opened. Text
                    // that still cannot form a URL throws MalformedURLException, an IOException,
                    // which ends in false and the search path.
                    str_video_URL = VideoURLUtils.stdvideoUrl(str_video_URL);
                    URL url = new URL(str_video_URL);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // A 900 ms connect timeout keeps the check short; only status 200 counts as
                    // success.
                    con.setConnectTimeout(900);
                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        con.disconnect();
                        return true;
                    } else {
                        con.disconnect();
                        // On any status other than 200, a second attempt is made with the
                        // leading "http:" replaced by "https:"; an https address is tried again
                        // as it is.
                        str_video_URL = str_video_URL.replaceFirst("^http:", "https:");
                        URL https_url = new URL(str_video_URL);
                        HttpURLConnection https_con = (HttpURLConnection) https_url.openConnection();
                        // The second attempt allows 1000 ms to connect.
                        https_con.setConnectTimeout(1000);
                        https_con.connect();
                        if (https_con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            https_con.disconnect();
                            return true;
                        } else {
                            https_con.disconnect();
                            return false;
                        }

                    }
                }

            }catch(IOException e){
                e.printStackTrace();
            }

            // Reached when there is no usable network or a request throws an IOException.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            if (success) {
                videowvHome.loadUrl(str_video_URL);

            } else {
                videowvHome.loadUrl(VideoURLUtils.GoogleSearchUrlget(video_query));
            }
        }


    }
}

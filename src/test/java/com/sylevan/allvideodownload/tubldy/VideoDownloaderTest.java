/*
 * Tests drive the video browser screen from the launcher onward: each test opens it, plays the
 * WebView's part by calling the screen's WebViewClient with page starts and resource loads, then
 * checks the found-video list, dialogs, notifications, toasts and saved files. A loopback HTTP
 * server answers every fetch and counts requests per path in served. The screen's background tasks
 * pile up in tasks until runNextTask runs one to completion on its own thread.
 * startServerAndBrowser must run before openBrowser, and openBrowser before any helper that uses
 * browser, webView or client.
 */
package com.sylevan.allvideodownload.tubldy;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sylevan.allvideodownload.AppTest;
import com.sylevan.allvideodownload.R;
import com.sylevan.allvideodownload.start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser screen as a user reaches it from start. The WebView draws nothing here, so the test
 * plays the browser's part through the WebViewClient the screen set; pages and videos come from a
 * server on 127.0.0.1. The screen's AsyncTasks wait in a queue until the test runs them, and the
 * check of the fixed start site is dropped, so that site is never contacted.
 */
public class VideoDownloaderTest extends AppTest {
    /**
     * 300 KiB is 307200 bytes, which the offer test expects the dialog to show as 0.2 MB.
     */
    static final int VIDEO_BYTES = 300 * 1024;

    HttpServer server;
    String base;
    /**
     * Server threads write this while the test thread reads it, hence the concurrent map and
     * atomic counters; a path is counted when its request arrives, before the reply is sent.
     */
    final Map<String, AtomicInteger> served = new ConcurrentHashMap<>();
    /**
     * Holds each AsyncTask the screen executes, in order, so a test chooses when it runs.
     */
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    ActivityController<tubldy_new> controller;
    tubldy_new browser;
    WebView webView;
    /**
     * The client the screen installed on its WebView; tests call its callbacks directly.
     */
    WebViewClient client;

    @Before
    public void startServerAndBrowser() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 0 takes the system default;
        // binding to loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool serves several fetches at once and keeps request handling off the test
        // thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            served.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] body;
            String type;
            // Checks go in this order, so a path ending in video.mp4 gets the video body even
            // under /tubidy.com/; /tubidy.com/watch/1 reaches the third branch.
            if (path.endsWith("video.mp4")) {
                body = new byte[VIDEO_BYTES];
                type = "video/mp4";
            } else if (path.endsWith("small.mp4")) {
                body = new byte[100 * 1024];
                type = "video/mp4";
            } else if (path.startsWith("/tubidy.com/")) {
                // base is read when a request comes in, after it was set below; quality 360 points
                // at the served video, and 720 at missing.mp4, which falls through to a 404, so
                // picking 720 makes a download fail.
                body = ("<script>var player = {\"qualities\":{\"360\":[{\"id\":1},{\"url\":\"" + base + "/video.mp4\"}],"
                        + "\"720\":[{\"id\":2},{\"url\":\"" + base + "/missing.mp4\"}]}]};</script>").getBytes();
                type = "text/html";
            } else if (path.endsWith(".html")) {
                // Other pages get as many zero bytes as the video, typed as HTML.
                body = new byte[VIDEO_BYTES];
                type = "text/html";
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built after start so the port the system chose is known.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // From here on, any AsyncTask the screen executes is queued in tasks rather than run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // made at the app's first start in its process; each test here has new storage
        appFolder().mkdirs();
    }

    @After
    public void stopServer() {
        // Restores the default executor so the queue does not outlive this test.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // A delay of 0 stops without waiting for open exchanges.
        server.stop(0);
    }

    void openBrowser() {
        // The start-up page tests open the screen twice; leftovers from the first opening must not
        // be run for the second.
        tasks.clear();
        start launcher = open(start.class, null);
        launcher.findViewById(R.id.start_video_downloader).performClick();
        // The screen is built from the very Intent the launcher's button sent.
        controller = Robolectric.buildActivity(tubldy_new.class, shadowOf(launcher).getNextStartedActivity()).setup();
        browser = controller.get();
        idle();
        // onCreate's last task checks the fixed start site, which is not reached from here
        tasks.removeLast();
        webView = browser.findViewById(R.id.webview_home);
        client = shadowOf(webView).getWebViewClient();
    }

    /** Runs the next background task the screen started, then its result on the main thread. */
    void runNextTask() throws InterruptedException {
        // On an empty queue poll gives null, and a thread with no target does nothing; join makes
        // the task finish before idle delivers its result.
        Thread worker = new Thread(tasks.poll());
        worker.start();
        worker.join();
        idle();
    }

    /** Starts a page with the given title, as the WebView does when it loads one. */
    void startPage(String title, String url) {
        webView.loadDataWithBaseURL(null, "", "text/html", null, title);
        client.onPageStarted(webView, url, null);
    }

    @SuppressWarnings("unchecked")
    List<Video_URL> found() {
        try {
            // Reads the private list by name; renaming that field turns every use into an
            // AssertionError.
            Field list = tubldy_new.class.getDeclaredField("showvideolist");
            list.setAccessible(true);
            return (List<Video_URL>) list.get(browser);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    AlertDialog pressDownloadButton() {
        browser.findViewById(R.id.dow_btn).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    void findTheVideo(String title) throws Exception {
        startPage(title, base + "/watch.html");
        // A resource load is how the screen learns of a video; the wait covers the screen's own
        // check of the URL.
        client.onLoadResource(webView, base + "/video.mp4");
        await(() -> found().size() == 1);
    }

    void pressDownload(AlertDialog dialog) throws InterruptedException {
        // idle lets the click queue the download task, which runNextTask then runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        runNextTask();
    }

    Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(tubldy_new.DOWNLOAD_NOTIFICATION_ID);
    }

    @Test
    public void aVideoOnThePageIsListedOnceAndOffered() throws Exception {
        openBrowser();
        findTheVideo("Holiday Clip");
        client.onLoadResource(webView, base + "/video.mp4");
        client.onLoadResource(webView, base + "/small.mp4");
        client.onLoadResource(webView, base + "/style.html");
        // video.mp4 is counted twice, once from findTheVideo and once for the repeat load above.
        await(() -> served.get("/video.mp4").get() == 2 && served.containsKey("/small.mp4") && served.containsKey("/style.html"));
        // Counts rise when a request arrives, so this pause lets the screen finish handling the
        // replies before the list is checked.
        Thread.sleep(300);

        // Neither the repeated URL nor small.mp4 nor the HTML resource adds an entry.
        assertEquals(1, found().size());
        AlertDialog offer = pressDownloadButton();
        assertEquals("Holiday Clip - 0.2 MB", message(offer));
        // The negative button opens the video in a viewer instead of downloading it.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(base + "/video.mp4"), viewer.getData());
        assertEquals("video/*", viewer.getType());
    }

    @Test
    public void downloadSavesTheVideoNamedFromThePageTitle() throws Exception {
        openBrowser();
        findTheVideo("Holiday Clip");

        pressDownload(pressDownloadButton());
        File saved = new File(appFolder(), "Holiday Clip.mp4");
        // The saved file must match the served body byte for byte, all 307200 zeros.
        assertArrayEquals(new byte[VIDEO_BYTES], Files.readAllBytes(saved.toPath()));
        assertEquals("Download Success", lastNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(saved.getPath(), ShadowToast.getTextOfLatestToast());
        // The saved path is also shown in a toast and handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    @Test
    public void titlesAreCleanedAndASecondDownloadGetsItsOwnName() throws Exception {
        openBrowser();
        // The title is expected to become TripVideoClip partone: the hyphen, slash, colon and dot
        // go, the space stays.
        findTheVideo("Trip-Video/Clip: part.one");

        pressDownload(pressDownloadButton());
        pressDownload(pressDownloadButton());
        List<File> saved = listed(appFolder(), ".mp4");
        assertEquals(2, saved.size());
        assertTrue(new File(appFolder(), "TripVideoClip partone.mp4").exists());
        for (File file : saved) {
            // The second save of the same title gets an underscore and digits before .mp4.
            assertTrue(file.getName(), file.getName().matches("TripVideoClip partone(_\\d+)?\\.mp4"));
        }
    }

    /** Opens a tubidy page titled Song and presses the download button, which offers a pick. */
    ListView pickFromTubidyPage() throws Exception {
        openBrowser();
        startPage("Song", base + "/tubidy.com/watch/1");
        // Reporting the visit of a /tubidy.com/ URL makes the screen fetch that page and list one
        // entry per quality, so two.
        client.doUpdateVisitedHistory(webView, base + "/tubidy.com/watch/1", false);
        await(() -> found().size() == 2);
        return findList(pressDownloadButton());
    }

    @Test
    public void aTubidyPageOffersItsQualitiesToPickFrom() throws Exception {
        ListView qualities = pickFromTubidyPage();
        assertEquals("Song - 360p", qualities.getItemAtPosition(0));
        assertEquals("Song - 720p", qualities.getItemAtPosition(1));
        // Picking an entry opens a dialog offering just that quality.
        qualities.performItemClick(null, 1, 1);
        assertEquals("Song - 720p", message(ShadowDialog.getLatestDialog()));
    }

    /** The list the picker dialog shows. */
    static ListView findList(Dialog dialog) {
        // Breadth-first walk from the dialog's decor view; the first ListView met is returned.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!(views.peek() instanceof ListView)) {
            View view = views.poll();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return (ListView) views.peek();
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesNoFile() throws Exception {
        // Picks 720, whose URL the server answers with 404.
        pickFromTubidyPage().performItemClick(null, 1, 1);

        pressDownload((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Download Failure", lastNotification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Download Failure", ShadowToast.getTextOfLatestToast());
        // The failed download leaves no partial file under the title's name.
        assertFalse(new File(appFolder(), "Song.mp4").exists());
    }

    @Test
    public void withNothingFoundTheButtonGivesANotice() {
        openBrowser();
        // No resource load is reported, so the list stays empty.
        startPage("Empty", base + "/empty.html");

        assertTrue(message(pressDownloadButton()).startsWith("Can not get any videos."));
    }

    SharedPreferences settings() {
        // The preference file name and keys must match the ones the screen reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE);
    }

    @Test
    public void theStartUpPageOpensWhenReachableElseASearchForIt() throws Exception {
        // Start-up mode 1 opens the home page URL when it answers; the queued task makes that
        // check.
        settings().edit().putInt("settings_start_up_page", 1).putString("settings_home_page_url", base + "/home.html").commit();
        openBrowser();
        runNextTask();
        assertEquals(base + "/home.html", shadowOf(webView).getLastLoadedUrl());

        settings().edit().putString("settings_home_page_url", base + "/gone").commit();
        openBrowser();
        runNextTask();
        // /gone gets a 404, so the screen loads the search URL built from the home page address.
        assertEquals(VideoURLUtils.GoogleSearchUrlget(base + "/gone"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void thePageSavedOnPauseReopensWithStartUpPageTwo() throws Exception {
        openBrowser();
        startPage("Last", base + "/last.html");
        // Pausing stores the current page's URL, which start-up mode 2 loads on the next opening.
        controller.pause();

        settings().edit().putInt("settings_start_up_page", 2).commit();
        openBrowser();
        runNextTask();
        assertEquals(base + "/last.html", shadowOf(webView).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests of ExeActivity's start-up. They cover which bundle URL the WebView loads and
 * which theme Config ends with, and how a file opened or shared from another app is copied into
 * the user's folder while the file list opens. They also cover waiting for login before that copy,
 * deep-link parameters reaching the page through the Cordova bridge, and the Gson and Uri helpers.
 * Every test uses the folder TestApp gives for "exeuser", and the After method deletes its parent
 * so no copy leaks into the next test. File checks poll with a bounded wait.
 */
package com.bridario.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.bridario.exe.increment.ExePreference;
import com.calretra.CalreTraDataListActivity;
import com.google.gson.GsonBuilder;
import com.richeditor.UploadFileUtils;

import gsonadapter.IntTypeAdapter;

import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.engine.SystemWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import pojo.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ExeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The folder where copies are expected for user "exeuser"; the tests that need a copy log this
     * user in through TestApp first.
     */
    private final File folder = TestApp.userFolder("exeuser");

    @After
    public void clean() {
        // Deletes the parent of the user folder, so everything copied during the test is removed.
        TestApp.delete(folder.getParentFile());
    }

    private static String loadedUrl(ExeActivity activity) {
        // Finds the WebView by id 100; its shadow reports the last URL it was asked to load.
        WebView webView = activity.findViewById(100);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** After ExeActivity took a file that another app opens or shares: the list opens and the copy lands. */
    private void assertLandsInTheList(String name) throws Exception {
        // The list screen must be the next activity started; only then is the copy awaited.
        assertEquals(CalreTraDataListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // Polls up to 50 times at 50 ms, about 2.5 s in all, because the file may appear after the
        // list screen has started.
        for (int i = 0; i < 50 && !new File(folder, name).exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(folder, name).exists());
    }

    @Test
    public void loadsTheDeployedBundleWithoutTheme() {
        // A stored uuid makes the activity load index.html from the private folder of that name.
        // That folder has no theme.properties, so navigationColor stays null.
        new ExePreference(app).setUUID("v1");
        ExeActivity activity = Robolectric.buildActivity(ExeActivity.class).setup().get();
        assertEquals(app.getDir("v1", Context.MODE_PRIVATE).toURI() + "index.html", loadedUrl(activity));
        assertNull(Config.navigationColor);
    }

    @Test
    public void loadsTheLaunchUrlWithTheBundledTheme() {
        // With no stored uuid, the asset bundle and its theme.properties are used, so
        // navigationColor takes the bundled value.
        ExeActivity activity = Robolectric.buildActivity(ExeActivity.class).setup().get();
        assertEquals("file:///android_asset/www/index.html", loadedUrl(activity));
        assertEquals("#1E6FB8", Config.navigationColor);
    }

    @Test
    public void viewedPdfLandsInTheUserFolder() throws Exception {
        TestApp.login("exeuser", true);
        // A file in a temp folder outside the app, opened through a file: Uri with ACTION_VIEW
        // while the user is logged in.
        File src = TestApp.put(Files.createTempDirectory("other").toFile(), "report.pdf", 1000);
        Robolectric.buildActivity(ExeActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(src), "application/pdf")).setup();
        assertLandsInTheList("report.pdf");
    }

    @Test
    public void viewedFileInsideTheAppIsNotCopiedOut() throws Exception {
        TestApp.login("exeuser", true);
        // A file already under the app's files folder still opens the list, but after half a
        // second no copy has appeared in the user folder.
        File own = TestApp.put(app.getFilesDir(), "own.pdf", 1000);
        Robolectric.buildActivity(ExeActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(own), "application/pdf")).setup();
        assertEquals(CalreTraDataListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        Thread.sleep(500);
        assertFalse(new File(folder, "own.pdf").exists());
    }

    @Test
    public void viewedImageWithoutClipDataLandsInTheUserFolder() throws Exception {
        TestApp.login("exeuser", true);
        File src = TestApp.put(Files.createTempDirectory("gallery").toFile(), "scan.jpg", 1000);
        // An image viewed with no ClipData on the intent must still be copied, going by the data
        // Uri alone.
        Robolectric.buildActivity(ExeActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(src), "image/*")).setup();
        assertLandsInTheList("scan.jpg");
    }

    @Test
    public void sharedImageLandsInTheUserFolder() throws Exception {
        TestApp.login("exeuser", true);
        File src = TestApp.put(Files.createTempDirectory("gallery").toFile(), "photo.png", 1000);
        // A content: Uri whose cursor answers the _data column, the value of
        // MediaStore.MediaColumns.DATA that UploadFileUtils queries, with the real file's path.
        Uri media = Uri.parse("content://gallery/images/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_data"));
        cursor.setResults(new Object[][]{{src.getPath()}});
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, media);
        send.setClipData(ClipData.newRawUri(null, media));
        ActivityController<ExeActivity> controller = Robolectric.buildActivity(ExeActivity.class, send).create();
        // Registered on the activity's own resolver after create but before start and resume run.
        shadowOf(controller.get().getContentResolver()).setCursor(media, cursor);
        controller.start().resume();
        assertLandsInTheList("photo.png");
    }

    @Test
    public void fileOpenedLoggedOutLandsAfterTheHomePageLoads() throws Exception {
        File src = TestApp.put(Files.createTempDirectory("other").toFile(), "plan.docx", 1000);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(src), "application/msword");
        ExeActivity activity = Robolectric.buildActivity(ExeActivity.class, view).setup().get();
        // While the user is logged out, no activity has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestApp.login("exeuser", true);
        WebView webView = activity.findViewById(100);
        // Completes the first page load, then loads the home route with the user now logged in;
        // the pending file must then be copied and the list opened.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("file:///android_asset/www/main.html#/home/index");
        assertLandsInTheList("plan.docx");
    }

    @Test
    public void deepLinkParametersReachThePage() throws Exception {
        Bundle params = new Bundle();
        params.putString("page", "news");
        // The page parameters travel as a Bundle under mwBundle.
        Intent intent = new Intent().putExtra("mwBundle", params).putExtra("runningNewResume", true);
        ActivityController<ExeActivity> controller = Robolectric.buildActivity(ExeActivity.class, intent).create().start();
        // The page's cordova.js would turn the bridge on; no JavaScript runs here, so the test does.
        SystemWebView webView = controller.get().findViewById(100);
        // Reflection reaches the private queue so the test can set its bridge mode and read back
        // what would be sent to JavaScript.
        Field field = webView.getCordovaWebView().getClass().getDeclaredField("nativeToJsMessageQueue");
        field.setAccessible(true);
        NativeToJsMessageQueue queue = (NativeToJsMessageQueue) field.get(webView.getCordovaWebView());
        // Set before resume so that a message queued during resume can be read back by
        // popAndEncode.
        queue.setBridgeMode(0);
        controller.resume();
        // The parameters arrive as a JSON object passed to window.exeUniversalLinks.
        assertTrue(queue.popAndEncode(false).contains("window.exeUniversalLinks({\"page\":\"news\"})"));
    }

    @Test
    public void loginTenantAndFilePathsAreRead() {
        GsonBuilder gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntTypeAdapter());
        // With the adapter registered, tenantId "" reads as null and "12" as 12; a file: Uri comes
        // back as its plain path, with the space left unencoded.
        assertNull(gson.create().fromJson("{\"tenantId\":\"\"}", UserInfo.class).getTenantId());
        assertEquals(Integer.valueOf(12), gson.create().fromJson("{\"tenantId\":\"12\"}", UserInfo.class).getTenantId());
        assertEquals("/tmp/a b.pdf", UploadFileUtils.getPath(app, Uri.fromFile(new File("/tmp/a b.pdf"))));
    }
}

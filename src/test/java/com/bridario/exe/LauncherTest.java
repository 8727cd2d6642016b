/*
 * Robolectric tests of the MainActivity launcher. UpdateServer serves a one-page bundle and a
 * version on local port 8090, and the tests check that the bundle is stored, that deep-link
 * parameters are passed on, that a newer version is offered, that a failed check still goes on,
 * and that a permission denial finishes the launcher. The launcher's checks run off the main
 * thread, so the tests poll through TestApp.nextStarted or their own loop rather than asserting
 * right after setup. stop() frees the port so the next test can serve again.
 */
package com.bridario.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.bridario.exe.increment.ExePreference;
import com.mylhyl.acp.AcpActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Granting both of these before launch lets the Acp stub call onGranted directly instead of
     * starting AcpActivity.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    private void serve(int versionCode) throws Exception {
        File bundle = Files.createTempDirectory("bundle").toFile();
        try (FileWriter index = new FileWriter(new File(bundle, "index.html"))) {
            index.write("<html>new bundle</html>");
        }
        // Port 8090 is also the port in the apk URL. The versionCode given here, compared with
        // BuildConfig.VERSION_CODE, decides whether an update is offered: equal values mean no
        // update, and one higher means an offer.
        server = UpdateServer.start(8090, bundle, versionCode, "9.9.9", "http://127.0.0.1:8090/app.apk");
    }

    @After
    public void stop() {
        // The deep-link and failed-check tests never call serve, so server can still be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void startLoadsTheNewestBundleThenKeepsIt() throws Exception {
        serve(BuildConfig.VERSION_CODE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the first launch the launcher starts ExeActivity, finishes itself, and copies the
        // served index.html into the private directory named by the stored UUID.
        assertEquals(ExeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        String uuid = new ExePreference(app).getUUID();
        assertTrue(new File(app.getDir(uuid, Context.MODE_PRIVATE), "index.html").isFile());

        // A second launch against the same server goes on to ExeActivity again and keeps the same
        // UUID.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ExeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals(uuid, new ExePreference(app).getUUID());
    }

    @Test
    public void deepLinkReachesExeActivityWithItsParameters() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bridario://open?page=news&id=7"));
        // Only create() runs, because the link is handled there; the parameters reach ExeActivity
        // as strings in "mwBundle", so id is "7", not a number.
        Activity launcher = Robolectric.buildActivity(MainActivity.class, link).create().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        Bundle params = started.getBundleExtra("mwBundle");
        assertEquals(ExeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("news", params.getString("page"));
        assertEquals("7", params.getString("id"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndCancelGoesOn() throws Exception {
        // One version above the app's own code makes the server's version newer.
        serve(BuildConfig.VERSION_CODE + 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = null;
        // The offer comes from background work, so this polls for up to 100 rounds of 50 ms (about
        // 5 seconds), idling the main looper each round so the dialog can be shown.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        // The title carries the server's version name, and the negative button declines the update
        // and lets the launch go on.
        assertTrue(shadowOf(dialog).getTitle().toString().contains("9.9.9"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(ExeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedCheckGoesOnAndKeepsTheStoredBundle() throws Exception {
        // With no server on 8090 the check fails, yet the launch still reaches ExeActivity and the
        // stored UUID stays "stored".
        new ExePreference(app).setUUID("stored");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ExeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals("stored", new ExePreference(app).getUUID());
    }

    @Test
    public void deniedPermissionFinishesTheLauncher() throws Exception {
        serve(BuildConfig.VERSION_CODE);
        // Without granted permissions the Acp stub starts AcpActivity, which the test then builds
        // from that intent.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = TestApp.nextStarted();
        assertEquals(AcpActivity.class.getName(), ask.getComponent().getClassName());
        Activity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        // Two denials, one for each of the two requested storage permissions, in the order they
        // were requested.
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The negative button is the dialog's close, which reports the denial; the launcher must
        // then finish and start nothing, so nextStarted gives null after its 10 seconds of
        // polling.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertNull(TestApp.nextStarted());
    }
}

/*
 * start builds a main or deep-link intent and runs one launch per requested start. launch follows
 * the screens the app starts until ExeActivity is reached, answering each permission request with
 * Allow, and open builds each screen through its lifecycle.
 */
package com.bridario.exe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's example: the host's part of starting the app under Robolectric. It launches
 * MainActivity (with -Dlink=... as a deep link), taps Allow on the permission request, hands each
 * started activity on as Android would and prints each screen and the URL that the web view loads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("link") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link")));
        }
        // -Dstarts=2 starts the app a second time, as a user opening it again would.
        for (int start = Integer.getInteger("starts", 1); start > 0; start--) {
            // Each launch gets its own copy of the intent, so anything one launch adds to it does
            // not reach the next.
            if (!launch(new Intent(intent))) {
                return;
            }
        }
    }

    private static boolean launch(Intent intent) throws Exception {
        Activity screen = open(MainActivity.class, intent);
        // At most 300 rounds, and each round without a new screen sleeps 100 ms, so background
        // work gets about 30 seconds. If ExeActivity never comes, the last screen opened is used.
        for (int i = 0; i < 300 && !(screen instanceof ExeActivity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Any dialog still showing, such as an update offer or a denial, ends the run after
            // printing its title and message.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + shadowOf(dialog).getMessage());
                return false;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
                continue;
            }
            if (next.getComponent() == null) {
                continue; // the system's own screen, such as the permission prompt answered below
            }
            screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                System.out.println("permission: Allow " + String.join(", ", request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission
                // is answered as allowed. Granting first means later checkSelfPermission calls
                // agree with that answer.
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the web view by id 100 on the last screen opened.
        WebView webView = screen.findViewById(100);
        System.out.println("web view loads: " + shadowOf(webView).getLastLoadedUrl());
        return true;
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        System.out.println("screen: " + screen.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
        // A screen that finishes in onCreate, as the launcher does after handing on, is neither
        // started nor resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }
}

/*
 * Fetches JSON from server plus "app/version" on a background thread and compares its versionCode
 * with this build's. Every result goes back to the UI thread and is dropped while the activity is
 * finishing. A newer version shows a dialog that cannot be cancelled: its positive button opens
 * apkUrl in a viewer, and its negative button sets cancelled and reports onUserCancel. Otherwise
 * the listener gets noUpdate or onCheckError. After a cancel, later runUpdateApp calls report
 * onUserCancel at once and send no request.
 */
package com.bridario.exe.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bridario.exe.BuildConfig;
import com.bridario.exe.R;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新: asks the update server for the newest app version and offers it when it is newer
 * than this build.
 */
public class UpdateApp {
    /**
     * noUpdate and onCheckError arrive on the UI thread; onUserCancel arrives from the dialog
     * button or on the thread that calls runUpdateApp.
     */
    public interface UpdateListener {
        void noUpdate();

        void onCheckError(int code, String errorMsg);

        void onUserCancel();
    }

    /** onCheckError codes: the server could not be reached, or its answer could not be read. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_ANSWER = 2;

    private final Activity activity;
    private final UpdateListener listener;
    /**
     * Set only by the dialog's cancel button and kept for the life of this object.
     */
    private boolean cancelled = false;

    public UpdateApp(Activity activity, UpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void runUpdateApp() {
        // Once the user has turned the update down, this launcher does not offer it again.
        if (cancelled) {
            listener.onUserCancel();
            return;
        }
        final String server = activity.getString(R.string.update_server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Tracks how far the check got: ERROR_NETWORK until the whole body is read, then
                // ERROR_ANSWER. For example, an unreachable server reports 1, while an answer
                // without apkUrl reports 2.
                int code = ERROR_NETWORK;
                try {
                    String answer = new Scanner(new URL(server + "app/version").openStream(), "UTF-8").useDelimiter("\\A").next();
                    code = ERROR_ANSWER;
                    JSONObject version = new JSONObject(answer);
                    // Only a strictly higher versionCode counts as newer; a server value of 12
                    // against a build of 12 gives noUpdate.
                    answer(version.getInt("versionCode") > BuildConfig.VERSION_CODE, version.getString("versionName"), version.getString("apkUrl"));
                } catch (IOException | JSONException e) {
                    // Copied into final locals so the UI-thread runnable can capture them.
                    final int errorCode = code;
                    final String errorMsg = e.toString();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) {
                                listener.onCheckError(errorCode, errorMsg);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void answer(final boolean newer, final String versionName, final String apkUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result that arrives after the activity began finishing is dropped: no dialog
                // appears and no listener fires.
                if (activity.isFinishing()) {
                    return;
                }
                if (!newer) {
                    listener.noUpdate();
                    return;
                }
                // Because the dialog cannot be cancelled, back does not dismiss it and the user
                // must pick a button. The positive button does not call the listener; it hands
                // apkUrl to whichever app views it.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.update_title, versionName))
                        .setCancelable(false)
                        .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelled = true;
                                listener.onUserCancel();
                            }
                        })
                        .show();
            }
        });
    }
}

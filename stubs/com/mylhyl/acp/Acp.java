/*
 * request stores the options and listener before anything else because AcpActivity reads them back
 * through getInstance(). If every permission is already granted, onGranted runs without that
 * screen.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the Acp permission library (not served): grants at once what is already granted,
 * else asks Android through AcpActivity.
 */
public class Acp {
    private static Acp instance;
    private final Context context;
    AcpOptions options;
    AcpListener listener;

    private Acp(Context context) {
        this.context = context;
    }

    /** Each request gets its own Acp; AcpActivity answers the latest. */
    public static synchronized Acp getInstance(Context context) {
        instance = new Acp(context.getApplicationContext());
        return instance;
    }

    static Acp getInstance() {
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        this.options = options;
        this.listener = listener;
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                context.startActivity(new Intent(context, AcpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        listener.onGranted();
    }
}

/*
 * onCreate asks for the options' permissions. The result ends in onGranted if all are granted;
 * otherwise a dialog appears, whose close button calls onDenied with the denied ones, while its
 * settings button calls neither.
 */
package com.mylhyl.acp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Acp permission library's own screen (not served): asks Android for the
 * permissions and hands the answer to the listener; a denial offers close or this app's settings.
 */
public class AcpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(Acp.getInstance().options.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final Acp acp = Acp.getInstance();
        final List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            finish();
            acp.listener.onGranted();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(acp.options.deniedMessage)
                .setCancelable(false)
                .setNegativeButton(acp.options.deniedCloseBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        acp.listener.onDenied(denied);
                    }
                })
                .setPositiveButton(acp.options.deniedSettingBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                        finish();
                    }
                })
                .show();
    }
}

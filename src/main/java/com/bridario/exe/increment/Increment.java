/*
 * Runs on a background thread: fetches the JSON at server plus "bundle" and compares its uuid with
 * the stored one. When they differ, it downloads the zip named by the answer's zip field, unpacks
 * it into the private folder for that uuid, and only then stores the uuid. Afterwards it always
 * returns to the UI thread to start ExeActivity and finish the launcher activity. The loading flag
 * keeps repeated load calls from starting more threads.
 */
package com.bridario.exe.increment;

import Utils.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridario.exe.ExeActivity;
import com.bridario.exe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增量更新: fetches the newest web bundle from the update server into getDir(uuid), then opens
 * ExeActivity and finishes the launcher. A failed check or download keeps the stored bundle.
 */
public class Increment {
    private final Activity activity;
    /**
     * Set by the first load call and never reset in this class; the launcher finishes once the
     * work is done.
     */
    private boolean loading = false;

    public Increment(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        // The launcher resumes after each permission request, so load may be asked for again.
        if (loading) {
            return;
        }
        loading = true;
        final String server = activity.getString(R.string.update_server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // useDelimiter("\\A") makes next() return the whole response body as one
                    // token.
                    JSONObject latest = new JSONObject(new Scanner(new URL(server + "bundle").openStream(), "UTF-8").useDelimiter("\\A").next());
                    String uuid = latest.getString("uuid");
                    ExePreference exePreference = new ExePreference(activity);
                    if (!uuid.equals(exePreference.getUUID())) {
                        LogUtil.i("wyjjj", "增量更新: " + uuid);
                        unzip(new URL(server + latest.getString("zip")).openStream(), activity.getDir(uuid, Context.MODE_PRIVATE));
                        // The uuid is stored only after unzip returns, so a failed download keeps
                        // the old uuid and the next launch tries again.
                        exePreference.setUUID(uuid);
                    }
                } catch (IOException | JSONException e) {
                    LogUtil.e("wyjjj", "增量更新失败: " + e);
                }
                // Reached both after success and after a caught IOException or JSONException, so
                // the app opens with whichever bundle is stored.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, ExeActivity.class));
                        activity.finish();
                    }
                });
            }
        }).start();
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            // Entry names are taken relative to dir. Directory entries only create folders, and
            // file entries create their parent folder first, because a zip need not list a folder
            // before its files.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, which ends this inner loop
                    // before the next getNextEntry.
                    for (int read; (read = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}

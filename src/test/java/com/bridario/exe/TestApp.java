/*
 * Static helpers shared by the tests: login writes the saved login, put and delete create and
 * remove files, and nextStarted waits for the next activity the app starts.
 */
package com.bridario.exe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** What the tests share: the login that the web app saves, the user's folder, started screens. */
class TestApp {
    static void login(String name, boolean isLogin) {
        // Writes the login JSON (the name and tenantId 7) under login_info_v2 together with the
        // isLogin flag. commit writes synchronously, so the values are stored before any activity
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit()
                .putString("login_info_v2", "{\"name\":\"" + name + "\",\"tenantId\":7}")
                .putBoolean("isLogin", isLogin).commit();
    }

    /** The folder that ExeActivity copies into and the file list reads, without a deployed bundle. */
    static File userFolder(String name) {
        return new File("/sdcard/dev/" + name + "/TbsReaderTemp/");
    }

    /**
     * mkdirs first, so the folder exists. time becomes the file's modification time in
     * milliseconds, which is what the list's time order is checked against.
     */
    static File put(File folder, String name, long time) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    /**
     * Recursive delete: listFiles gives null for a plain file or a missing path, so one method
     * removes a file, a whole tree, or nothing.
     */
    static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** Runs the main looper while the app's background work goes on, until it starts a screen. */
    static Intent nextStarted() throws InterruptedException {
        // Polls for up to 200 rounds of 50 ms (about 10 seconds) and skips intents without a
        // component, such as system screens. Gives null if nothing was started.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}

/*
 * Hosts the Cordova web app and connects it to native file handling and link parameters. onCreate
 * picks the start page from the stored deploy UUID. onCreate, onResume and onMessage each rebuild
 * newFilePath from the user saved in the "NativeStorage" preferences. When a typed intent opens
 * the activity, the shared file is copied into newFilePath on a background thread and
 * CalreTraDataListActivity is started. This happens in onResume if the user is logged in, or in
 * onMessage once the home page loads if not. Link parameters from intent extras are pushed into
 * the page as one window.exeUniversalLinks call, guarded by one-shot flags.
 */
package com.bridario.exe;

import Utils.LogUtil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.richeditor.UploadFileUtils;
import com.calretra.SaveCalreTraUtils;
import com.calretra.CalreTraDataListActivity;
import com.bridario.exe.increment.ExePreference;

import gsonadapter.IntTypeAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pojo.UserInfo;

public class ExeActivity extends CordovaActivity {
    /**
     * UUID value the code treats as "no deployed version". It selects launchUrl and the
     * "/sdcard/dev/" paths instead of a version directory.
     */
    public static final String NO_DEPLOY_AVAILABLE = "NO_DEPLOY_AVAILABLE";
    ExePreference exePreference;
    String uuid;
    /**
     * Target directory for copied files. It starts relative and becomes an absolute "/sdcard/..."
     * path once a user is found. Copy threads read it when they run.
     */
    public String newFilePath = "0/TbsReaderTemp/";
    ExeActivity activity = null;
    private SharedPreferences sharedPref;
    private boolean isRestart = true;
    UserInfo userInfo = null;
    /**
     * Set when a typed intent arrives before login, so onMessage can handle the file after the
     * home page loads.
     */
    private boolean isFileOpen = false;
    private Handler handler = new Handler();

    /**
     * Decoded path of the incoming file, shared with the copy thread started beside it.
     */
    String filePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        isRestart = true;
        exePreference = new ExePreference(this);
        uuid = exePreference.getUUID();

        // The asset copy does file I/O, so it runs on its own thread and does not hold up the page
        // load below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssets();
            }
        }).start();
        sharedPref = getSharedPreferences("NativeStorage", MODE_PRIVATE);
        // "login_info_v2" holds the user as JSON. The empty default makes Gson return null, so
        // every user-dependent step checks for null.
        String loginInfo = sharedPref.getString("login_info_v2", "");

        // IntTypeAdapter is registered only here. onResume and onMessage parse the same JSON with
        // a plain Gson.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .create();
        userInfo = gson.fromJson(loginInfo, UserInfo.class);
        if (userInfo != null) {
            // The login flag is stored apart from the JSON, so it is copied in after parsing.
            userInfo.setLogin(sharedPref.getBoolean("isLogin", false));
            LogUtil.i("wyjjjjjjjjjjj", "userInfo.isLogin()1:" + userInfo.isLogin());
        }

        if (!NO_DEPLOY_AVAILABLE.equals(uuid)) {
            logMessage("MainActivity", "Loading deploy version: " + uuid);
            exePreference.setUUID(uuid);
            File versionDir = getDir(uuid, MODE_PRIVATE);
            if (userInfo != null) {
                // Example: versionDir "/data/app_abc" and name "alice" give
                // "/sdcard/data/app_abc/alice/0/TbsReaderTemp/". Without a user, the relative
                // default stays.
                String newFile = "/sdcard" + versionDir.getAbsolutePath() + "/" + userInfo.getName() + "/";
                newFilePath = newFile + newFilePath;
            }
            // The deployed version's index.html is loaded as a file URI from its private
            // directory. The else branch uses Cordova's configured launchUrl.
            String deploy_url = versionDir.toURI() + "index.html";
            loadUrl(deploy_url);
        } else {
            if (userInfo != null) {
                newFilePath = "/sdcard/dev/" + userInfo.getName() + "/TbsReaderTemp/";
            } else {
                newFilePath = "/sdcard/dev/TbsReaderTemp/";
            }
            LogUtil.i("wyjjj", "newFilePath1:" + newFilePath);
            loadUrl(launchUrl);
        }

        // The theme is read for the same version chosen above, or with null when no deploy exists.
        if (!NO_DEPLOY_AVAILABLE.equals(uuid)) {
            Config.readTheme(this, uuid);
        } else {
            Config.readTheme(this, null);
        }
        LogUtil.i("wyjjj", "文件路径: " + getIntent().getDataString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Login may have changed since onCreate, so the user and path are re-read on every resume.
        sharedPref = getSharedPreferences("NativeStorage", MODE_PRIVATE);
        String loginInfo = sharedPref.getString("login_info_v2", "");
        Gson gson = new Gson();
        userInfo = gson.fromJson(loginInfo, UserInfo.class);

        if (!NO_DEPLOY_AVAILABLE.equals(uuid)) {
            // Uses the onCreate formula. Here a null user leaves newFilePath unchanged, while the
            // dev branch resets it to "/sdcard/dev/TbsReaderTemp/".
            String nextNewFilePath = "0/TbsReaderTemp/";
            File versionDir = getDir(uuid, MODE_PRIVATE);
            if (userInfo != null) {
                String newFile = "/sdcard" + versionDir.getAbsolutePath() + "/" + userInfo.getName() + "/";
                nextNewFilePath = newFile + nextNewFilePath;
                if (!nextNewFilePath.equals(newFilePath)) {
                    newFilePath = nextNewFilePath;
                }
                LogUtil.i("wyjjj", "onResume:newFilePath: " + newFilePath);
            }
        } else {
            if (userInfo != null) {
                String nextNewFilePath = "/sdcard/dev/" + userInfo.getName() + "/TbsReaderTemp/";
                if (!nextNewFilePath.equals(newFilePath)) {
                    newFilePath = nextNewFilePath;
                }
            } else {
                newFilePath = "/sdcard/dev/TbsReaderTemp/";
            }
        }
        LogUtil.i("wyjjj", "onResume:newFilePath: " + newFilePath);
        // The incoming file is handled now only for a logged-in user. Otherwise isFileOpen defers
        // it to onMessage.
        boolean isLogin = sharedPref.getBoolean("isLogin", false);
        if (userInfo != null && isLogin) {
            isFileOpen = false;
            if (getIntent().getType() != null && (getIntent().getType().contains("application") || getIntent().getType().contains("text/plain"))) {
                String dataString = getIntent().getDataString();
                try {
                    filePath = URLDecoder.decode(dataString, "UTF-8").replace("file://", "");
                    LogUtil.i("wyjjjj", "文件转存:" + filePath);
                    // The thread reads filePath and newFilePath when it runs. Files under the
                    // app's data directory are not copied.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("wyjjjjjj", "Exeactivity,uuid:" + uuid);
                            if (!isPrivateFile(filePath)) {
                                SaveCalreTraUtils.copyFile(filePath, newFilePath);
                            }
                        }
                    }).start();
                    Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                    Bundle bundle = new Bundle();
                    // Only this document branch passes the decoded path to the list screen.
                    bundle.putSerializable("path", filePath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Clearing the type marks the intent as handled, so a later resume with the
                    // same intent skips all three branches.
                    getIntent().setType(null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (getIntent().getType() != null && getIntent().getType().startsWith("image/")) {
                // A shared image may arrive in ClipData instead of the data URI. The first clip
                // item wins, and UploadFileUtils.getPath turns the URI into a file path.
                Uri imgUri = getIntent().getClipData() != null ? getIntent().getClipData().getItemAt(0).getUri() : getIntent().getData();
                String imageFilePath = UploadFileUtils.getPath(this, imgUri);
                LogUtil.i("wyjjjj", "imagePath:" + imageFilePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPrivateFile(imageFilePath)) {
                            SaveCalreTraUtils.copyFile(imageFilePath, newFilePath);
                        }
                    }
                }).start();
                Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                getIntent().setType(null);
            } else if (getIntent().getType() != null) {
                String dataString = getIntent().getDataString();
                try {
                    filePath = URLDecoder.decode(dataString, "UTF-8").replace("file://", "");
                    LogUtil.i("wyjjjj", "文件转存:" + filePath);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPrivateFile(filePath)) {
                                SaveCalreTraUtils.copyFile(filePath, newFilePath);
                            }
                        }
                    }).start();
                    Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                    startActivity(intent);
                    getIntent().setType(null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (getIntent().getType() != null) {
                // The intent type is left in place so onMessage can still read it after login.
                isFileOpen = true;
            }
        }
        if (getIntent() != null) {
            // The flag is cleared before the call, so parameters are pushed once per intent, not
            // on every resume.
            if (getIntent().getBooleanExtra("runningNewResume", false)) {
                getIntent().putExtra("runningNewResume", false);
                showDynamicParam();
            }
        } else {
            showDynamicParam();
        }
    }

    /**
     * Two sources are possible: the "mwBundle" extra set by MainActivity's link callback, or the
     * raw "exeOpenActivity" string. The string wins when present.
     */
    private void showDynamicParam() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("exeOpenActivity") == null) {
                JSONObject json = new JSONObject();
                try {
                    Bundle bundle = intent.getBundleExtra("mwBundle");
                    for (String key : bundle.keySet()) {
                        // Empty values are dropped, so a bundle {a:"1", b:""} produces
                        // window.exeUniversalLinks({"a":"1"}).
                        if (!TextUtils.isEmpty(bundle.getString(key))) {
                            json.put(key, bundle.getString(key));
                        }
                    }
                    LogUtil.i("wyjjj", "showDynamicParam:json数据, " + json.toString());
                    String strLinksJs = String.format("window.exeUniversalLinks(%s)", json.toString());
                    appView.sendJavascript(strLinksJs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The raw extra goes through toJsonLiteral, so the call's argument is a JSON
                    // literal rather than free text.
                    String strLinksJs = String.format("window.exeUniversalLinks(%s);", toJsonLiteral(intent.getStringExtra("exeOpenActivity")));
                    LogUtil.i("wyjjj", "showDynamicParam:json数据, " + strLinksJs);
                    appView.sendJavascript(strLinksJs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the first JSON value in raw and writes it back. Blank input gives "", which makes a
     * call with no argument. An unquoted word such as abc comes back quoted as "abc". 42 stays 42.
     * Objects and arrays print through their own toString, and any text after the first value is
     * ignored.
     */
    private static String toJsonLiteral(String raw) throws JSONException {
        if (raw.trim().isEmpty()) {
            return "";
        }
        Object value = new JSONTokener(raw).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    private void logMessage(String tag, String message) {
        LogUtil.i("wyjjjj" + tag, message);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        preferences.getString("errorUrl", null);
        // Cordova's own error handling runs first, and this only logs the failing URL.
        LogUtil.e("wyjjj", "Application Error" + description + " (" + failingUrl + ")");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume, showDynamicParam and onMessage all read getIntent(), so without this a new
        // intent reaching a running instance would be ignored.
        setIntent(intent);
    }

    private PackageInfo getAppPackageInfo() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    @Override
    public Object onMessage(String id, Object data) {
        LogUtil.i("wyjjj", "id:" + id + ",data:" + data);
        if (id.equals("onPageFinished")) {
            LogUtil.i("wyjjj", "isMain:" + data.toString());
            // Link parameters are pushed only once main.html has loaded and can receive the call.
            // runningNewCreate is cleared so this happens once.
            if (data.toString().endsWith("main.html")) {
                if (getIntent().getBooleanExtra("runningNewCreate", false)) {
                    getIntent().putExtra("runningNewCreate", false);
                    showDynamicParam();
                }
            }
            // The home route is reached after the page may have just logged in, so the UUID and
            // user are re-read and the onCreate path formula is applied again.
            if (data.toString().endsWith("main.html#/home/index")) {
                exePreference = new ExePreference(this);
                uuid = exePreference.getUUID();

                SharedPreferences sharedPref = getSharedPreferences("NativeStorage", MODE_PRIVATE);
                String loginInfo = sharedPref.getString("login_info_v2", "");
                Gson gson = new Gson();
                UserInfo info = gson.fromJson(loginInfo, UserInfo.class);
                if (info != null) {
                    newFilePath = NO_DEPLOY_AVAILABLE.equals(uuid) ? "/sdcard/dev/" + info.getName() + "/TbsReaderTemp/"
                            : "/sdcard" + getDir(uuid, MODE_PRIVATE).getAbsolutePath() + "/" + info.getName() + "/0/TbsReaderTemp/";
                }
                // Handles the file deferred by onResume before login, with the same three MIME
                // branches.
                if (isFileOpen) {
                    isFileOpen = false;
                    if (getIntent().getType() != null && (getIntent().getType().contains("application") || getIntent().getType().contains("text/plain"))) {
                        String dataString = getIntent().getDataString();
                        try {
                            filePath = URLDecoder.decode(dataString, "UTF-8").replace("file://", "");
                            LogUtil.i("wyjjjj", "文件转存:" + filePath);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("wyjjjjjj", "Exeactivity,uuid:" + uuid);
                                    if (!isPrivateFile(filePath)) {
                                        SaveCalreTraUtils.copyFile(filePath, newFilePath);
                                    }
                                }
                            }).start();
                            Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("path", filePath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getIntent().setType(null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (getIntent().getType() != null && getIntent().getType().startsWith("image/")) {
                        Uri imgUri = getIntent().getClipData() != null ? getIntent().getClipData().getItemAt(0).getUri() : getIntent().getData();
                        String imageFilePath = UploadFileUtils.getPath(this, imgUri);
                        LogUtil.i("wyjjjj", "imagePath:" + imageFilePath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPrivateFile(imageFilePath)) {
                                    SaveCalreTraUtils.copyFile(imageFilePath, newFilePath);
                                }
                            }
                        }).start();
                        Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getIntent().setType(null);
                    } else if (getIntent().getType() != null) {
                        String dataString = getIntent().getDataString();
                        try {
                            filePath = URLDecoder.decode(dataString, "UTF-8").replace("file://", "");
                            LogUtil.i("wyjjjj", "文件转存:" + filePath);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isPrivateFile(filePath)) {
                                        SaveCalreTraUtils.copyFile(filePath, newFilePath);
                                    }
                                }
                            }).start();
                            Intent intent = new Intent(getApplicationContext(), CalreTraDataListActivity.class);
                            startActivity(intent);
                            getIntent().setType(null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return super.onMessage(id, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("wyjjj", "onDestroy: 退出应用");
    }

    /**
     * Runs on the thread started in onCreate.
     */
    private void copyAssets() {
        // Copy the bundled help PDF to external storage once
        File outFile = new File("/sdcard/help/0/TbsReaderTemp/", "test_open_dev_help.pdf");
        try {
            // Whether the output file exists is the only "already copied" check. An existing file
            // returns at once.
            if (!outFile.exists()) {
                outFile.getParentFile().mkdirs();
            } else {
                return;
            }
            try (InputStream in = this.getAssets().open("test_open_dev_help.pdf");
                 OutputStream out = new FileOutputStream(outFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partial file, so the existence check lets a later launch
            // try again.
            outFile.delete();
        }
    }

    /** True for a file inside this app's private data folder, which is not copied out to external storage. */
    private boolean isPrivateFile(String path) {
        try {
            // Canonical paths resolve ".." and symbolic links before comparing. The added
            // separator stops a sibling such as "<dataDir>x/f" from matching. If resolving fails,
            // the file counts as private and is not copied.
            return new File(path).getCanonicalPath().startsWith(new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

}

/*
 * Routes launches into ExeActivity and starts update checks. onCreate registers link routing and
 * hands a launch with a data URI to the router. It forwards an "exeOpenActivity" extra to
 * ExeActivity with the two one-shot flags ExeActivity consumes; both routes finish this activity.
 * It then creates the Increment loader and an UpdateApp whose every outcome requests storage
 * permissions. A grant runs increment.load, and a denial closes the activity. onResume repeats the
 * update check whenever the activity returns to the foreground.
 */
package com.bridario.exe;

import Utils.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.mobishift.cordova.plugins.amaplocation.LocationPreferences;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.bridario.exe.increment.Increment;
import com.bridario.exe.update.UpdateApp;

import java.util.List;
import java.util.Map;

/**
 * Read by registerWithAnnotation(this) in onCreate.
 */
@MLinkDefaultRouter
public class MainActivity extends Activity {
    Increment increment;
    UpdateApp updateApp;

    @Override
    public void onResume() {
        super.onResume();
        // updateApp is created in onCreate, which always runs before the first onResume.
        updateApp.runUpdateApp();
        // Process-wide static flag: set true while this activity is resumed and false once it
        // pauses.
        LocationPreferences.inBackground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationPreferences.inBackground = false;
    }

    private Context myContext = this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_backgroud);
        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
        initMW();

        // Uri跳转
        if (getIntent().getData() != null) {
            // finish() does not end onCreate, so the setup below still runs for this instance.
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
            finish();
        }
        if (getIntent().getStringExtra("exeOpenActivity") != null) {
            LogUtil.i("wyjjj", "应用外跳转onCreate: "+ getIntent().getStringExtra("exeOpenActivity"));
            Intent intent = new Intent(MainActivity.this, ExeActivity.class);
            intent.putExtra("exeOpenActivity", getIntent().getStringExtra("exeOpenActivity"));
            // Both flags make ExeActivity push the link once. It checks runningNewResume in
            // onResume and runningNewCreate when main.html finishes loading.
            intent.putExtra("runningNewResume", true);
            intent.putExtra("runningNewCreate", true);
            startActivity(intent);
            finish();
        }
        myContext = this;

        // 增量更新加载
        increment = new Increment(this);
        // 更新提示
        updateApp = new UpdateApp(MainActivity.this, new UpdateApp.UpdateListener() {
            // All three outcomes make the same permission request. increment.load runs only after
            // storage read and write are granted.
            @Override
            public void noUpdate() { //不需要版本更新,直接进行插件更新
                Acp.getInstance(MainActivity.this).request(new AcpOptions.Builder()
                                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                .setDeniedMessage(getResources().getString(R.string.read_permissions))
                                .setDeniedCloseBtn(getResources().getString(R.string.close))
                                .setDeniedSettingBtn(getResources().getString(R.string.goto_setting)).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                increment.load();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // Denying the permissions closes this activity without loading.
                                finish();
                            }
                        });
            }

            // 加载错误提示
            @Override
            public void onCheckError(int code, String errorMsg) {
                // A failed update check still goes on to the incremental load, behind the same
                // permission gate.
                Acp.getInstance(MainActivity.this).request(new AcpOptions.Builder()
                                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                .setDeniedMessage(getResources().getString(R.string.read_permissions))
                                .setDeniedCloseBtn(getResources().getString(R.string.close))
                                .setDeniedSettingBtn(getResources().getString(R.string.goto_setting)).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                increment.load();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                finish();
                            }
                        });
            }

            // Declining the app update also goes on to the incremental load.
            @Override
            public void onUserCancel() {
                // 重新申请增量更新的权限（增量更新插件也需要权限）
                Acp.getInstance(MainActivity.this).request(new AcpOptions.Builder()
                                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                .setDeniedMessage(getResources().getString(R.string.read_permissions))
                                .setDeniedCloseBtn(getResources().getString(R.string.close))
                                .setDeniedSettingBtn(getResources().getString(R.string.goto_setting)).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                increment.load();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Starts the SDK with logging on and then registers the default link callback. onCreate calls
     * it before routing any data URI, so the callback exists when the router runs.
     */
    private void initMW(){
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(true)
                .setSharePlatform(0);
        MagicWindowSDK.initSDK(config);
        register(this);
    }

    private static void register(final Context context) {
        // The default callback copies every link parameter into the "mwBundle" extra, which
        // ExeActivity.showDynamicParam turns into a JSON object. It sets the same two one-shot
        // flags as the "exeOpenActivity" route.
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                LogUtil.i("wyjjj", "showDynamicParam加载:uri, " + uri);
                Intent intent = new Intent(context, ExeActivity.class);
                Bundle bundle = new Bundle();
                for(String key : paramsMap.keySet()){
                    bundle.putString(key, paramsMap.get(key));
                }
                intent.putExtra("mwBundle", bundle);
                intent.putExtra("runningNewResume", true);
                intent.putExtra("runningNewCreate", true);
                context.startActivity(intent);
            }
        });
    }
}

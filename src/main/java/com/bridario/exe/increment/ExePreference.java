/*
 * Wraps the ExePreference preferences file, which holds one key, uuid; while it is unset, getUUID
 * returns ExeActivity.NO_DEPLOY_AVAILABLE.
 */
package com.bridario.exe.increment;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridario.exe.ExeActivity;

/**
 * Remembers the uuid of the deployed web bundle.
 */
public class ExePreference {
    private final SharedPreferences preferences;

    public ExePreference(Context context) {
        preferences = context.getSharedPreferences("ExePreference", Context.MODE_PRIVATE);
    }

    public String getUUID() {
        return preferences.getString("uuid", ExeActivity.NO_DEPLOY_AVAILABLE);
    }

    public void setUUID(String uuid) {
        // commit writes synchronously, so the new uuid is stored before the caller goes on, as
        // Increment does before it opens ExeActivity.
        preferences.edit().putString("uuid", uuid).commit();
    }
}

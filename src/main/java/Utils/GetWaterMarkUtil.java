/*
 * Reads the login JSON string from the NativeStorage preferences and returns its name for the
 * watermark. When nothing is stored, the empty default makes Gson return null, so the result is
 * the empty string, as it is for a missing name.
 */
package Utils;

import android.content.Context;

import com.google.gson.Gson;

import pojo.UserInfo;

/**
 * The watermark over images: the name of the user that the web app saved as logged in.
 */
public class GetWaterMarkUtil {
    public static String getWaterMark(Context context) {
        String loginInfo = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).getString("login_info_v2", "");
        UserInfo userInfo = new Gson().fromJson(loginInfo, UserInfo.class);
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : "";
    }
}

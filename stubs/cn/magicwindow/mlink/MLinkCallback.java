/*
 * MLinkAPI.router calls this with the link's parameters.
 */
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/** Stand-in for the MagicWindow deep-link SDK's callback type (not served). */
public interface MLinkCallback {
    void execute(Map<String, String> paramsMap, Uri uri, Context context);
}

/*
 * Only the last registered default callback is kept, and a link routed before any is registered is
 * dropped.
 */
package cn.magicwindow;

import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MagicWindow deep-link router (not served): a link goes to the default
 * callback with its query parameters.
 */
public class MLinkAPI {
    private MLinkCallback defaultCallback;

    /** The stand-in routes every link to the default callback, so annotations add nothing. */
    public void registerWithAnnotation(Object target) {
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Context context, Uri uri) {
        Map<String, String> paramsMap = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            paramsMap.put(key, uri.getQueryParameter(key));
        }
        if (defaultCallback != null) {
            defaultCallback.execute(paramsMap, uri, context);
        }
    }
}

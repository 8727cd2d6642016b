/*
 * Static wrappers that pass a tag and message to android.util.Log at info and error level.
 */
package Utils;

import android.util.Log;

/**
 * 日志输出，写入 Android 的日志。
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

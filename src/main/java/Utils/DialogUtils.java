/*
 * Keeps one shared instance; each calreTraDeleteDialog call builds a new SuperFileDeleteDialog
 * around the given listener and shows it at once.
 */
package Utils;

import android.content.Context;

import dialog.SuperFileDeleteDialog;

/**
 * Shows the app's dialogs.
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void calreTraDeleteDialog(Context context, SuperFileDeleteDialog.DeleteConfigCallbackListener listener) {
        new SuperFileDeleteDialog(context, listener).show();
    }
}

/*
 * AlertDialog with a message, a cancel button that only closes it, and a delete button that calls
 * deleteCallback. AlertDialog dismisses itself after either button is pressed.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridario.exe.R;

/**
 * Asks before the chosen files are deleted; delete calls the listener and closes the dialog.
 */
public class SuperFileDeleteDialog extends AlertDialog {
    public interface DeleteConfigCallbackListener {
        void deleteCallback();
    }

    public SuperFileDeleteDialog(Context context, final DeleteConfigCallbackListener listener) {
        super(context);
        setMessage(context.getString(R.string.super_file_delete_ask));
        // The cast selects the OnClickListener overload, because a bare null would also match
        // setButton(int, CharSequence, Message).
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.super_file_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.deleteCallback();
            }
        });
    }
}

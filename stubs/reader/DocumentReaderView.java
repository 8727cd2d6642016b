package reader;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the office-document renderer that the TbsReaderTemp folders are named after (a
 * renderer, not served): it shows the file's name and size instead of its pages.
 */
public class DocumentReaderView extends TextView {
    public DocumentReaderView(Context context) {
        super(context);
    }

    public void openFile(File file) {
        setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
    }
}

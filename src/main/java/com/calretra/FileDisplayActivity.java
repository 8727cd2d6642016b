/*
 * show starts this screen with the path under "path". onCreate shows the file's name, adds a
 * DocumentReaderView to the reader frame and opens the file in it. The delete button returns the
 * path as the result and closes the screen.
 */
package com.calretra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridario.exe.R;
import com.exe.BaseActivity;

import java.io.File;

import reader.DocumentReaderView;

/**
 * Shows an office document or PDF in the document reader. Delete hands the path back under
 * "deleteFilePath" to the screen that opened it for result.
 */
public class FileDisplayActivity extends BaseActivity {
    public static void show(Context context, String path) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_display_activity);
        final String filePath = getIntent().getStringExtra("path");
        // The path comes only from the intent; without the extra, new File(null) throws
        // NullPointerException.
        File file = new File(filePath);
        ((TextView) findViewById(R.id.file_display_name)).setText(file.getName());
        DocumentReaderView readerView = new DocumentReaderView(this);
        ((FrameLayout) findViewById(R.id.file_display_reader)).addView(readerView);
        // The reader is attached to its frame before openFile is called.
        readerView.openFile(file);
        findViewById(R.id.file_display_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen deletes nothing; it returns the path under "deleteFilePath" and
                // closes.
                setResult(RESULT_OK, new Intent().putExtra("deleteFilePath", filePath));
                finish();
            }
        });
    }
}

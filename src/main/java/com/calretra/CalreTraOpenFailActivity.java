/*
 * Expects the CalreTraDataBean under "super_file_data" and shows its name. The other-app button
 * guesses a MIME type from the name's extension and opens a chooser for a FileProvider Uri with
 * read permission. The delete button sets RESULT_OK with the path under "deleteFilePath" and
 * finishes, leaving the deletion to whoever started this screen for result.
 */
package com.calretra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bridario.exe.R;
import com.calretra.bean.CalreTraDataBean;
import com.exe.BaseActivity;

import java.util.Locale;

/**
 * A file that this app can't open: offers another app, or delete, which hands the path back
 * under "deleteFilePath".
 */
public class CalreTraOpenFailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calretra_open_fail_activity);
        final CalreTraDataBean bean = (CalreTraDataBean) getIntent().getSerializableExtra("super_file_data");
        ((TextView) findViewById(R.id.open_fail_name)).setText(bean.getName());
        findViewById(R.id.open_fail_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String extension = bean.getName().substring(bean.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent open = new Intent(Intent.ACTION_VIEW);
                open.setDataAndType(FileProvider.getUriForFile(CalreTraOpenFailActivity.this,
                        getPackageName() + ".fileprovider", bean.getCalreTra()), type != null ? type : "*/*");
                open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(open, getString(R.string.super_file_open_other)));
            }
        });
        findViewById(R.id.open_fail_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK, new Intent().putExtra("deleteFilePath", bean.getPath()));
                finish();
            }
        });
    }
}

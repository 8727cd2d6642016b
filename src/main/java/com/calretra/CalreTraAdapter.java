/*
 * Binds a list of CalreTraDataBean to recycled super_file_item rows. The owner swaps the list and
 * modes through the setters and must refresh the list view itself, because the setters do not call
 * notifyDataSetChanged. Each row's more button opens a PopupWindow: share sends the file through
 * the app's FileProvider, and delete passes the path to the activity. Showing and hiding the popup
 * also call backgroudShareVisibility with VISIBLE or GONE.
 */
package com.calretra;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bridario.exe.R;
import com.calretra.bean.CalreTraDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The rows of the file list: name and modified time, the choice box in choice mode, the letter
 * above the first file of each letter under name sort, and a button that opens the row's popup
 * (share, delete).
 */
public class CalreTraAdapter extends BaseAdapter {
    private final Context context;
    private final CalreTraDataListActivity activity;
    private ArrayList<CalreTraDataBean> calreTraBeens;
    /**
     * isChoise shows the check boxes and hides the more buttons; isNameSort turns on the letter
     * headers.
     */
    private boolean isChoise = false;
    private boolean isNameSort = false;
    /**
     * Only the most recently shown popup is kept; hiddenPop dismisses that one.
     */
    private PopupWindow popupWindow;
    /**
     * One formatter serves every row; pathTime is read as milliseconds and shown as year-month-day
     * hour:minute.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public CalreTraAdapter(Context context, CalreTraDataListActivity activity, ArrayList<CalreTraDataBean> calreTraBeens,
                           ListView listView, View actionBarView) {
        this.context = context;
        this.activity = activity;
        this.calreTraBeens = calreTraBeens;
    }

    public void setCalreTraBeens(ArrayList<CalreTraDataBean> calreTraBeens) {
        this.calreTraBeens = calreTraBeens;
    }

    public void setChoise(boolean isChoise) {
        this.isChoise = isChoise;
    }

    public void setNameSort(boolean isNameSort) {
        this.isNameSort = isNameSort;
    }

    @Override
    public int getCount() {
        return calreTraBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return calreTraBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.super_file_item, parent, false);
        }
        final CalreTraDataBean bean = calreTraBeens.get(position);
        TextView letter = convertView.findViewById(R.id.super_file_item_letter);
        // A header shows only where the letter differs from the row above, so the list must
        // already be sorted by letter, as PinyinComparator does, for each letter to appear once.
        // For example, letters A, A, B put headers on rows 0 and 2.
        boolean firstOfLetter = position == 0
                || !bean.getFileFirstLetter().equals(calreTraBeens.get(position - 1).getFileFirstLetter());
        letter.setVisibility(isNameSort && firstOfLetter ? View.VISIBLE : View.GONE);
        letter.setText(bean.getFileFirstLetter());
        CheckBox check = convertView.findViewById(R.id.super_file_item_check);
        check.setVisibility(isChoise ? View.VISIBLE : View.GONE);
        // Visibility, text and check state are set on every bind, because a recycled view still
        // holds the previous row's state.
        check.setChecked(bean.isChoise());
        ((TextView) convertView.findViewById(R.id.super_file_item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.super_file_item_time)).setText(timeFormat.format(new Date(bean.getPathTime())));
        View more = convertView.findViewById(R.id.super_file_item_more);
        // In choice mode the more button is hidden, so the popup can be reached only outside that
        // mode.
        more.setVisibility(isChoise ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind so that it captures this position's bean and not
        // the one the recycled view showed before.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop(view, bean);
            }
        });
        return convertView;
    }

    private void showPop(View anchor, final CalreTraDataBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.super_file_pop, null);
        view.findViewById(R.id.super_file_pop_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the chooser opens; the read-permission flag lets the
                // receiving app open the content Uri.
                hiddenPop();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", bean.getCalreTra()));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, bean.getName()));
            }
        });
        view.findViewById(R.id.super_file_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPop();
                // The adapter does not touch the file itself; it passes the path to deleteItemFile
                // on the activity.
                activity.deleteItemFile(bean.getPath());
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.backgroudShareVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Works even when no popup has been shown: it dismisses only a popup that is showing, yet
     * always calls backgroudShareVisibility(GONE).
     */
    public void hiddenPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        activity.backgroudShareVisibility(View.GONE);
    }
}

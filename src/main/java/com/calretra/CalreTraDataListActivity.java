/*
 * Lists the files found in a per-user folder on external storage, grouped into three tabs (all
 * files, office documents, everything else) and sorted by time or by pinyin name. getFile builds
 * FILE_PATH from the stored login JSON and a deployment UUID, then reads that folder into beans.
 * The activity splits filesAll into filesOffice and filesOther, which hold the same bean objects,
 * so a choise flag set through one list shows in the others. selectTab (0, 1 or 3) picks which
 * list the adapter shows and which list row positions index into. A choose mode lets the user mark
 * beans and delete their files, and onResume reloads the folder each time while keeping the
 * current sort.
 */
package com.calretra;

import Utils.DialogUtils;
import Utils.GetWaterMarkUtil;
import Utils.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.exe.BaseActivity;
import com.google.gson.Gson;
import com.calretra.bean.CalreTraDataBean;
import com.bridario.exe.Config;
import com.bridario.exe.R;
import com.bridario.exe.increment.ExePreference;

import dialog.SuperFileDeleteDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import photobrowse.ImagePagerActivity;

import pojo.Image;
import pojo.UserInfo;

/**
 * Serves as its own listener for list rows and for the toolbar, tab and sort controls; onClick
 * tells the controls apart by comparing the clicked view against the stored fields.
 */
public class CalreTraDataListActivity extends BaseActivity implements  AdapterView.OnItemClickListener,View.OnClickListener {
    private ImageView super_file_back_img;
    private TextView super_file_sort_name_text;
    private TextView super_file_sort_time_text;
    private ImageView super_file_sort_name_check;
    private ImageView super_file_sort_time_check;
    private TextView super_file_all_tv;
    private TextView super_file_document_tv;
    private TextView super_file_other_tv;

    private ViewPager super_file_viewPager;
    private ListView super_file_listview;
    private CalreTraAdapter calreTraAdapter;
    /**
     * Holds every regular file of FILE_PATH as one bean, or null when the folder could not be
     * listed. filesOffice and filesOther are rebuilt from it after each load or delete and share
     * its bean objects.
     */
    private ArrayList<CalreTraDataBean> filesAll;
    private ArrayList<CalreTraDataBean> filesOffice = new ArrayList<>();
    private ArrayList<CalreTraDataBean> filesOther = new ArrayList<>();
    /**
     * Points at the current tab's list while onItemClick opens a row.
     */
    ArrayList<CalreTraDataBean> filesTemp;
    private TextView super_file_delete;
    private View mActionBarView;
    private LinearLayout super_file_back;
    private Button super_file_choise_button;
    private Button super_file_sort_button;
    private LinearLayout super_file_sort_line;
    private View line_select;
    /**
     * Current tab: 0 for all files, 1 for office files, 3 for the rest. Every switch on it here
     * handles only these three values, so any other value matches no case.
     */
    private int selectTab = 0;
    private TextView super_file_choise_cancel;
    /**
     * True while the list is in choose mode, where a row tap toggles that bean's choise flag
     * instead of opening the file.
     */
    private boolean isChoise = false;
    /**
     * Keeps the last sort the user picked so restartFileData can apply it again after a reload; it
     * starts as time order.
     */
    private boolean isTimeSort=true;
    /**
     * Request code for the viewer screens; onActivityResult acts only on results that carry this
     * code.
     */
    public static int DELETE_DATA = 10000;
    private RelativeLayout super_file_sort_name;
    private RelativeLayout super_file_sort_time;
    private TextView super_file_none;
    public static final String TXT = ".txt";

    public static final String WORDX = ".docx";
    public static final String EXCEL = ".xls";
    public static final String PPT = ".ppt";

    public static final String WORD = ".doc";
    public static final String EXCELX = ".xlsx";
    public static final String PPTX = ".pptx";
    public static final String PDF = ".pdf";
    /**
     * Static, so every instance shares the folder that getFile computed last, and the value stays
     * as it was when getFile's branches leave it unset.
     */
    public static String FILE_PATH = "";
    /**
     * Screen width in pixels. It places the tab underline at 0, one third or two thirds of the
     * width.
     */
    private int w_screen;
    private View super_file_share_backgroud;
    /**
     * Turns a file name into pinyin so that getFile can take the first letter as the bean's index
     * letter.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private TimeComparator timeComparator;
    private RelativeLayout super_file_none_data;

    /**
     * Builds the views, loads the folder once, sorts it by time and splits it into the office and
     * other lists. When the folder is missing or empty, the tabs and the choose and sort buttons
     * are greyed out and the empty-state layout replaces the list. The adapter is created only
     * when getFile returned a list, even an empty one; a null result leaves it null until
     * restartFileData finds files.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_file_data_activity);
        // widthPixels 为当前手机的水平像素总和
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        setCustomActionBar();
        initView();
        super_file_listview=findViewById(R.id.super_file_listview);
        super_file_listview.setOnItemClickListener(this);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        timeComparator = new TimeComparator();
        // getFile needs characterParser and sortTimeData needs timeComparator, so both must be
        // created before this call.
        filesAll = getFile();
        //如果本地没有文件，显示本地无数据状态，顶部除了返回键，其他都变成不可选择
        if (filesAll != null&&filesAll.size()>0) {
            // The first load always uses time order; isTimeSort also starts true, so the two
            // agree.
            filesAll = sortTimeData(filesAll);
            for (int i = 0; i < filesAll.size(); i++) {
                File file = filesAll.get(i).getCalreTra();
                // A file is classified by its path through MediaFileType, and anything that is not
                // an office type goes to filesOther.
                if (MediaFileType.isOfficeFileType(file.getPath())) {
                    filesOffice.add(filesAll.get(i));
                } else {
                    filesOther.add(filesAll.get(i));
                }
            }
        }else{
            super_file_all_tv.setEnabled(false);
            super_file_document_tv.setEnabled(false);
            super_file_other_tv.setEnabled(false);
            super_file_choise_button.setEnabled(false);
            super_file_sort_button.setEnabled(false);
            super_file_all_tv.setTextColor(Color.parseColor("#DCDDDE"));
            super_file_document_tv.setTextColor(Color.parseColor("#DCDDDE"));
            super_file_other_tv.setTextColor(Color.parseColor("#DCDDDE"));
            super_file_choise_button.setTextColor(Color.parseColor("#DCDDDE"));
            super_file_sort_button.setTextColor(Color.parseColor("#DCDDDE"));
            super_file_none_data.setVisibility(View.VISIBLE);
            super_file_listview.setVisibility(View.INVISIBLE);
        }
        if(filesAll!=null){
            calreTraAdapter = new CalreTraAdapter(this, this, filesAll, super_file_listview, mActionBarView);
            super_file_listview.setAdapter(calreTraAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate as well as on every return to this screen, so the folder is
        // read a second time at launch. The reload also picks up files added or removed while
        // another screen was in front.
        restartFileData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Finds the tab, delete and empty-state views and registers this activity as their click
     * listener. The empty-state text gets a clickable span over its last four characters; for a
     * 20-character string the span covers indices 16 to 20.
     */
    private void initView(){
        super_file_all_tv=findViewById(R.id.super_file_all_tv);
        super_file_document_tv=findViewById(R.id.super_file_document_tv);
        super_file_other_tv=findViewById(R.id.super_file_other_tv);
        super_file_delete=findViewById(R.id.super_file_delete);
        super_file_none=findViewById(R.id.super_file_none);
        SpannableString spanText = new SpannableString(getString(R.string.super_file_none_help_click));
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
            @Override
            public void onClick(View widget) {
                // Opens a fixed help PDF path, not a file under FILE_PATH.
                FileDisplayActivity.show(CalreTraDataListActivity.this, "/sdcard/help/0/TbsReaderTemp/test_open_dev_help.pdf");
            }
        },spanText.length()-4,spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the link leaves no highlight box.
        super_file_none.setHighlightColor(Color.TRANSPARENT);
        super_file_none.setText(spanText);
        // LinkMovementMethod is what passes taps to the ClickableSpan. Without it the text only
        // looks like a link.
        super_file_none.setMovementMethod(LinkMovementMethod.getInstance());
        super_file_sort_line=findViewById(R.id.super_file_sort_line);
        super_file_sort_time_text=findViewById(R.id.super_file_sort_time_text);
        super_file_sort_time_check=findViewById(R.id.super_file_sort_time_check);
        super_file_sort_name_text=findViewById(R.id.super_file_sort_name_text);
        super_file_sort_name_check=findViewById(R.id.super_file_sort_name_check);

        super_file_none_data=findViewById(R.id.super_file_none_data);
        super_file_sort_name=findViewById(R.id.super_file_sort_name);
        super_file_sort_time=findViewById(R.id.super_file_sort_time);
        super_file_sort_name.setOnClickListener(this);
        super_file_sort_time.setOnClickListener(this);

        // Background view behind popups. Tapping it closes the adapter's popup and the sort panel.
        super_file_share_backgroud=findViewById(R.id.super_file_share_backgroud);
        super_file_share_backgroud.setOnClickListener(this);

        super_file_all_tv.setOnClickListener(this);
        super_file_document_tv.setOnClickListener(this);
        super_file_other_tv.setOnClickListener(this);
        super_file_delete.setOnClickListener(this);

        line_select=findViewById(R.id.line_select);
    }

    /**
     * Reloads the folder into a new filesAll, turns the toolbar back on, applies the sort chosen
     * by isTimeSort, rebuilds both sub-lists and gives the current tab's list to the adapter. The
     * adapter is created here when onCreate found no folder but files have appeared since. When
     * the reload finds nothing, the sub-lists are emptied and the empty layout is shown, but the
     * controls keep their current enabled state.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void restartFileData(){
        filesAll = getFile();
        if (filesAll != null&&filesAll.size()>0) {
            super_file_all_tv.setEnabled(true);
            super_file_document_tv.setEnabled(true);
            super_file_other_tv.setEnabled(true);
            super_file_choise_button.setEnabled(true);
            super_file_sort_button.setEnabled(true);
            // #666666 is the enabled tab text colour and #FFFFFF the enabled action-bar button
            // colour; elsewhere #DCDDDE marks a control as disabled.
            super_file_all_tv.setTextColor(Color.parseColor("#666666"));
            super_file_document_tv.setTextColor(Color.parseColor("#666666"));
            super_file_other_tv.setTextColor(Color.parseColor("#666666"));
            super_file_choise_button.setTextColor(Color.parseColor("#FFFFFF"));
            super_file_sort_button.setTextColor(Color.parseColor("#FFFFFF"));
            LogUtil.i("wyjjjjj","restartFileData,filesAll.size："+filesAll.size());
            if(calreTraAdapter==null) {
                calreTraAdapter = new CalreTraAdapter(this, this, filesAll, super_file_listview, mActionBarView);
                super_file_listview.setAdapter(calreTraAdapter);
            }
            // The sub-lists are the same objects across reloads, so they must be cleared before
            // refilling, or beans from the previous load would stay in them.
            filesOffice.clear();
            filesOther.clear();
            if(isTimeSort){
                filesAll = sortTimeData(filesAll);
            }else {
                filesAll = sortData(filesAll);
            }
            for (int i = 0; i < filesAll.size(); i++) {
                File file = filesAll.get(i).getCalreTra();
                if (MediaFileType.isOfficeFileType(file.getPath())) {
                    filesOffice.add(filesAll.get(i));
                } else {
                    filesOther.add(filesAll.get(i));
                }
            }
            if(calreTraAdapter!=null) {
                switch (selectTab){
                    case 0:
                        if (filesAll != null&&filesAll.size()>0) {
                            super_file_listview.setVisibility(View.VISIBLE);
                            super_file_none_data.setVisibility(View.INVISIBLE);
                        }else{
                            super_file_none_data.setVisibility(View.VISIBLE);
                            super_file_listview.setVisibility(View.INVISIBLE);
                        }
                        // filesAll was just replaced by a new list, so the adapter is handed that
                        // new list rather than keeping the one it was last given.
                        calreTraAdapter.setCalreTraBeens(filesAll);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        if (filesOffice != null&&filesOffice.size()>0) {
                            super_file_listview.setVisibility(View.VISIBLE);
                            super_file_none_data.setVisibility(View.INVISIBLE);
                        }else{
                            super_file_none_data.setVisibility(View.VISIBLE);
                            super_file_listview.setVisibility(View.INVISIBLE);
                        }
                        calreTraAdapter.setCalreTraBeens(filesOffice);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        if (filesOther != null&&filesOther.size()>0) {
                            super_file_listview.setVisibility(View.VISIBLE);
                            super_file_none_data.setVisibility(View.INVISIBLE);
                        }else{
                            super_file_none_data.setVisibility(View.VISIBLE);
                            super_file_listview.setVisibility(View.INVISIBLE);
                        }
                        calreTraAdapter.setCalreTraBeens(filesOther);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                }
            }
            // The beans are new and unchosen, so the chosen count starts again.
            if(isChoise)
                setChoiseDeleteNum(0);
        }else{
            filesOffice.clear();
            filesOther.clear();
            super_file_none_data.setVisibility(View.VISIBLE);
            super_file_listview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自定义标题栏
     */
    private void setCustomActionBar() {
        //自定义标题栏
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mActionBarView = LayoutInflater.from(this).inflate(R.layout.super_file_list_menu, null);
        TextView view = mActionBarView.findViewById(R.id.super_file_title);
        LinearLayout super_file_actionbar=mActionBarView.findViewById(R.id.super_file_actionbar);
        // When Config.navigationColor is set, it must be a string that Color.parseColor accepts,
        // such as #RRGGBB, or parseColor throws IllegalArgumentException. A null value falls back
        // to #16b4bd.
        if(Config.navigationColor==null){
            super_file_actionbar.setBackgroundColor(Color.parseColor("#16b4bd"));
        }else{
            super_file_actionbar.setBackgroundColor(Color.parseColor(Config.navigationColor));
        }
        // The back area also cancels choose mode: while isChoise is set, onClick leaves the mode
        // instead of finishing the activity.
        super_file_back = mActionBarView.findViewById(R.id.super_file_back);
        super_file_back.setOnClickListener(this);

        super_file_back_img=mActionBarView.findViewById(R.id.super_file_back_img);
        super_file_choise_cancel=mActionBarView.findViewById(R.id.super_file_choise_cancel);

        super_file_sort_button=mActionBarView.findViewById(R.id.super_file_sort_button);
        super_file_sort_button.setOnClickListener(this);
        super_file_choise_button=mActionBarView.findViewById(R.id.super_file_choise_button);
        super_file_choise_button.setOnClickListener(this);
        // The inflated bar replaces the standard title and home icon, so only the custom view is
        // shown.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(mActionBarView, lp);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    /**
     * Works out FILE_PATH from the stored login and the deployment UUID, then turns each regular
     * file in that folder into a bean. Each bean holds the name, path, File, last-modified time
     * and an index letter. Returns null when the folder cannot be listed and an empty list when it
     * has no files.
     */
    private ArrayList<CalreTraDataBean> getFile(){
        SharedPreferences sharedPref = getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        // The login record is JSON stored under login_info_v2. The empty default makes Gson return
        // null, which leaves userInfo null.
        String loginInfo = sharedPref.getString("login_info_v2", "");
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(loginInfo, UserInfo.class);
        LogUtil.i("wyjjjjj", "userInfo:" + (userInfo != null ? userInfo.getTenantId() : null));
        {
            ExePreference exePreference = new ExePreference(CalreTraDataListActivity.this);
            String uuid = exePreference.getUUID();
            // For any UUID other than the literal NO_DEPLOY_AVAILABLE, a folder is set only when a
            // user is stored. With no user, FILE_PATH keeps its earlier value.
            if(!"NO_DEPLOY_AVAILABLE".equals(uuid)){
                if (userInfo!=null) {
                    // getDir creates, if needed, a private folder named "app_" followed by the
                    // UUID. Its absolute path is appended after "/sdcard".
                    // For example, /data/user/0/pkg/app_abc becomes
                    // /sdcard/data/user/0/pkg/app_abc/<name>/0/TbsReaderTemp/.
                    File versionDir = getDir(uuid, MODE_PRIVATE);
                    String newFile = "/sdcard" + versionDir.getAbsolutePath() + "/" + userInfo.getName() + "/";
                    FILE_PATH= newFile + "0/TbsReaderTemp/";
                }
            }else {
                if (userInfo != null) {
                    // In the NO_DEPLOY_AVAILABLE case the user name adds one folder level when it
                    // is known. For a user named demo the folder is
                    // /sdcard/dev/demo/TbsReaderTemp/.
                    FILE_PATH = "/sdcard/dev/" + userInfo.getName() + "/TbsReaderTemp/";
                } else {
                    FILE_PATH = "/sdcard/dev/TbsReaderTemp/";
                }
            }
        }
        LogUtil.i("wyjjjjj","FILE_PATH:"+FILE_PATH);
        File file = new File(FILE_PATH);
        ArrayList<CalreTraDataBean> calreTraDataBeens = new ArrayList<>(); //new 一个集合
        // Only the parent folder is created, never the folder itself. A missing folder therefore
        // still makes listFiles return null, and the method returns null.
        if (!file.exists() && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // listFiles returns null when FILE_PATH is not a readable directory.
        File[] fileList  = file.listFiles();
        if(fileList!=null){
            ArrayList<File> files = new ArrayList<File>();
            // Walks the array from its end, so beans come out in the reverse of the listing order;
            // the sort that callers apply sets the final order.
            for (int i = fileList.length - 1; i >= 0; i--) {
                // Subfolders are skipped; only regular files become beans.
                if (fileList[i].isFile()) {
                    files.add(fileList[i]);
                    CalreTraDataBean calreTraBean = new CalreTraDataBean();
                    calreTraBean.setChoise(false);
                    calreTraBean.setName(fileList[i].getName());
                    calreTraBean.setPath(fileList[i].getPath());
                    calreTraBean.setCalreTra(fileList[i]);
                    //汉字转换成拼音
                    String pinyin = characterParser.getSelling(fileList[i].getName());
                    // Only the first pinyin character is kept, upper-cased. Pinyin starting with r
                    // gives R, while a leading digit or symbol fails the [A-Z] test and is stored
                    // as #.
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        calreTraBean.setFileFirstLetter(sortString.toUpperCase());
                    }else {
                        calreTraBean.setFileFirstLetter("#");
                    }
                    // pathTime holds the file's last-modified time in milliseconds.
                    calreTraBean.setPathTime(fileList[i].lastModified());
                    calreTraDataBeens.add(calreTraBean);
                }
            }
        }else{
            calreTraDataBeens = null;
        }
        return calreTraDataBeens;
    }
//根据拼音排序
    private ArrayList<CalreTraDataBean> sortData( ArrayList<CalreTraDataBean> calreTraDataBeens) {
        // Sorts the given list in place and returns that same object, so a caller may ignore the
        // return value, as onClick does.
        Collections.sort(calreTraDataBeens, pinyinComparator);
        return calreTraDataBeens;
    }

    //根据时间排序
    private ArrayList<CalreTraDataBean> sortTimeData( ArrayList<CalreTraDataBean> calreTraDataBeens) {
        // Follows the same in-place contract as sortData, ordered by TimeComparator.
        Collections.sort(calreTraDataBeens, timeComparator);
        return calreTraDataBeens;
    }


    /**
     * Position i indexes the current tab's list, which is the one last given to the adapter. In
     * choose mode the tap flips that bean's choise flag and moves choiseDeleteNum by one; with 2
     * of 5 chosen, tapping an unchosen row makes the count 3. Outside choose mode the file is
     * opened according to its type.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(isChoise){
            switch (selectTab){
                case 0:
                    // Flipping the bean here also flips it in filesOffice or filesOther, because
                    // those lists hold the same objects.
                    filesAll.get(i).setChoise(!filesAll.get(i).isChoise());
                    calreTraAdapter.setCalreTraBeens(filesAll);
                    calreTraAdapter.notifyDataSetChanged();
                    if(filesAll.get(i).isChoise())
                        choiseDeleteNum++;
                    else
                        choiseDeleteNum--;
                    setChoiseDeleteNum(choiseDeleteNum);
                    break;
                case 1:
                    filesOffice.get(i).setChoise(!filesOffice.get(i).isChoise());
                    calreTraAdapter.setCalreTraBeens(filesOffice);
                    calreTraAdapter.notifyDataSetChanged();
                    if(filesOffice.get(i).isChoise())
                        choiseDeleteNum++;
                    else
                        choiseDeleteNum--;
                    setChoiseDeleteNum(choiseDeleteNum);
                    break;
                case 3:
                    filesOther.get(i).setChoise(!filesOther.get(i).isChoise());
                    calreTraAdapter.setCalreTraBeens(filesOther);
                    calreTraAdapter.notifyDataSetChanged();
                    if(filesOther.get(i).isChoise())
                        choiseDeleteNum++;
                    else
                        choiseDeleteNum--;
                    setChoiseDeleteNum(choiseDeleteNum);
                    break;
            }
        }else{
            switch (selectTab){
                case 0:
                    // filesTemp keeps its previous list when selectTab matches no case.
                    filesTemp=filesAll;
                    break;
                case 1:
                    filesTemp=filesOffice;
                    break;
                case 3:
                    filesTemp=filesOther;
                    break;
                default:
                    break;
            }
            // An image opens in the image pager as a one-item list. Each item gets the watermark
            // text when GetWaterMarkUtil returns a non-empty string.
            if(MediaFileType.isImageFileType(filesTemp.get(i).getPath())) {
                ArrayList<Image> images = new ArrayList<>();
                Image imageFile = new Image();
                imageFile.setSrc(filesTemp.get(i).getPath());
                images.add(imageFile);
                String waterMarkStr = GetWaterMarkUtil.getWaterMark(this);
                if(!TextUtils.isEmpty(waterMarkStr)){
                    for (Image image: images){
                        image.setText(waterMarkStr);
                    }

                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("images", images);
                intent.putExtra("image_index", 0);
                startActivity(intent);
            }else if(MediaFileType.isOfficeFileType(filesTemp.get(i).getPath())){
                String[] ss = new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
                String filePath = filesTemp.get(i).getPath();
                LogUtil.i("wyjjj","点击："+filePath);
                Intent intent = new Intent(this, FileDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("path", filePath);
                intent.putExtras(bundle);
                startActivityForResult(intent, DELETE_DATA);
            }else{
                // Any other type opens CalreTraOpenFailActivity with the whole bean as an extra,
                // also for a result under DELETE_DATA.
                Intent intent = new Intent(this, CalreTraOpenFailActivity.class);
                intent.putExtra("super_file_data", filesTemp.get(i));
                startActivityForResult(intent, DELETE_DATA);
            }
        }
    }

    /**
     * Overrides Context.deleteFile, which normally takes a private-file name; here the argument is
     * used as a path. Returns true only when it names an existing regular file and File.delete
     * succeeds. Folders and missing paths give false and nothing is touched.
     */
    @Override
    public boolean deleteFile(String path){
        boolean isDelete=false;
        File file=new File(path);
        if (file.isFile() && file.exists()) {
            LogUtil.i("wyjjjjj","isDelete2："+path);
            isDelete=file.delete();
        }
        return isDelete;
    }

    /**
     * Deletes one file by path and, on success, drops the first bean with that path from filesAll.
     * It then regroups the sub-lists in their existing order and refreshes the current tab; when
     * the list becomes empty the toolbar is greyed out as in onCreate. Returns false, changing
     * nothing, when the delete fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean deleteItemFile(String path){
        boolean isDelete = deleteFile(path);
        if(isDelete){
            //删除filesAll里面对应的数据
            for (int i=0;i<filesAll.size();i++){
                // Compares the bean's stored path as an exact string, so the path passed in must
                // be spelled the same way.
                if(filesAll.get(i).getPath().equals(path)){
                    filesAll.remove(i);
                    break;
                }
            }
            //再根据filesAll里面的数据划分到filesOffice和filesOther

            if(filesAll!=null&&filesAll.size()>0) {
                filesOffice.clear();
                filesOther.clear();
                for (int i=0;i<filesAll.size();i++){
                    File file =filesAll.get(i).getCalreTra();
                    if (MediaFileType.isOfficeFileType(file.getPath())) {
                        filesOffice.add(filesAll.get(i));
                    } else {
                        filesOther.add(filesAll.get(i));
                    }
                }
            }else{
                super_file_all_tv.setEnabled(false);
                super_file_document_tv.setEnabled(false);
                super_file_other_tv.setEnabled(false);
                super_file_choise_button.setEnabled(false);
                super_file_sort_button.setEnabled(false);
                super_file_all_tv.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_document_tv.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_other_tv.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_choise_button.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_sort_button.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_none_data.setVisibility(View.VISIBLE);
                super_file_listview.setVisibility(View.INVISIBLE);
                filesOffice.clear();
                filesOther.clear();
            }
            //重新设置list显示
            switch (selectTab){
                case 0:
                    showNoneDataView(filesAll);
                    calreTraAdapter.setCalreTraBeens(filesAll);
                    calreTraAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    showNoneDataView(filesOffice);
                    calreTraAdapter.setCalreTraBeens(filesOffice);
                    calreTraAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    showNoneDataView(filesOther);
                    calreTraAdapter.setCalreTraBeens(filesOther);
                    calreTraAdapter.notifyDataSetChanged();
                    break;
            }
            return true;
        }
        return false;

    }

    /**
     * Public, so callers outside the activity can show or hide the background view. The null check
     * covers calls made before initView has run.
     */
    public void backgroudShareVisibility(int visibility) {
        if(super_file_share_backgroud!=null)
            super_file_share_backgroud.setVisibility(visibility);
    }

    /**
     * Shows the list when the given list has items and the empty layout otherwise. The parameter
     * hides the field of the same name, so any of the three lists can be passed.
     */
    public void showNoneDataView(ArrayList<CalreTraDataBean> filesAll) {
        if (filesAll != null&&filesAll.size()>0) {
            super_file_none_data.setVisibility(View.INVISIBLE);
            super_file_listview.setVisibility(View.VISIBLE);
        }else{
            LogUtil.i("wyjjjjjjjjjjj","删除显示2："+filesAll.size());
            super_file_none_data.setVisibility(View.VISIBLE);
            super_file_listview.setVisibility(View.INVISIBLE);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // Outside choose mode the back area finishes the activity. In choose mode it cancels: the
        // count goes to zero, the tabs are turned back on, and only the current tab's beans are
        // cleared, which is enough because the tabs are disabled while choosing.
        if (view == super_file_back) {
            if(isChoise==false){
                finish();
            }else{
                choiseDeleteNum=0;
                isChoise=!isChoise;
                calreTraAdapter.setChoise(isChoise);
                calreTraAdapter.notifyDataSetChanged();
                super_file_back_img.setVisibility(View.VISIBLE);
                super_file_choise_cancel.setVisibility(View.GONE);
                super_file_sort_button.setVisibility(View.VISIBLE);
                super_file_delete.setVisibility(View.GONE);
                super_file_choise_button.setText(getString(R.string.super_file_choise));
                super_file_all_tv.setEnabled(true);
                super_file_document_tv.setEnabled(true);
                super_file_other_tv.setEnabled(true);
                super_file_all_tv.setTextColor(Color.parseColor("#666666"));
                super_file_document_tv.setTextColor(Color.parseColor("#666666"));
                super_file_other_tv.setTextColor(Color.parseColor("#666666"));
                switch (selectTab){
                    case 0:
                        for (int i=0;i<filesAll.size();i++)
                            filesAll.get(i).setChoise(false);
                        calreTraAdapter.setCalreTraBeens(filesAll);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        for (int i=0;i<filesOffice.size();i++)
                            filesOffice.get(i).setChoise(false);
                        calreTraAdapter.setCalreTraBeens(filesOffice);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        for (int i=0;i<filesOther.size();i++)
                            filesOther.get(i).setChoise(false);
                        calreTraAdapter.setCalreTraBeens(filesOther);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                }
            }
        } else if (view == super_file_sort_button) {
            // While the sort panel is open, the choose and back controls are disabled;
            // hiddenSortView turns them back on.
            if(super_file_sort_line.isShown()){
                hiddenSortView();
            }else{
                super_file_sort_line.setVisibility(View.VISIBLE);
                super_file_choise_button.setTextColor(Color.parseColor("#DCDDDE"));
                super_file_choise_button.setClickable(false);
                super_file_choise_button.setFocusable(false);
                super_file_choise_button.setEnabled(false);
                super_file_back.setClickable(false);
                super_file_back.setFocusable(false);
                super_file_back.setEnabled(false);
            }
        } else if (view == super_file_choise_button) {
            // tempList is used only to check that the current tab has items. With none, the button
            // does nothing.
            ArrayList<CalreTraDataBean> tempList=null;
            switch (selectTab){
                case 0:
                    tempList=filesAll;
                    break;
                case 1:
                    tempList=filesOffice;
                    break;
                case 3:
                    tempList=filesOther;
                    break;
            }
            if(tempList!=null&&tempList.size()>0){
                if(isChoise){
                    switch (selectTab){
                        case 0:
                            // Works as a select-all toggle: when the count reaches the list size,
                            // every row is cleared and the count set to 0, otherwise every row is
                            // chosen. With 5 rows and 2 chosen, the first press chooses all 5 and
                            // a second press clears them.
                            if(choiseDeleteNum>=filesAll.size()) {
                                for (int i = 0; i < filesAll.size(); i++)
                                    filesAll.get(i).setChoise(false);
                                setChoiseDeleteNum(0);
                            }else{
                                for (int i = 0; i < filesAll.size(); i++)
                                    filesAll.get(i).setChoise(true);
                                setChoiseDeleteNum(filesAll.size());
                            }
                            calreTraAdapter.setCalreTraBeens(filesAll);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            if(choiseDeleteNum>=filesOffice.size()) {
                                for (int i = 0; i < filesOffice.size(); i++)
                                    filesOffice.get(i).setChoise(false);
                                setChoiseDeleteNum(0);
                            }else{
                                for (int i = 0; i < filesOffice.size(); i++)
                                    filesOffice.get(i).setChoise(true);
                                setChoiseDeleteNum(filesOffice.size());
                            }
                            calreTraAdapter.setCalreTraBeens(filesOffice);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            if(choiseDeleteNum>=filesOther.size()) {
                                for (int i = 0; i < filesOther.size(); i++)
                                    filesOther.get(i).setChoise(false);
                                setChoiseDeleteNum(0);
                            }else{
                                for (int i = 0; i < filesOther.size(); i++)
                                    filesOther.get(i).setChoise(true);
                                setChoiseDeleteNum(filesOther.size());
                            }
                            calreTraAdapter.setCalreTraBeens(filesOther);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                    }
                }else {
                    // Entering choose mode: the count starts at 0, which disables the delete
                    // button, and the tabs are locked. The back icon gives way to the cancel text,
                    // the sort button hides, and the button label switches to choose-all.
                    setChoiseDeleteNum(0);
                    super_file_all_tv.setEnabled(false);
                    super_file_document_tv.setEnabled(false);
                    super_file_other_tv.setEnabled(false);
                    super_file_all_tv.setTextColor(Color.parseColor("#DCDDDE"));
                    super_file_document_tv.setTextColor(Color.parseColor("#DCDDDE"));
                    super_file_other_tv.setTextColor(Color.parseColor("#DCDDDE"));
                    isChoise=!isChoise;
                    calreTraAdapter.setChoise(isChoise);
                    calreTraAdapter.notifyDataSetChanged();
                    super_file_back_img.setVisibility(View.GONE);
                    super_file_choise_cancel.setVisibility(View.VISIBLE);
                    super_file_sort_button.setVisibility(View.GONE);
                    super_file_delete.setVisibility(View.VISIBLE);
                    super_file_choise_button.setText(getString(R.string.super_file_choise_all));
                }
            }
        } else if (view == super_file_all_tv) {
            // The help text with its link is shown only on the all tab; the other two tabs hide
            // it.
            super_file_none.setVisibility(View.VISIBLE);
            // From-X and to-X are equal, so the underline appears at the tab's offset without
            // sliding, and setFillAfter keeps it there. On a 1080-pixel-wide screen the three tabs
            // put it at 0, 360 and 720.
            Animation animation = new TranslateAnimation(
                    w_screen * 0 / 3,
                    w_screen * 0 / 3, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(500);
            line_select.startAnimation(animation);
            selectTab = 0;
            // The views are swapped only when the wrong one is showing. The adapter's list is
            // replaced only when the tab has items, so an empty tab leaves the previous list in
            // the hidden list view.
            if(filesAll!=null&&filesAll.size()>0){
                if(super_file_none_data.isShown()){
                    super_file_none_data.setVisibility(View.INVISIBLE);
                    super_file_listview.setVisibility(View.VISIBLE);
                }
                calreTraAdapter.setCalreTraBeens(filesAll);
                calreTraAdapter.notifyDataSetChanged();
            }else{
                if(super_file_listview.isShown()){
                    super_file_none_data.setVisibility(View.VISIBLE);
                    super_file_listview.setVisibility(View.INVISIBLE);
                }
            }
        } else if (view == super_file_document_tv) {
            super_file_none.setVisibility(View.INVISIBLE);
            Animation animation = new TranslateAnimation(w_screen * 1 / 3,
                    w_screen * 1 / 3, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            line_select.startAnimation(animation);
            selectTab=1;
            if(filesOffice!=null&&filesOffice.size()>0){
                if(super_file_none_data.isShown()){
                    super_file_none_data.setVisibility(View.INVISIBLE);
                    super_file_listview.setVisibility(View.VISIBLE);
                }
                calreTraAdapter.setCalreTraBeens(filesOffice);
                calreTraAdapter.notifyDataSetChanged();
            }else{
                if(super_file_listview.isShown()){
                    super_file_none_data.setVisibility(View.VISIBLE);
                    super_file_listview.setVisibility(View.INVISIBLE);
                }
            }
        } else if (view == super_file_other_tv) {
            super_file_none.setVisibility(View.INVISIBLE);
            Animation animation = new TranslateAnimation(w_screen * 2 / 3,
                    w_screen * 2 / 3, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            line_select.startAnimation(animation);
            // The third tab stores 3, not 2, and every switch on selectTab uses 3 for it.
            selectTab=3;
            if(filesOther!=null&&filesOther.size()>0){
                if(super_file_none_data.isShown()){
                    super_file_none_data.setVisibility(View.INVISIBLE);
                    super_file_listview.setVisibility(View.VISIBLE);
                }
                calreTraAdapter.setCalreTraBeens(filesOther);
                calreTraAdapter.notifyDataSetChanged();
            }else{
                if(super_file_listview.isShown()){
                    super_file_none_data.setVisibility(View.VISIBLE);
                    super_file_listview.setVisibility(View.INVISIBLE);
                }
            }
        }else if(view==super_file_delete){
            // Closes any open adapter popup, then asks for confirmation. Nothing is deleted unless
            // the dialog calls deleteCallback.
            calreTraAdapter.hiddenPop();
            DialogUtils.getInstance().calreTraDeleteDialog(CalreTraDataListActivity.this, new SuperFileDeleteDialog.DeleteConfigCallbackListener() {
                @Override
                public void deleteCallback() {
                    // 删除代码
                    isChoise = !isChoise;
                    // Leaves choose mode first, restoring the toolbar the same way the back button
                    // does, and then deletes.
                    calreTraAdapter.setChoise(isChoise);
                    calreTraAdapter.notifyDataSetChanged();
                    super_file_back_img.setVisibility(View.VISIBLE);
                    super_file_choise_cancel.setVisibility(View.GONE);
                    super_file_sort_button.setVisibility(View.VISIBLE);
                    super_file_delete.setVisibility(View.GONE);
                    super_file_choise_button.setText(getString(R.string.super_file_choise));
                    super_file_all_tv.setEnabled(true);
                    super_file_document_tv.setEnabled(true);
                    super_file_other_tv.setEnabled(true);
                    super_file_all_tv.setTextColor(Color.parseColor("#666666"));
                    super_file_document_tv.setTextColor(Color.parseColor("#666666"));
                    super_file_other_tv.setTextColor(Color.parseColor("#666666"));

                    //删除文件
                    LogUtil.i("wyjjjjj","删除回调1：");
                    LogUtil.i("wyjjjjj","filesAll.size()："+filesAll.size());
                    // Walks filesAll backwards so that removing index i does not shift beans not
                    // yet visited. Walking filesAll instead of the tab's list finds chosen beans
                    // whatever tab is current, since the sub-lists share the same objects. A bean
                    // whose file could not be deleted stays in the list.
                    for (int i=filesAll.size()-1;i>=0;i--){
                        if(filesAll.get(i).isChoise()){
                            boolean isDelete = deleteFile(filesAll.get(i).getPath());
                            LogUtil.i("wyjjjjj","isDelete："+isDelete);
                            if(isDelete){
                                filesAll.remove(i);
                            }
                        }
                    }
                    LogUtil.i("wyjjjjj","filesAll："+filesAll);
                    LogUtil.i("wyjjjjj","filesAll.size()："+filesAll.size());
                    // The remaining beans keep their order, so regrouping them keeps the current
                    // sort.
                    if (filesAll != null&&filesAll.size()>0) {
                        filesOffice.clear();
                        filesOther.clear();
                        for (int i = 0; i < filesAll.size(); i++) {
                            File file = filesAll.get(i).getCalreTra();
                            if (MediaFileType.isOfficeFileType(file.getPath())) {
                                filesOffice.add(filesAll.get(i));
                            } else {
                                filesOther.add(filesAll.get(i));
                            }
                        }
                    } else {
                        super_file_all_tv.setEnabled(false);
                        super_file_document_tv.setEnabled(false);
                        super_file_other_tv.setEnabled(false);
                        super_file_choise_button.setEnabled(false);
                        super_file_sort_button.setEnabled(false);
                        super_file_all_tv.setTextColor(Color.parseColor("#DCDDDE"));
                        super_file_document_tv.setTextColor(Color.parseColor("#DCDDDE"));
                        super_file_other_tv.setTextColor(Color.parseColor("#DCDDDE"));
                        super_file_choise_button.setTextColor(Color.parseColor("#DCDDDE"));
                        super_file_sort_button.setTextColor(Color.parseColor("#DCDDDE"));
                        filesOffice.clear();
                        filesOther.clear();
                    }
                    switch (selectTab) {
                        case 0:
                            LogUtil.i("wyjjjjjjjjjjj", "删除显示1："+filesAll);
                            showNoneDataView(filesAll);
                            calreTraAdapter.setCalreTraBeens(filesAll);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            showNoneDataView(filesOffice);
                            calreTraAdapter.setCalreTraBeens(filesOffice);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            showNoneDataView(filesOther);
                            calreTraAdapter.setCalreTraBeens(filesOther);
                            calreTraAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }else if(view==super_file_share_backgroud){
            // Closes the adapter popup, and the sort panel if it is showing.
            if(calreTraAdapter!=null)
                calreTraAdapter.hiddenPop();
            if(super_file_sort_line.isShown()){
                super_file_sort_line.setVisibility(View.GONE);
            }
        }else if(view==super_file_sort_name) {
            // Sorting happens only when filesAll has at least one file. Each sub-list is sorted
            // separately because it is a list of its own, even though it shares the bean objects.
            isTimeSort = false;
            super_file_sort_name_text.setTextColor(Color.parseColor("#21A0D7"));
            super_file_sort_time_text.setTextColor(Color.parseColor("#323232"));

            super_file_sort_time_check.setVisibility(View.GONE);
            super_file_sort_name_check.setVisibility(View.VISIBLE);
            if (filesAll != null && filesAll.size() > 0) {
                sortData(filesAll);
                sortData(filesOffice);
                sortData(filesOther);
            }
            if(calreTraAdapter!=null) {
                calreTraAdapter.setNameSort(true);
                switch (selectTab) {
                    case 0:
                        calreTraAdapter.setCalreTraBeens(filesAll);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        calreTraAdapter.setCalreTraBeens(filesOffice);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        calreTraAdapter.setCalreTraBeens(filesOther);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                }
            }
            hiddenSortView();
        }else if(view==super_file_sort_time) {
            // Mirrors the name branch: records time order for later reloads, re-sorts all three
            // lists in place and refreshes the current tab.
            isTimeSort=true;
            super_file_sort_name_text.setTextColor(Color.parseColor("#323232"));
            super_file_sort_time_text.setTextColor(Color.parseColor("#21A0D7"));

            super_file_sort_time_check.setVisibility(View.VISIBLE);
            super_file_sort_name_check.setVisibility(View.GONE);
            if (filesAll != null&&filesAll.size()>0) {
                sortTimeData(filesAll);
                sortTimeData(filesOffice);
                sortTimeData(filesOther);
            }
            if(calreTraAdapter!=null) {
                calreTraAdapter.setNameSort(false);
                switch (selectTab) {
                    case 0:
                        calreTraAdapter.setCalreTraBeens(filesAll);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        calreTraAdapter.setCalreTraBeens(filesOffice);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        calreTraAdapter.setCalreTraBeens(filesOther);
                        calreTraAdapter.notifyDataSetChanged();
                        break;
                }
            }
            hiddenSortView();
        }
    }
    /**
     * Closes the sort panel and turns back on the choose and back controls that opening it
     * disabled. It runs after either sort choice and when the sort button is pressed with the
     * panel open.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void hiddenSortView() {
        super_file_sort_line.setVisibility(View.GONE);
        super_file_choise_button.setTextColor(Color.parseColor("#FFFFFF"));
        super_file_choise_button.setClickable(true);
        super_file_choise_button.setFocusable(true);
        super_file_choise_button.setEnabled(true);
        super_file_back.setClickable(true);
        super_file_back.setFocusable(true);
        super_file_back.setEnabled(true);
    }

    /**
     * Returns the count kept by setChoiseDeleteNum and onItemClick.
     */
    public int getChoiseDeleteNum() {
        return choiseDeleteNum;
    }
    private int choiseDeleteNum = 0;
    /**
     * Stores the chosen count and updates the toolbar to match. The delete button is enabled, with
     * its active shape, only when the count is above zero. The choose button reads choose-all
     * while the count is below the current tab's size and not-choose-all otherwise: with 4 rows, a
     * count of 3 shows choose-all and 4 shows not-choose-all.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setChoiseDeleteNum(int choiseDeleteNum) {
        LogUtil.i("wyjjjjjjjjjjj","choiseDeleteNum:"+choiseDeleteNum);
        if(choiseDeleteNum>0){
            super_file_delete.setEnabled(true);
            super_file_delete.setBackground(getDrawable(R.drawable.super_file_delete_shape));
        }else{
            super_file_delete.setEnabled(false);
            super_file_delete.setBackground(getDrawable(R.drawable.super_file_undelete_shape));
        }
        this.choiseDeleteNum=choiseDeleteNum;
        switch (selectTab){
            case 0:
                if(choiseDeleteNum<filesAll.size()) {
                    super_file_choise_button.setText(getString(R.string.super_file_choise_all));
                }else{
                    super_file_choise_button.setText(getString(R.string.super_file_not_choise_all));
                }
                break;
            case 1:
                if(choiseDeleteNum<filesOffice.size()) {
                    super_file_choise_button.setText(getString(R.string.super_file_choise_all));
                }else{
                    super_file_choise_button.setText(getString(R.string.super_file_not_choise_all));
                }
                break;
            case 3:
                if(choiseDeleteNum<filesOther.size()) {
                    super_file_choise_button.setText(getString(R.string.super_file_choise_all));
                }else{
                    super_file_choise_button.setText(getString(R.string.super_file_not_choise_all));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("wyjjjjj","requestCode："+requestCode);
        // Acts only on DELETE_DATA results that come with an Intent. deleteItemFile removes the
        // file and its bean, then the list is redrawn; a result without an Intent changes nothing.
        if(requestCode==DELETE_DATA){
           if(data!=null){
               String deleteFilePath = data.getStringExtra("deleteFilePath");
                deleteItemFile(deleteFilePath);
               calreTraAdapter.notifyDataSetChanged();
           }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}

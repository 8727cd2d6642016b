/*
 * Robolectric tests of CalreTraDataListActivity over four empty files in one user's folder, each
 * with its own modification time. files() saves a login and creates the files. open() builds the
 * activity only after that, so the list can see them. The helpers drive the screen: names() reads
 * the rows in their current tab and sort, click() idles the main looper after a click, and tap()
 * clicks a row by its name. clean() removes the user's whole folder tree, so no test sees files
 * left by another.
 */
package com.bridario.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridario.exe.increment.ExePreference;
import com.calretra.CalreTraDataListActivity;
import com.calretra.CalreTraOpenFailActivity;
import com.calretra.CharacterParser;
import com.calretra.FileDisplayActivity;
import com.calretra.MediaFileType;
import com.calretra.bean.CalreTraDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photobrowse.ImagePagerActivity;
import pojo.Image;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    /**
     * Resolves to /sdcard/dev/listuser/TbsReaderTemp, so its parent is the /sdcard/dev/listuser
     * folder that clean() deletes.
     */
    private final File folder = TestApp.userFolder("listuser");
    private CalreTraDataListActivity list;

    @Before
    public void files() throws Exception {
        // The saved name "listuser" is the text that imageOpensInThePagerWithTheWatermark later
        // expects on the image pager.
        TestApp.login("listuser", true);
        // The last argument is the modification time in milliseconds: 4,000,000 down to 1,000,000
        // makes zoo.zip the newest and apple.txt the oldest, which is the order the default and
        // time-sorted lists are checked against.
        TestApp.put(folder, "zoo.zip", 4000000);
        TestApp.put(folder, "3d.png", 3000000);
        TestApp.put(folder, "报告.doc", 2000000);
        TestApp.put(folder, "apple.txt", 1000000);
    }

    @After
    public void clean() {
        // Deletes recursively from /sdcard/dev/listuser, so a test that removed only the folder
        // (or nothing) still leaves no trace.
        TestApp.delete(folder.getParentFile());
    }

    /** Opens the list as ExeActivity does after copying a file in. */
    private void open() {
        // setup() runs create, start and resume, so the rows are already in the adapter when the
        // test reads them.
        list = Robolectric.buildActivity(CalreTraDataListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalreTraDataListActivity.class)).setup().get();
    }

    private ListView listView() {
        return list.findViewById(R.id.super_file_listview);
    }

    /**
     * Goes through the adapter rather than the row views, so the result follows the current tab,
     * sort and deletions even for rows not on screen.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = listView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CalreTraDataBean) adapter.getItem(i)).getName());
        }
        return names;
    }

    private void click(int id) {
        list.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, such as a dialog or a list
        // refresh, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String name) {
        // The position comes from the rows currently shown, so the name must be in the current
        // tab; a missing name gives position -1.
        listView().performItemClick(null, names().indexOf(name), 0);
    }

    @Test
    public void tabsSplitOfficeAndOtherFiles() {
        open();
        // With no sort chosen the list runs newest first, by the times set in files().
        assertEquals(Arrays.asList("zoo.zip", "3d.png", "报告.doc", "apple.txt"), names());
        click(R.id.super_file_document_tv);
        // The document tab keeps 报告.doc and apple.txt and the other tab keeps zoo.zip and 3d.png,
        // each still newest first.
        assertEquals(Arrays.asList("报告.doc", "apple.txt"), names());
        click(R.id.super_file_other_tv);
        assertEquals(Arrays.asList("zoo.zip", "3d.png"), names());
    }

    @Test
    public void emptyFolderShowsTheEmptyState() {
        // Removes the folder itself, not just its files, so the list has nothing to read.
        TestApp.delete(folder);
        open();
        assertEquals(View.VISIBLE, list.findViewById(R.id.super_file_none_data).getVisibility());
        assertEquals(View.INVISIBLE, listView().getVisibility());
        // With no rows there is nothing to choose, so the choose button is disabled.
        assertFalse(list.findViewById(R.id.super_file_choise_button).isEnabled());
    }

    @Test
    public void deployedBundleWithoutLoginShowsTheEmptyState() {
        // A stored bundle UUID, an empty NativeStorage with no login and a blank static FILE_PATH
        // must still give the empty state, although listuser's four files remain on disk.
        new ExePreference(RuntimeEnvironment.getApplication()).setUUID("v1");
        RuntimeEnvironment.getApplication().getSharedPreferences("NativeStorage", 0).edit().clear().commit();
        CalreTraDataListActivity.FILE_PATH = "";
        open();
        assertEquals(View.VISIBLE, list.findViewById(R.id.super_file_none_data).getVisibility());
    }

    @Test
    public void sortsByNameWithHashLastAndByTimeNewestFirst() {
        open();
        click(R.id.super_file_sort_button);
        click(R.id.super_file_sort_name);
        // By name: apple and baogao (the pinyin of 报告, as checked in fileTypesAndPinyin) come
        // before zoo, and 3d.png goes last because it starts with a digit.
        assertEquals(Arrays.asList("apple.txt", "报告.doc", "zoo.zip", "3d.png"), names());
        click(R.id.super_file_sort_button);
        click(R.id.super_file_sort_time);
        // Sorting by time restores 4,000,000, 3,000,000, 2,000,000 and then 1,000,000.
        assertEquals(Arrays.asList("zoo.zip", "3d.png", "报告.doc", "apple.txt"), names());
    }

    @Test
    public void chosenFilesAreDeletedAfterTheConfirm() {
        open();
        // The first click only enters choose mode, so the taps that follow choose single rows;
        // chooseAllThenNone shows that a second click chooses them all.
        click(R.id.super_file_choise_button);
        tap("zoo.zip");
        tap("apple.txt");
        assertTrue(list.findViewById(R.id.super_file_delete).isEnabled());
        click(R.id.super_file_delete);
        // Nothing is deleted until the confirm dialog's positive button is clicked, and idling
        // then lets the list refresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two rows that remain keep their newest-first order.
        assertEquals(Arrays.asList("3d.png", "报告.doc"), names());
        assertFalse(new File(folder, "zoo.zip").exists());
        assertFalse(new File(folder, "apple.txt").exists());
    }

    @Test
    public void chooseAllThenNone() {
        open();
        click(R.id.super_file_choise_button);
        click(R.id.super_file_choise_button);
        Button choose = list.findViewById(R.id.super_file_choise_button);
        assertEquals(list.getString(R.string.super_file_not_choise_all), choose.getText());
        // A second click chooses all 4 rows and switches the label to the "not choose all". A
        // third click clears the choice, and with 0 chosen the delete button is disabled.
        assertEquals(4, list.getChoiseDeleteNum());
        click(R.id.super_file_choise_button);
        assertEquals(list.getString(R.string.super_file_choise_all), choose.getText());
        assertEquals(0, list.getChoiseDeleteNum());
        assertFalse(list.findViewById(R.id.super_file_delete).isEnabled());
    }

    @Test
    public void rowPopupDeletesItsFile() {
        open();
        // Builds row 0 (zoo.zip in the default order) straight from the adapter and clicks its
        // more icon, because the ListView itself lays out no rows here.
        listView().getAdapter().getView(0, null, listView()).findViewById(R.id.super_file_item_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The dimmed share background shows for as long as the popup is up.
        assertEquals(View.VISIBLE, list.findViewById(R.id.super_file_share_backgroud).getVisibility());
        popup.getContentView().findViewById(R.id.super_file_pop_delete).performClick();
        // The popup's delete closes the popup and removes the file at once, with no confirm
        // dialog.
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("3d.png", "报告.doc", "apple.txt"), names());
        assertFalse(new File(folder, "zoo.zip").exists());
    }

    @Test
    public void fileTypesAndPinyin() {
        // The type checks take a whole path and match the extension whatever its case, so PPTX and
        // JPG count.
        assertTrue(MediaFileType.isOfficeFileType("/a/Plan.PPTX"));
        assertFalse(MediaFileType.isOfficeFileType("/a/plan.zip"));
        assertTrue(MediaFileType.isImageFileType("/a/Photo.JPG"));
        assertFalse(MediaFileType.isImageFileType("/a/photo.pdf"));
        // Chinese characters become toneless pinyin with no spaces between syllables, while
        // digits, '-' and Latin letters pass through unchanged.
        assertEquals("baogao.doc", CharacterParser.getInstance().getSelling("报告.doc"));
        assertEquals("3d-x.png", CharacterParser.getInstance().getSelling("3d-x.png"));
    }

    @Test
    public void imageOpensInThePagerWithTheWatermark() {
        open();
        // Tapping an image starts the pager with an "images" list whose first Image holds the
        // file's full path.
        tap("3d.png");
        Intent started = shadowOf(list).getNextStartedActivity();
        Image image = ((ArrayList<Image>) started.getSerializableExtra("images")).get(0);
        assertEquals(new File(folder, "3d.png").getPath(), image.getSrc());
        // The pager is built from the very intent the list started, and after idling it shows the
        // logged-in name as its watermark text.
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("listuser", ((TextView) pager.findViewById(R.id.image_pager_text)).getText().toString());
    }

    /** Taps the file, deletes it in the screen that opens, and hands the result back to the list. */
    private void assertDeletedThrough(String name, Class<? extends Activity> screen, int deleteButton) {
        open();
        tap(name);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        opened.findViewById(deleteButton).performClick();
        // receiveResult looks up the request code recorded for this intent and calls the list's
        // onActivityResult with it.
        shadowOf(list).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        assertFalse(names().contains(name));
        assertFalse(new File(folder, name).exists());
    }

    @Test
    public void officeFileOpensInTheReaderWhoseDeleteRemovesIt() {
        // An office file opens in FileDisplayActivity, whose delete goes back to the list through
        // the result.
        assertDeletedThrough("报告.doc", FileDisplayActivity.class, R.id.file_display_delete);
    }

    @Test
    public void otherFileOpensTheFailScreenWhoseDeleteRemovesIt() {
        // A file that is neither an office file nor an image opens CalreTraOpenFailActivity, which
        // offers the same delete.
        assertDeletedThrough("zoo.zip", CalreTraOpenFailActivity.class, R.id.open_fail_delete);
    }

    @Test
    public void helpLinkOpensTheHelpPdf() {
        TestApp.delete(folder);
        open();
        TextView none = list.findViewById(R.id.super_file_none);
        Spanned text = (Spanned) none.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The link covers only the last four characters of the empty-state text.
        assertEquals(text.length() - 4, text.getSpanStart(link));
        link.onClick(none);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(FileDisplayActivity.class.getName(), started.getComponent().getClassName());
        // The link opens FileDisplayActivity on a fixed help PDF path under /sdcard/help, not on a
        // file in the user's folder.
        assertEquals("/sdcard/help/0/TbsReaderTemp/test_open_dev_help.pdf", started.getStringExtra("path"));
    }
}

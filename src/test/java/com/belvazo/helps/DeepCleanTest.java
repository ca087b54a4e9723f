/*
 * Drives the deep-clean screens: it writes dated empty files into the emulated external storage
 * and starts MainActivity with the first-start and guide flags set and storage permission granted.
 * It then taps through to the audio screen or the image-and-video screen and checks what the scan
 * lists, what the confirm dialog says and which files are gone afterwards. The listings and
 * deletions finish asynchronously, so the helpers take turns advancing the main looper's virtual
 * clock and sleeping real time until a condition holds. FileCleanTest imports these static helpers
 * too, so changing their timing or assumptions affects both test classes.
 */
package com.belvazo.helps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.DeepCleanActivity;
import com.belvazo.helps.ui.activity.ImageVideoActivity;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Deep clean: audio files, and images with videos, from the home page's tile. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    /** A file under Robolectric's external storage, modified on the given day. */
    static File put(String path, String day) throws Exception {
        // A relative path resolves under the storage root, so "Music/a.mp3" becomes a file a.mp3
        // in the root's Music folder.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // The result of mkdirs is ignored because it is false when an earlier put already created
        // the folder.
        f.getParentFile().mkdirs();
        // createNewFile is false for an existing file, so putting the same path twice in one test
        // fails here instead of reusing the file.
        assertTrue(f.createNewFile());
        // The day is parsed as midnight in the JVM's default zone, and that instant becomes the
        // modification time that the image and video screens group by month.
        f.setLastModified(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        return f;
    }

    /** Runs the main looper (and lets scan threads work) until the condition holds. */
    static void waitUntil(BooleanSupplier done) throws Exception {
        // There are at most 200 rounds of 50 ms virtual time plus a 10 ms real sleep, so a timeout
        // comes after 10 s of looper time and about 2 s of real sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so a result reached in the last round
        // still passes.
        if (!done.getAsBoolean()) fail("timed out");
    }

    /**
     * This only moves the main looper's clock forward and runs what falls due within ms; it does
     * not wait for other threads.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app after the policy and the guide: MainActivity, storage permission granted. */
    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        // Both flags are written before the activity is built, so they are in place when it is
        // created.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        // Granting the permission up front keeps taps that need storage from opening the system
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start, resume and visible, so the returned activity has a laid-out
        // view hierarchy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Starts the screen that {@code from} asked for, checking it is of the expected class. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Started intents are recorded rather than launched; this takes the next one, and the
        // screen is built from that same intent so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return a;
    }

    /**
     * The method returns its argument so that calls chain, as in follow(click(deepClean(),
     * R.id.ll_music), MusicActivity.class).
     */
    static <T extends Activity> T click(T a, int id) {
        a.findViewById(id).performClick();
        idle(100);
        return a;
    }

    /** The latest dialog's message, after which it is confirmed. */
    static String confirm() {
        // getLatestDialog can return a dialog that is already dismissed, so isShowing checks that
        // the preceding tap opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The message is read before the confirm click so that the returned text is what the
        // dialog showed.
        String msg = ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
        d.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        return msg;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This is the path shared by these tests: the home page, its deep clean tile, then
     * DeepCleanActivity built from the started intent.
     */
    static DeepCleanActivity deepClean() {
        MainActivity main = main();
        click(main, R.id.ll_deep_clean_layout);
        return follow(main, DeepCleanActivity.class);
    }

    @Test
    public void audioFilesListedWithAdRowsTwoChosenAndDeleted() throws Exception {
        // There are six audio extensions plus a .txt; the eight adapter items asserted below show
        // that all six were listed and the text file was not.
        String[] names = {"a.mp3", "b.flac", "c.m4a", "d.amr", "e.aac", "f.wma"};
        for (String n : names) put("Music/" + n, "2024-03-15");
        File other = put("Music/cover.txt", "2024-03-15");
        MusicActivity music = follow(click(deepClean(), R.id.ll_music), MusicActivity.class);
        RecyclerView list = music.findViewById(R.id.recycler);
        // The method waits for an adapter and at least one laid-out row, because the listing fills
        // asynchronously and findViewHolderForAdapterPosition needs bound rows.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // six files, ad rows at 1 and 6
        assertEquals(8, adapter.getItemCount());
        // With 8 items and the ads at 1 and 6, the six files sit at positions 0, 2, 3, 4, 5 and 7.
        assertNotEquals(0, adapter.getItemViewType(1));
        assertNotEquals(0, adapter.getItemViewType(6));
        assertEquals(View.INVISIBLE, music.findViewById(R.id.tv_hint).getVisibility());

        // Positions 0 and 2 are the first two file rows, skipping the ad at 1; their names are
        // read here so the deletion can be checked without assuming a sort order.
        String first = name(list, 0), second = name(list, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Each row click adds one file to the selection, and the counter shows the total chosen.
        assertEquals("(2个)", text(music, R.id.tv_choose_hint));
        click(music, R.id.ll_clean);
        assertEquals("删除2个音频文件？", confirm());
        // Only the second file is polled; whether the first was deleted is checked after the
        // refresh.
        File gone = new File(Environment.getExternalStorageDirectory(), "Music/" + second);
        waitUntil(() -> !gone.exists());
        // A short real sleep lets the deleting thread finish whatever follows the file's removal.
        Thread.sleep(100);
        // until the refresh, the list keeps the rows it shows, so scrolling meets no missing row
        idle(1000);
        assertEquals(8, adapter.getItemCount());
        // Another 2.1 s, making 3.1 s since the confirm, passes the refresh: 8 items drop to 6,
        // two fewer for the two deleted files.
        idle(2100);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(gone.getParentFile(), first).exists());
        // Five entries are left in Music: four audio files and cover.txt.
        assertEquals(5, gone.getParentFile().list().length);
        assertTrue(other.exists());
        assertEquals(6, adapter.getItemCount());
        assertEquals("(0个)", text(music, R.id.tv_choose_hint));
    }

    /**
     * Only rows that are currently laid out have a view holder; for other positions the lookup
     * gives null.
     */
    static String name(RecyclerView list, int pos) {
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * More than one child means the first group header and its expanded grid row are both laid
     * out, which grid() relies on.
     */
    static ExpandableListView scanned(Activity a) throws Exception {
        ExpandableListView list = a.findViewById(R.id.exlist_video);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        return list;
    }

    /** The grid of files under the expanded first group. */
    static RecyclerView grid(ExpandableListView list) {
        // Index 1 is the first group's child row only while group 0 is expanded directly below its
        // header.
        return (RecyclerView) list.getChildAt(1);
    }

    @Test
    public void imagesAndVideosGroupedByMonthNewestFirstWholeGroupDeleted() throws Exception {
        // Three media files in DCIM span two months; notes.txt is excluded by its extension and
        // Pictures/elsewhere.jpg by its folder, giving 3.
        File a = put("DCIM/Camera/a.jpg", "2024-03-10");
        File b = put("DCIM/Camera/b.mp4", "2024-03-20");
        File c = put("DCIM/c.png", "2024-01-05");
        put("DCIM/notes.txt", "2024-03-10");
        put("Pictures/elsewhere.jpg", "2024-03-10");
        ImageVideoActivity iv = follow(click(deepClean(), R.id.ll_image_video), ImageVideoActivity.class);
        ExpandableListView list = scanned(iv);
        assertEquals("扫描发现3个图片、视频文件", text(iv, R.id.tv_size));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The newest month comes first: March holds a.jpg and b.mp4, and January holds c.png.
        assertEquals("2024年03月", list.getExpandableListAdapter().getGroup(0));
        assertEquals("2024年01月", list.getExpandableListAdapter().getGroup(1));
        assertEquals(2, grid(list).getAdapter().getItemCount());

        // The box in the first group's header chooses both March files at once.
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        idle(100);
        click(iv, R.id.btn_stop);
        assertEquals("删除2个文件？", confirm());
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        // After 3.1 s the button label has returned and the list has been rebuilt from the one
        // remaining file.
        idle(3100);
        assertEquals("立即清理", text(iv, R.id.btn_stop));
        assertEquals("扫描发现1个图片、视频文件", text(iv, R.id.tv_size));
        // the remaining group keeps its own files
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2024年01月", list.getExpandableListAdapter().getGroup(0));
        assertEquals(1, grid(list).getAdapter().getItemCount());
    }

    @Test
    public void deleteWithNothingChosenIsRefused() throws Exception {
        // Each screen gets a file so that neither list is empty; the delete tap must still only
        // show a toast.
        File song = put("a.mp3", "2024-03-15");
        File photo = put("DCIM/a.jpg", "2024-03-15");
        DeepCleanActivity deep = deepClean();
        MusicActivity music = follow(click(deep, R.id.ll_music), MusicActivity.class);
        RecyclerView rows = music.findViewById(R.id.recycler);
        waitUntil(() -> rows.getAdapter() != null);
        click(music, R.id.ll_clean);
        assertEquals("请选择要清理的音频", ShadowToast.getTextOfLatestToast());
        // The same deep clean screen is reused, and its next started intent is the image and video
        // screen.
        ImageVideoActivity iv = follow(click(deep, R.id.ll_image_video), ImageVideoActivity.class);
        scanned(iv);
        click(iv, R.id.btn_stop);
        assertEquals("请先选择要清理的文件", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown in this test, so both refusals came before any confirmation.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(song.exists() && photo.exists());
    }

    @Test
    public void fileChosenAloneThenWithItsGroupThenGroupClearedIsNotDeleted() throws Exception {
        File a = put("DCIM/a.jpg", "2024-03-10");
        File b = put("DCIM/b.jpg", "2024-03-11");
        ImageVideoActivity iv = follow(click(deepClean(), R.id.ll_image_video), ImageVideoActivity.class);
        ExpandableListView list = scanned(iv);
        // Grid child 0 chooses one file on its own before the group box adds the other.
        grid(list).getChildAt(0).performClick();
        idle(100);
        View groupBox = list.getChildAt(0).findViewById(R.id.checkbox);
        groupBox.performClick(); // the rest of the group
        idle(100);
        click(iv, R.id.btn_stop);
        // The dialog counts two, not three, so the file chosen alone is not counted again when its
        // group is chosen.
        assertEquals("删除2个文件？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // Cancelling leaves both files chosen for the next step.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        list.getChildAt(0).findViewById(R.id.checkbox).performClick(); // clear the group
        idle(100);
        click(iv, R.id.btn_stop);
        // Clearing the group also clears the file chosen on its own, so nothing is left to delete.
        assertEquals("请先选择要清理的文件", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && b.exists());
    }
}

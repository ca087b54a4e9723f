/*
 * Covers the tool page's short video, picture and install package screens, reusing DeepCleanTest's
 * helpers for files, looper waits, clicks and dialogs. Most tests reach a screen by switching
 * MainActivity's pager to its second page, tapping a tile, confirming the dialog it opens and
 * building the started activity. They then check the scan result, the confirm message, which files
 * survive on disk and how the screen reads after its refresh. One test instead builds the pictures
 * screen directly and destroys it mid-scan, and another rebinds a package row to check that no
 * earlier package's text stays on it.
 */
package com.belvazo.helps;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvazo.helps.ui.activity.ImageActivity;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.PackageActivity;
import com.belvazo.helps.ui.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.belvazo.helps.DeepCleanTest.click;
import static com.belvazo.helps.DeepCleanTest.confirm;
import static com.belvazo.helps.DeepCleanTest.follow;
import static com.belvazo.helps.DeepCleanTest.grid;
import static com.belvazo.helps.DeepCleanTest.idle;
import static com.belvazo.helps.DeepCleanTest.put;
import static com.belvazo.helps.DeepCleanTest.scanned;
import static com.belvazo.helps.DeepCleanTest.text;
import static com.belvazo.helps.DeepCleanTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short videos, pictures and install packages, from the tool page's tiles. */
@RunWith(RobolectricTestRunner.class)
public class FileCleanTest {

    /** The tool page's tile, then CleanDialog confirmed and the reward-video stand-in. */
    static <T extends Activity> T fromTool(int tile, Class<T> cls) {
        // This starts from the same prepared MainActivity as the deep-clean tests, with storage
        // permission already granted.
        MainActivity main = DeepCleanTest.main();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager is switched first so that the clicked tile is the one on the tool page.
        click(main, tile);
        // The tile shows a dialog before anything starts; its message is not checked here.
        confirm();
        return follow(main, cls);
    }

    @Test
    public void shortVideosFoundChosenAndDeleted() throws Exception {
        // Two videos in different months, one in Movies and one in DCIM, plus a photo that the
        // video screen must leave out.
        File clip = put("Movies/clip.mp4", "2024-03-12");
        File old = put("DCIM/Camera/old.3gp", "2023-11-02");
        File photo = put("DCIM/photo.jpg", "2024-03-12");
        VideoActivity v = fromTool(R.id.ll_short_video_layout, VideoActivity.class);
        ExpandableListView list = scanned(v);
        assertEquals("短视频清理", text(v, R.id.tv_title));
        assertEquals("扫描发现2个视频文件", text(v, R.id.tv_size));
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("2024年03月", groups.getGroup(0));
        assertEquals("2023年11月", groups.getGroup(1));

        // Grid child 0 under the newest group is clip.mp4, the only March video.
        grid(list).getChildAt(0).performClick();
        idle(100);
        click(v, R.id.btn_stop);
        assertEquals("删除1个文件？", confirm());
        assertFalse(clip.exists());
        assertTrue(old.exists() && photo.exists());
        // 3.1 s of virtual time lets the screen rescan and redraw, leaving only the November
        // group.
        idle(3100);
        assertEquals("扫描发现1个视频文件", text(v, R.id.tv_size));
        // The adapter fetched before the delete is checked, so the screen updates that same
        // adapter in place.
        assertEquals(1, groups.getGroupCount());
        assertEquals("2023年11月", groups.getGroup(0));
        assertEquals(1, grid(list).getAdapter().getItemCount());
    }

    @Test
    public void picturesInDcimFoundChosenAndDeleted() throws Exception {
        // Only pictures in DCIM count; the DCIM video and the picture under Pictures do not,
        // giving 2.
        File a = put("DCIM/Camera/a.jpg", "2024-03-10");
        File b = put("DCIM/b.png", "2024-03-11");
        File clip = put("DCIM/clip.mp4", "2024-03-11");
        put("Pictures/elsewhere.jpg", "2024-03-11");
        ImageActivity img = fromTool(R.id.ll_picture_layout, ImageActivity.class);
        ExpandableListView list = scanned(img);
        assertEquals("图片清理", text(img, R.id.tv_title));
        assertEquals("扫描发现2个图片文件", text(img, R.id.tv_size));
        assertEquals(2, grid(list).getAdapter().getItemCount());

        // The two grid children are the two March pictures, both tapped before a single idle.
        grid(list).getChildAt(0).performClick();
        grid(list).getChildAt(1).performClick();
        idle(100);
        // both files chosen one by one: the group's box follows
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        click(img, R.id.btn_stop);
        assertEquals("删除2个文件？", confirm());
        assertFalse(a.exists() || b.exists());
        assertTrue(clip.exists());
        idle(3100);
        // With both pictures gone, the count reads zero and no group remains.
        assertEquals("扫描发现0个图片文件", text(img, R.id.tv_size));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void installPackagesFoundChosenAndDeleted() throws Exception {
        // Odd i go to apks/x and even i to Download, three in each, so the scan must find packages
        // beyond Download.
        for (int i = 1; i <= 6; i++) put((i % 2 == 0 ? "Download/" : "apks/x/") + "app" + i + ".apk", "2024-03-01");
        // The name ends in .txt, so this is not a package even though it contains .apk.
        File txt = put("Download/app.apk.txt", "2024-03-01");
        // The data partition has 100 blocks with 40 free and 40 available, which makes 60 % used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
        PackageActivity p = fromTool(R.id.ll_install_package_layout, PackageActivity.class);
        RecyclerView rows = p.findViewById(R.id.recycler);
        // The method waits for the item count and a laid-out row because the package list fills
        // asynchronously.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        // six packages, ad rows at 1 and 6
        assertEquals(8, rows.getAdapter().getItemCount());
        assertNotEquals(0, rows.getAdapter().getItemViewType(1));
        assertNotEquals(0, rows.getAdapter().getItemViewType(6));
        assertEquals("扫描发现6个安装包", text(p, R.id.tv_size));
        assertEquals(View.INVISIBLE, p.findViewById(R.id.tv_hint).getVisibility());

        // Delete with nothing chosen gives a toast; the latest dialog is the tile's one confirmed
        // earlier, and it must not be showing again.
        click(p, R.id.btn_cleanAll);
        assertEquals("请选择要清理的安装包", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Select-all chooses the six packages; the two ad rows are not counted.
        click(p, R.id.tv_quan);
        assertEquals("(6个)", text(p, R.id.tv_choose_hint));
        idle(100);
        // Row 0 is a package; tapping it unchooses one, leaving five, and the select-all box
        // clears.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("(5个)", text(p, R.id.tv_choose_hint));
        assertFalse(((CheckBox) p.findViewById(R.id.checkbox_all_choose)).isChecked());
        click(p, R.id.btn_cleanAll);
        assertEquals("删除5个安装包？", confirm());
        // This counts the .apk names left in both folders; only the package that was not chosen
        // should remain.
        int left = 0;
        for (String dir : new String[]{"Download", "apks/x"}) {
            for (String n : new File(Environment.getExternalStorageDirectory(), dir).list()) {
                if (n.endsWith(".apk")) left++;
            }
        }
        assertEquals(1, left);
        assertTrue(txt.exists());
        // The 100 ms idle inside confirm() is enough for the count and the choice counter to
        // update.
        assertEquals("扫描发现1个安装包", text(p, R.id.tv_size));
        assertEquals("(0个)", text(p, R.id.tv_choose_hint));
        // the storage gauge counts up to the used share
        idle(5000);
        // 60 % matches the registered stats: 40 of 100 blocks available.
        assertEquals("60%", text(p, R.id.tv_percent));
    }

    /** Leaving the pictures screen while its scan still runs: the scan ends without a crash. */
    @Test
    public void leavingPicturesDuringTheScanDoesNotCrash() throws Exception {
        // 10,000 empty pictures spread over d0 to d99 keep the scan running when the screen is
        // destroyed.
        for (int i = 0; i < 10000; i++) put("DCIM/d" + i % 100 + "/" + i + ".jpg", "2024-03-10");
        // 60 of 100 blocks available means 40 % used, the gauge value awaited below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 60, 60);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Exceptions on other threads do not fail a test by themselves, so they are collected
        // through the default handler, which finally restores.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The screen is built directly rather than from the tool tile, so no MainActivity or
            // dialog takes part.
            ActivityController<ImageActivity> screen = Robolectric.buildActivity(ImageActivity.class).setup();
            // the gauge reaches 40 % and starts the scan
            waitUntil(() -> "40%".equals(text(screen.get(), R.id.tv_percent)));
            // The lifecycle runs to the end while the scan thread is still working.
            screen.pause().stop().destroy();
            // The wait ends once no live thread has a frame from ImageActivity; the name prefix
            // also matches its nested and anonymous classes.
            waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                    Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith(ImageActivity.class.getName()))));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print the collected throwables.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** A package that cannot be read shows none of the package that its row showed before. */
    @Test
    public void unreadablePackageRowShowsNothingOfAnEarlierOne() throws Exception {
        // Only good.apk gets archive info from the shadow package manager; broken.apk has none, so
        // it cannot be read.
        File good = put("Download/good.apk", "2024-03-01");
        put("Download/broken.apk", "2024-03-01");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.good";
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Good";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(good.getAbsolutePath(), info);
        PackageActivity p = fromTool(R.id.ll_install_package_layout, PackageActivity.class);
        RecyclerView rows = p.findViewById(R.id.recycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        // two packages with an ad row between them
        int shown = DeepCleanTest.name(rows, 0).equals("Good") ? 0 : 2;
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(shown);
        assertEquals("Good", DeepCleanTest.name(rows, shown));
        // The other package's position, 2 − shown, is bound into the holder that showed Good, as
        // recycling would; name and version must turn empty rather than keep Good and 2.1.
        rows.getAdapter().onBindViewHolder(row, 2 - shown);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_version)).getText().toString());
    }
}

/*
 * Exercises the home page and the junk clean flow: the storage and battery readouts, the scan that
 * finds .apk files, the clean screen's checkboxes, counter and background colour, the hand-off to
 * the clean animation and finish screen, and the path taken when permission is refused. Unlike the
 * other test classes, it enters through SplashActivity and builds each following screen from the
 * intent the previous one started. Work that finishes on other threads is awaited with waitFor,
 * which takes turns sleeping real time and advancing the main looper's clock. Sizes pass between
 * screens as byte counts in intent extras, so cleanScreen turns its KB arguments into bytes.
 */
package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.CleanAnimationActivity;
import com.belvazo.helps.ui.activity.ClearFinishActivity;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.RubbishCleanActivity;
import com.belvazo.helps.ui.activity.RubbishScanActivity;
import com.belvazo.helps.ui.activity.SplashActivity;
import com.belvazo.helps.ui.fragment.ShouYeFragment;
import com.belvazo.helps.ui.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeCleanTest {

    /** Starts from the launcher with the first start and the guide already done. */
    private MainActivity startMain() {
        // The flags are set before the splash is built; next() then requires that the splash
        // starts MainActivity.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent the splash actually started, so any extras on it
        // are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        // idle(0) runs only what is already due, not delayed messages.
        idle(0);
        return main;
    }

    private static Intent next(android.app.Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message names the expected screen so that a missing start reads clearly in the
        // failure.
        assertNotNull("nothing started, expected " + to.getSimpleName(), intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets worker threads run in real time while the main looper's clock moves on. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // There are at most 400 rounds of 20 ms real sleep and 200 ms virtual time: up to 80 s of
        // looper time and about 8 s of real time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(200);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setLength gives a file of exactly length bytes without writing data, so sizes such as 3000
     * and 5000 add up exactly.
     */
    private static File file(File dir, String name, long length) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    /** The clean screen after a full scan that found these sizes, in KB. */
    private static RubbishCleanActivity cleanScreen(long cacheKb, long uninstallKb, long adKb, long packageKb) {
        // The extras carry what a finished scan hands over: scan_porgress 4 and each category in
        // bytes, KB × 1024.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RubbishCleanActivity.class)
                .putExtra("scan_porgress", 4)
                .putExtra("totalCacheSize", cacheKb * 1024)
                .putExtra("totalUninstallSize", uninstallKb * 1024)
                .putExtra("totalADSize", adKb * 1024)
                .putExtra("PackageSize", packageKb * 1024);
        return Robolectric.buildActivity(RubbishCleanActivity.class, intent).setup().get();
    }

    @Test
    public void homePageShowsStorageAndBattery() {
        // 4096-byte blocks: 400 of 1000 in use.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 600);
        MainActivity main = startMain();
        // STATUS is a static field; 90 is the value that the status text shows after the battery
        // broadcast.
        Constants.STATUS = 90;
        // Three seconds of virtual time let the storage percentage count up to its final value.
        idle(3000);
        // 400 of 1000 blocks used gives 40. With 4096-byte blocks, 400 × 4096 = 1,638,400 bytes ≈
        // 1.56 MB and 1000 × 4096 = 4,096,000 ≈ 3.91 MB, dividing by 1024².
        assertEquals("40", text(main, R.id.tv_percent));
        assertEquals("1.56MB/3.91MB", text(main, R.id.tv_space));
        assertEquals("手机清理助手", text(main, R.id.tv_app_name));

        // A voltage of 4012 is shown with one decimal, and a temperature of 285 is in tenths of a
        // degree, so it reads 28.5.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("voltage", 4012).putExtra("temperature", 285));
        idle(0);
        assertEquals("80%", text(main, R.id.tv_battery));
        assertEquals("4012.0mV", text(main, R.id.tv_voltage));
        assertEquals("28.5℃", text(main, R.id.tv_temperature));
        assertEquals("90分", text(main, R.id.tv_status));
        // The progress bar takes the battery level of 80 as is.
        assertEquals(80, ((ProgressBar) main.findViewById(R.id.ProgressBar)).getProgress());
    }

    @Test
    public void cleanFindsHandsOnAndDeletesApkFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Two .apk files, one at the root and one two folders down, total 3000 + 5000 = 8000
        // bytes, the PackageSize checked below; c.txt must survive.
        File apk1 = file(root, "a.apk", 3000);
        File apk2 = file(new File(root, "Download/old"), "b.apk", 5000);
        File other = file(new File(root, "Download"), "c.txt", 7000);
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before startup so that the clean button opens its dialog rather
        // than the system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();

        main.findViewById(R.id.btn_clean).performClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        RubbishScanActivity scan = Robolectric.buildActivity(RubbishScanActivity.class,
                next(main, RubbishScanActivity.class)).setup().get();
        // The scan finishes asynchronously; the button label changing marks its end.
        waitFor(() -> "去清理".equals(text(scan, R.id.btn_stop)));
        assertEquals("扫描完成", text(scan, R.id.tv_scan));
        // APKFileList is a static list that the scan fills with both packages; the clean deletes
        // the files it holds.
        assertEquals(2, PhoneUtil.APKFileList.size());

        scan.findViewById(R.id.btn_stop).performClick();
        idle(0);
        Intent toClean = next(scan, RubbishCleanActivity.class);
        assertEquals(4, toClean.getIntExtra("scan_porgress", 0));
        assertEquals(8000, toClean.getLongExtra("PackageSize", 0));
        // The other three sizes depend on what the scan found, so they are read from the intent
        // rather than fixed.
        long total = toClean.getLongExtra("totalCacheSize", -1) + toClean.getLongExtra("totalADSize", -1)
                + toClean.getLongExtra("totalUninstallSize", -1) + 8000;
        assertEquals(PhoneUtil.bytes2kb(total), text(scan, R.id.tv_total_size));
        assertEquals(PhoneUtil.bytesToFormat(total), text(scan, R.id.tv_format));

        RubbishCleanActivity clean = Robolectric.buildActivity(RubbishCleanActivity.class, toClean).setup().get();
        // After a full scan, every category row starts checked and visible.
        for (int id : new int[]{R.id.cb_cache, R.id.cb_uninstall, R.id.cb_ad, R.id.cb_package}) {
            assertTrue(((CheckBox) clean.findViewById(id)).isChecked());
            assertEquals(View.VISIBLE, ((View) clean.findViewById(id).getParent()).getVisibility());
        }
        clean.findViewById(R.id.btn_stop).performClick();
        waitFor(() -> clean.isFinishing());
        Intent toAnimation = next(clean, CleanAnimationActivity.class);
        // The size extra counts whole steps of 10000 KB: total / 1024 gives KB, then integer
        // division by 10000.
        assertEquals(total / 1024 / 10000, toAnimation.getLongExtra("size", -1));
        // Deletion continues after the screen finishes, so the files are awaited separately.
        waitFor(() -> !apk1.exists() && !apk2.exists());
        assertTrue(other.exists());

        CleanAnimationActivity animation = Robolectric.buildActivity(CleanAnimationActivity.class, toAnimation).setup().get();
        // After 3 s of virtual time, the animation has finished and started the finish screen with
        // its title.
        idle(3000);
        assertTrue(animation.isFinishing());
        assertEquals("垃圾清理完成", next(animation, ClearFinishActivity.class).getStringExtra("title"));
    }

    @Test
    public void refusedPermissionOffersTheSettingsPage() {
        // No permission is granted in this test, so the clean button has to request it.
        MainActivity main = startMain();
        main.findViewById(R.id.btn_clean).performClick();
        idle(0);
        // The system's permission prompt is asked for first.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // The request is held by a fragment tagged SoulPermission; calling its result method with
        // DENIED stands for the user refusing.
        Fragment request = main.getSupportFragmentManager().findFragmentByTag("SoulPermission");
        request.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens this app's details page in the system settings and dismisses
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.belvazo.helps", null), settings.getData());
        assertFalse(dialog.isShowing());
    }

    /**
     * Sizes in KB: cache 200000, uninstall 100000, ads 5000, packages 3000, i.e. 30 steps of
     * 10000 KB. Unchecking the cache counts down to 10 steps with the colour of each step; the
     * clean then hands those 10 steps on, although ads and packages together are under one step.
     */
    @Test
    public void cleanCountsColoursAndHandsOnTheCheckedSize() throws Exception {
        // The 3000 KB file matches the packages figure passed to cleanScreen.
        File apk = file(Environment.getExternalStorageDirectory(), "d.apk", 3000 * 1024);
        // APKFileList is static and cleared first, so with only this file in it, the clean deletes
        // just d.apk.
        PhoneUtil.APKFileList.clear();
        PhoneUtil.APKFileList.add(apk);
        RubbishCleanActivity clean = cleanScreen(200000, 100000, 5000, 3000);
        View bg = clean.findViewById(R.id.ll_changeBg);
        // 200000 + 100000 + 5000 + 3000 = 308000 KB, and 308000 / 1024 ≈ 300.78 MB.
        assertEquals("300.78", text(clean, R.id.tv_number));
        assertEquals("MB", text(clean, R.id.tv_format));
        // The background is checked as an exact ARGB colour before and after the count changes.
        assertEquals(0xff33ccc7, ((ColorDrawable) bg.getBackground()).getColor());

        clean.findViewById(R.id.cb_cache).performClick();
        idle(5000);
        // 100000 KB / 1024 ≈ 97.66, which is 10 whole steps, not the 108000 KB that remains
        // checked.
        assertEquals("97.66", text(clean, R.id.tv_number));
        assertEquals(0xff33cca8, ((ColorDrawable) bg.getBackground()).getColor());

        clean.findViewById(R.id.btn_stop).performClick();
        waitFor(() -> clean.isFinishing());
        assertEquals(10, next(clean, CleanAnimationActivity.class).getLongExtra("size", -1));
        waitFor(() -> !apk.exists());
    }

    /**
     * Unticking the package and ad rows only counts them off; once the clean runs, a tap on a row
     * undoes itself and the clean still ends. Sizes in KB: cache 200000, uninstall 100000, ads
     * 50000, packages 30000.
     */
    @Test
    public void untickedRowsDoNotCleanAndRowsStayFixedDuringAClean() throws Exception {
        RubbishCleanActivity clean = cleanScreen(200000, 100000, 50000, 30000);
        // Packages and then ads are unticked, each given 5 s for the count to run down.
        clean.findViewById(R.id.cb_package).performClick();
        idle(5000);
        clean.findViewById(R.id.cb_ad).performClick();
        idle(5000);
        assertFalse(clean.isFinishing());
        assertNull(shadowOf(clean).getNextStartedActivity());

        clean.findViewById(R.id.btn_stop).performClick();
        idle(100);
        CheckBox ad = clean.findViewById(R.id.cb_ad);
        // Ads were unticked before the clean; this tap during the clean leaves the box unchecked,
        // so it undid itself instead of toggling.
        ad.performClick();
        assertFalse(ad.isChecked());
        waitFor(() -> clean.isFinishing());
        // 30 = (200000 + 100000) / 10000, the cache and uninstall rows left checked.
        assertEquals(30, next(clean, CleanAnimationActivity.class).getLongExtra("size", -1));
    }

    /**
     * The home page's view goes and comes back (as when its page is dropped and rebuilt): the
     * count and the battery receiver stop with it and start again with the new view.
     */
    @Test
    public void homePageStopsWithItsViewAndStartsAgainWithTheNext() {
        // This is the same 40 % disk state as the first home page test.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 600);
        MainActivity main = startMain();
        Fragment home = null;
        // The home page is found by type among MainActivity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShouYeFragment) home = f;
        }
        idle(500);
        // Detaching destroys the fragment's view while the fragment itself is kept.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        // For 3 s with the view gone, plus a battery broadcast, the count and the receiver must
        // not touch the old view.
        idle(3000);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60);
        main.sendBroadcast(battery);
        idle(0);

        // Reattaching builds a new view; the percentage must count up to 40 again and the receiver
        // must update the new battery text.
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle(3000);
        assertEquals("40", text(main, R.id.tv_percent));
        main.sendBroadcast(battery);
        idle(0);
        assertEquals("60%", text(main, R.id.tv_battery));
    }
}

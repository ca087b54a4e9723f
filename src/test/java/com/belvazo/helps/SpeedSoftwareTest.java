/*
 * Exercises the software list and the speed-up flow against a package manager that setUp seeds
 * with one user app and one app carrying FLAG_SYSTEM, both pointing at the same 2048-byte file.
 * openFromHome starts MainActivity, clicks a home tile and builds the requested screen from the
 * recorded intent. row waits for the background load to fill the list, then lays the list out at a
 * fixed size so its rows exist as child views and can be found by label. The speed-up test also
 * seeds memory figures and follows the chain from SpeedActivity through SpeedAnimationActivity to
 * ClearFinishActivity.
 */
package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.ClearFinishActivity;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.SoftwareActivity;
import com.belvazo.helps.ui.activity.SpeedActivity;
import com.belvazo.helps.ui.activity.SpeedAnimationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedSoftwareTest {
    private Context app;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user app with a 2 KB apk, and a system app that no list may show. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        // The file holds 2048 zero bytes so the size column has a known value: 2048 / 1024 = 2,
        // shown as 2.00KB.
        File apk = new File(app.getCacheDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        install("com.example.notes", "记事本", apk.getPath(), 0);
        // Same file, version and shape as the user app; only the FLAG_SYSTEM bit differs, so a
        // missing system row shows that the lists filter on that flag.
        install("com.example.system", "系统组件", apk.getPath(), ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String pkg, String label, String apkPath, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.flags = flags;
        // Registering through the shadow makes the package appear in the app's queries for
        // installed packages.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens MainActivity, clicks a home tile and starts the screen it asked for. */
    private <T extends Activity> T openFromHome(int tileId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tileId).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the background load of the app list, then returns the row named label. */
    private static View row(Activity activity, String label) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls up to 200 times at 20 ms, about 4 s, until the adapter has items. Each round idles
        // the main looper so results posted by the loading thread are applied.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // RecyclerView has no child views until it is measured and laid out. A 1080 by 4000 px
        // area holds the few rows seeded here, so the child loop sees all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (label.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                return child;
            }
        }
        // A null result means no row with that label was laid out, which the tests use to show the
        // system app is absent.
        return null;
    }

    @Test
    public void softwareListsUserAppsAndAsksToUninstallTheTappedOne() throws Exception {
        SoftwareActivity software = openFromHome(R.id.ll_soft_manager_layout, SoftwareActivity.class);
        View notes = row(software, "记事本");
        assertNotNull(notes);
        assertNull(row(software, "系统组件"));
        assertEquals("2.1", ((TextView) notes.findViewById(R.id.tv_version)).getText().toString());
        // 2.1 comes from versionName in install, and 2.00KB from the 2048-byte file.
        assertEquals("2.00KB", ((TextView) notes.findViewById(R.id.tv_size)).getText().toString());

        notes.performClick();
        Intent uninstall = shadowOf(software).getNextStartedActivity();
        // Tapping a row asks the system to uninstall that app, through ACTION_DELETE with a
        // package: URI naming the tapped package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getData().toString());
    }

    @Test
    public void speedUpShowsMemoryStopsUserAppsAndEndsOnFinishScreen() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total and 1 GB available give 4 - 1 = 3 GB used, which the screen shows as
        // 3.00GB/4.00GB.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SpeedActivity speed = openFromHome(R.id.ll_add_speed_layout, SpeedActivity.class);
        assertEquals("已用内存：3.00GB/4.00GB", ((TextView) speed.findViewById(R.id.tv_memory)).getText().toString());
        assertNotNull(row(speed, "记事本"));
        assertNull(row(speed, "系统组件"));

        speed.findViewById(R.id.btn_speed).performClick();
        // The shadow keeps the last package passed to killBackgroundProcesses, and that package
        // must be the user app.
        assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
        Intent next = shadowOf(speed).getNextStartedActivity();
        assertEquals(SpeedAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(speed.isFinishing());

        SpeedAnimationActivity animation = Robolectric.buildActivity(SpeedAnimationActivity.class, next).setup().get();
        // Four seconds of looper time run the animation's delayed steps. Afterwards the background
        // must hold its final colour and the finish screen must have been started with its title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0xFF2CCDBA, ((ColorDrawable) animation.findViewById(R.id.changeBg).getBackground()).getColor());
        Intent finish = shadowOf(animation).getNextStartedActivity();
        assertEquals(ClearFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("手机加速完成", finish.getStringExtra("title"));
        assertTrue(animation.isFinishing());
    }
}

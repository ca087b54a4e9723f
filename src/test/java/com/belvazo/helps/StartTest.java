/*
 * Follows the start-up paths and MainActivity's navigation under Robolectric, idling the main
 * looper after each activity is built. A first start with no stored flags goes through the policy
 * dialog, whose agree button stores IS_FIRST_START, and then the three-page guide, whose start
 * button on the last page stores IS_GUIDE and opens MainActivity. With both flags preset, the
 * splash screen goes straight to MainActivity. The other tests check that the pager and the bottom
 * navigation follow each other, that ANDROID_ID is copied into AD.deviceId, and that two back
 * presses raise the exit dialog.
 */
package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.belvazo.helps.ad.util.AD;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.SplashActivity;
import com.belvazo.helps.ui.dialog.ExitDialog;
import com.belvazo.helps.ui.dialog.UserPolicyDialog;
import com.belvazo.helps.ui.fragment.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartGoesThroughPolicyAndGuideToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof UserPolicyDialog && policy.isShowing());
        // Agreeing both dismisses the dialog and stores IS_FIRST_START as true. The default of
        // false passed to getBoolean makes a value that was never stored fail the check.
        policy.findViewById(R.id.tv_dialog_agree).performClick();
        assertFalse(policy.isShowing());
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));

        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last guide page without a smooth scroll, and idle lets that page's fragment
        // create its view before the view is read.
        pager.setCurrentItem(2, false);
        idle();
        View start = ((FragmentAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.iv_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_GUIDE, false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToMainWithoutDialog() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // A null result means no dialog was shown at all during this start, so the policy step was
        // skipped.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainKeepsPagesAndNavigationInStepAndRecordsDeviceId() {
        // Sets the ANDROID_ID before MainActivity starts, so the value copied into AD.deviceId can
        // be checked exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("device-42", AD.deviceId);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(3, pager.getAdapter().getCount());

        // Navigation drives the pager: the setting item maps to page 2 and the home item to page
        // 0. In the other direction, moving to page 1 checks the zhekou item.
        navigation.setSelectedItemId(R.id.navigation_setting);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(navigation.getMenu().findItem(R.id.navigation_setting).isChecked());
        navigation.setSelectedItemId(R.id.navigation_shouye);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_zhekou).isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsOpensExitDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The same ACTION_UP event is sent twice with no clock advance in between, so the second
        // press falls inside the two-second window. onKeyUp returning true shows the key was
        // consumed both times.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        // Cancel only dismisses the dialog; MainActivity must keep running.
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}

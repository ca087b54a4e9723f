/*
 * Checks the settings page and the links in the policy dialog under Robolectric. Both tests share
 * clickOpens: it clicks a link, takes the intent Robolectric recorded, builds the target activity
 * from it, and checks that the title and body come from the given string resources and that the
 * back arrow finishes the screen. The first test reaches the settings page through MainActivity's
 * bottom navigation. The second test uses the dialog that SplashActivity shows on a first start.
 */
package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvazo.helps.ad.activity.IssueHelpActivity;
import com.belvazo.helps.ad.activity.PrivacyPolicyActivity;
import com.belvazo.helps.ad.activity.UserAgreementActivity;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.SplashActivity;
import com.belvazo.helps.ui.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a link, opens the page it started and checks its title, text and back button. */
    private static void clickOpens(View link, Activity from, Class<? extends Activity> page, int titleRes, int textRes) {
        link.performClick();
        // Lets any work the click posted run first, so the intent has been recorded before it is
        // read.
        idle();
        // getNextStartedActivity consumes the recorded intent, so each clickOpens call sees only
        // the activity that its own click started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(page, intent).setup().get();
        assertEquals(opened.getString(titleRes), text(opened, R.id.tv_title));
        assertEquals(opened.getString(textRes), text(opened, R.id.tv_content));
        opened.findViewById(R.id.iv_back).performClick();
        // isFinishing returning true shows that the back arrow called finish on the opened screen.
        assertTrue(opened.isFinishing());
    }

    @Test
    public void settingsPageShowsVersionAndNameAndOpensEachPage() {
        // Presetting both flags skips the policy dialog and the guide, so MainActivity opens
        // straight onto its pages.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_setting);
        idle();
        View page = null;
        // The fragment manager can hold several page fragments, so the settings fragment is picked
        // by type. If none is found, page stays null and the lookup below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment) {
                page = fragment.getView();
            }
        }
        // The version and app name are read from the settings page's own views as exact strings.
        assertEquals("1.0.0", ((TextView) page.findViewById(R.id.tv_app_code)).getText().toString());
        assertEquals("手机清理助手", ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());

        clickOpens(page.findViewById(R.id.rl_yonghu), main, UserAgreementActivity.class,
                R.string.user_agreement, R.string.user_agreement_text);
        clickOpens(page.findViewById(R.id.rl_yinsi), main, PrivacyPolicyActivity.class,
                R.string.privacy_policy, R.string.privacy_policy_text);
        clickOpens(page.findViewById(R.id.rl_problem), main, IssueHelpActivity.class,
                R.string.issue_help, R.string.issue_help_text);
    }

    @Test
    public void policyDialogLinksOpenAgreementAndPrivacyAndKeepTheDialog() {
        // No flags are set, so this counts as a first start and the policy dialog is showing after
        // idle, where getLatestDialog picks it up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        clickOpens(policy.findViewById(R.id.tv_yonghu), splash, UserAgreementActivity.class,
                R.string.user_agreement, R.string.user_agreement_text);
        clickOpens(policy.findViewById(R.id.tv_yinsi), splash, PrivacyPolicyActivity.class,
                R.string.privacy_policy, R.string.privacy_policy_text);
        // The dialog must still be showing after both links have opened their pages, so following
        // a link does not dismiss it.
        assertTrue(policy.isShowing());
    }
}

package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.ui.activity.CesuActivity;
import com.belvazo.helps.ui.activity.ClearFinishActivity;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.VcoolingActivity;
import com.belvazo.helps.ui.activity.VrepairActivity;
import com.belvazo.helps.ui.event.DelayEvent;
import com.belvazo.helps.ui.event.BatteryEvent;
import com.belvazo.helps.ui.fragment.ToolFragment;
import com.belvazo.helps.ui.util.Constant;
import com.belvazo.helps.ui.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tool page (MainActivity's second page): battery repair, battery cooling and the network
 * speed test, then the rules they rest on. The ping target is 127.0.0.1 and /system/bin/ping is
 * the machine's own ping.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolPageTest {
    private MainActivity main;
    /**
     * Filled by onDelay. Only delayTimeFallsBackWhenPingPrintsNoSummary registers this object on
     * EventBus, so the list stays empty in every other test.
     */
    private final List<Long> delays = new ArrayList<>();

    @Before
    public void startOnToolPage() throws Exception {
        // pingHost is static, so it is reset before each test; one test changes it to a host that
        // cannot resolve.
        Constant.pingHost = "127.0.0.1";
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_zhekou).performClick();
        idle();
    }

    @Test
    public void repairRaisesBatteryScore() {
        // Starting from a known score of 80 bounds the result: after one repair the score must
        // land between 82 and 85.
        Constants.STATUS = 80;
        VrepairActivity repair = open(R.id.btn_Vrepair, VrepairActivity.class);
        // Advancing the clock by REPAIR_TIME runs the repair's delayed work without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VrepairActivity.REPAIR_TIME));

        assertEquals("电池修复成功", ShadowToast.getTextOfLatestToast());
        assertTrue("score " + Constants.STATUS, Constants.STATUS >= 82 && Constants.STATUS <= 85);
        assertFinishedInto(repair, "电池修复完成");
    }

    @Test
    public void coolingReportsTemperatureDrop() {
        VcoolingActivity cooling = open(R.id.btn_Vcooling, VcoolingActivity.class);
        // 25 s of looper time lets the cooling run reach its toast and the finish screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));

        assertEquals("降温成功,电池温度-0.2℃", ShadowToast.getTextOfLatestToast());
        assertFinishedInto(cooling, "电池降温完成");
    }

    @Test
    public void speedTestShowsPingLatency() throws Exception {
        CesuActivity cesu = open(R.id.btn_Vcesu, CesuActivity.class);
        TextView delay = cesu.findViewById(R.id.tv_delay);
        // Polls up to 150 times at 100 ms, about 15 s, until the text ends in "ms". Ping runs off
        // the main looper, so real sleeps are needed, and idle applies its result.
        for (int i = 0; i < 150 && !delay.getText().toString().endsWith("ms"); i++) {
            Thread.sleep(100);
            idle();
        }

        // matches requires the whole text to fit the pattern, so a text without a number fails
        // here.
        Matcher m = Pattern.compile("网络延迟 (\\d+)ms").matcher(delay.getText());
        assertTrue(delay.getText().toString(), m.matches());
        // 1000 is what delayTime reports when ping printed no summary line.
        assertTrue(m.group(1), Long.parseLong(m.group(1)) < 1000);
    }

    @Test
    public void delayTimeFallsBackWhenPingPrintsNoSummary() {
        EventBus.getDefault().register(this);
        // The .invalid top-level domain never resolves, so ping prints no summary line and
        // delayTime has to fall back.
        Constant.pingHost = "no-such-host.invalid";
        // onDelay uses EventBus's default posting-thread delivery, so the event arrives before
        // delayTime returns and delays can be checked at once.
        Tool.delayTime();

        assertEquals(1, delays.size());
        assertEquals(1000L, (long) delays.get(0));
    }

    @Test
    public void repairNeverLiftsScoreTo95() {
        // The check and the raise must use the same random step: 92 + 2 passes, 92 + 5 must not
        // follow.
        for (int i = 0; i < 60; i++) {
            // Each round restarts from 92, and posting BatteryEvent is what applies the raise
            // here. Sixty rounds of random steps make any path to 95 or above likely to show up.
            Constants.STATUS = 92;
            EventBus.getDefault().post(new BatteryEvent(0));
            assertTrue("score " + Constants.STATUS, Constants.STATUS < 95);
        }
    }

    @Subscribe
    public void onDelay(DelayEvent event) {
        delays.add(event.getTime());
    }

    private <T extends Activity> T open(int button, Class<T> screen) {
        ToolFragment tool = null;
        // If several fragments match, the last one found is used. If none matches, the click below
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolFragment) {
                tool = (ToolFragment) f;
            }
        }
        tool.getView().findViewById(button).performClick();
        // The click only records the intent, so the screen is built here from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertFinishedInto(Activity screen, String title) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClearFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertTrue(screen.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

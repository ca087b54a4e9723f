/*
 * Drives the news screens under Robolectric against a local NewsServer that is started before each
 * test and stopped after it, with RequestManager.NEWS_URL pointed at that server. Each test
 * reaches NewsActivity through the home tile with openNews, then reads a tab's list through pages
 * and waitForList. Requests go out on background threads through request, while waitFor
 * alternately sleeps and drains the main looper so that answers posted back to the main thread get
 * to run. In the second test a probe listener records which thread each answer arrived on, then
 * passes the answer on to the top page's own listener.
 */
package com.belvazo.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;
import com.belvazo.helps.https.RequestManager;
import com.belvazo.helps.https.listener.OnNewsListener;
import com.belvazo.helps.ui.activity.MainActivity;
import com.belvazo.helps.ui.activity.NewsActivity;
import com.belvazo.helps.ui.activity.NewsWebActivity;
import com.belvazo.helps.ui.entity.News;
import com.belvazo.helps.ui.fragment.adapter.FragmentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and start returns the port it got, so the
        // test does not depend on a fixed port being free. NEWS_URL is a static field, so this
        // rewrite reaches every request made in the test.
        int port = NewsServer.start(0);
        RequestManager.NEWS_URL = "http://127.0.0.1:" + port + "/toutiao/index";
    }

    @After
    public void stopServer() {
        // In answersOnMainThreadAndFailuresKeepTheList the test has already stopped the server
        // itself, so this call is a second stop there.
        NewsServer.stop();
    }

    /** Home page tile → NewsActivity; the tab 体育 lists the tiyu items; a tap opens the item's page. */
    @Test
    public void homeTileListsChannelAndOpensTappedItem() {
        NewsActivity news = openNews();
        TabLayout tabs = news.findViewById(R.id.tab_layout);
        // The tab at index 2 must be the 体育 channel, and selecting it must move the pager to page
        // 2, which is the page that waitForList reads next.
        assertEquals(6, tabs.getTabCount());
        assertEquals("体育", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) news.findViewById(R.id.view_pager)).getCurrentItem());

        // Returns only once page 2's fragment has a view and its RecyclerView has an adapter, that
        // is, once the answer for that channel has been applied.
        RecyclerView list = waitForList(news, 2);
        assertEquals(3, list.getAdapter().getItemCount());
        View row0 = row(list, 0);
        View row1 = row(list, 1);
        assertEquals("城市马拉松报名人数突破五万", text(row0, R.id.tv_news_title));
        assertEquals("青少年篮球联赛揭幕", text(row1, R.id.tv_news_title));
        assertEquals("运动周报", text(row1, R.id.tv_author_name));
        // Only a row with all three thumbnails gets the fixed 350 px images: a missing one must
        // arrive as null.
        assertEquals(350, row0.findViewById(R.id.iv_news_1).getLayoutParams().width);
        // A different width means row1 did not take the three-image layout, because at least one
        // of its thumbnails came back as null.
        assertNotEquals(350, row1.findViewById(R.id.iv_news_1).getLayoutParams().width);

        // Robolectric records the started intent instead of launching the screen, so the test
        // builds NewsWebActivity itself from that intent.
        row1.findViewById(R.id.ll_news).performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The article address must be on the same local server as NEWS_URL, under /article/tiyu2,
        // which is row1's page. startsWith accepts anything appended after that path.
        assertTrue(url, url.startsWith(RequestManager.NEWS_URL.replace("/toutiao/index", "/article/tiyu2")));
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        // The web view must load exactly the url extra that was passed in, with no rewriting.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Answers come on the main thread; an unknown channel (server's code and reason) or a stopped
     * server (own code) leave the list as it was.
     */
    @Test
    public void answersOnMainThreadAndFailuresKeepTheList() {
        NewsActivity news = openNews();
        RecyclerView list = waitForList(news, 0);
        // The page-0 fragment is also an OnNewsListener. The probe forwards every answer to it, so
        // the visible list reacts as it would to the app's own request.
        final OnNewsListener top = (OnNewsListener) pages(news).getItem(0);
        final List<String> answers = new ArrayList<>();
        OnNewsListener probe = new OnNewsListener() {
            @Override
            public void onNewsSuccess(List<News.ResultBean.Data> data) {
                // Builds one string from the item count and the calling thread, for example "4
                // main" for four items delivered on the main looper.
                answers.add(data.size() + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
                top.onNewsSuccess(data);
            }

            @Override
            public void onNewsFail(int error, String msg) {
                // Puts code, message and thread into one string, so a single equality check covers
                // all three.
                answers.add(error + " " + msg + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
                top.onNewsFail(error, msg);
            }
        };

        RecyclerView.Adapter first = list.getAdapter();
        // The request is made from a new thread. "main" in the record therefore shows that
        // RequestManager hands its answers to the main looper rather than calling back on the
        // requesting thread.
        request("top", probe);
        waitFor(() -> answers.size() == 1);
        assertEquals("4 main", answers.get(0));
        RecyclerView.Adapter shown = list.getAdapter();
        // A successful answer installs a new adapter instead of updating the old one, so the
        // adapter's identity tells whether the list was replaced.
        assertNotSame(first, shown);

        request("nosuch", probe);
        waitFor(() -> answers.size() == 2);
        assertEquals(NewsServer.ERROR_UNKNOWN_CHANNEL + " 不支持的新闻类型: nosuch main", answers.get(1));
        // The same adapter, still holding the 4 items from the first answer, shows the server's
        // error left the list as it was.
        assertSame(shown, list.getAdapter());
        assertEquals(4, shown.getItemCount());

        // With the server gone the request cannot connect, so the code is RequestManager's own
        // ERROR_REQUEST. The message after it is not pinned down.
        NewsServer.stop();
        request("top", probe);
        waitFor(() -> answers.size() == 3);
        assertTrue(answers.get(2), answers.get(2).startsWith(RequestManager.ERROR_REQUEST + " "));
        assertTrue(answers.get(2), answers.get(2).endsWith(" main"));
        assertSame(shown, list.getAdapter());
        assertEquals(4, shown.getItemCount());
    }

    private NewsActivity openNews() {
        // Presetting both flags to true makes this a later start, so MainActivity opens without
        // the policy dialog or the guide.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work that MainActivity posted during setup run before the tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_hot_news_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    private static FragmentAdapter pages(NewsActivity news) {
        return (FragmentAdapter) ((ViewPager) news.findViewById(R.id.view_pager)).getAdapter();
    }

    /** Waits until the page's list has its items. */
    private static RecyclerView waitForList(NewsActivity news, int page) {
        // If the page never loads, the assertion at the end of waitFor fails after about 10 s.
        final Fragment fragment = pages(news).getItem(page);
        waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The row at position, scrolled into view. */
    private static View row(final RecyclerView list, final int position) {
        // RecyclerView binds only the rows near the visible range, so the list scrolls to the
        // position and waits for that row's view holder before reading it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void request(final String type, final OnNewsListener listener) {
        // The thread is not joined; callers poll with waitFor until the listener has recorded the
        // answer.
        new Thread(() -> RequestManager.getInstance().requestNews(type, listener)).start();
    }

    /** Lets background answers arrive and the main looper run them, for up to 10 s. */
    private static void waitFor(BooleanSupplier done) {
        // Runs at most 400 rounds of a 25 ms real sleep plus 20 ms of looper time. The sleep gives
        // the network thread wall-clock time, and idleFor runs whatever that thread posted to the
        // main looper. The condition is checked before each round, so a condition that is already
        // true returns at once.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Turns a timeout into a test failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

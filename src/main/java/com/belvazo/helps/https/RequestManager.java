package com.belvazo.helps.https;

import android.os.Handler;
import android.os.Looper;

import com.belvazo.helps.https.listener.OnNewsListener;
import com.belvazo.helps.ui.entity.News;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks the news server for one channel. Callers run it on a background thread; the answer is
 * delivered on the main thread.
 */
public class RequestManager {

    /**
     * 新闻服务地址 (setting). The default is the news server stand-in on this machine.
     */
    public static String NEWS_URL = "http://127.0.0.1:8866/toutiao/index";

    /**
     * Code of onNewsFail when the request itself failed (no connection, unreadable answer).
     */
    public static final int ERROR_REQUEST = -1;

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Blocks while the request runs, so it must not be called on the main thread.
     */
    public void requestNews(String type, OnNewsListener listener) {
        try {
            URL url = new URL(NEWS_URL + "?type=" + URLEncoder.encode(type, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    deliverFail(listener, code, connection.getResponseMessage());
                    return;
                }
                Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                News news = new Gson().fromJson(reader, News.class);
                if (news.getError_code() == 0 && news.getResult() != null) {
                    deliverSuccess(listener, news.getResult().getData());
                } else {
                    deliverFail(listener, news.getError_code(), news.getReason());
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            deliverFail(listener, ERROR_REQUEST, e.toString());
        }
    }

    private void deliverSuccess(final OnNewsListener listener, final List<News.ResultBean.Data> data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsSuccess(data);
            }
        });
    }

    private void deliverFail(final OnNewsListener listener, final int error, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsFail(error, msg);
            }
        });
    }
}

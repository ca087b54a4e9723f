package com.belvazo.helps.https.listener;

import com.belvazo.helps.ui.entity.News;

import java.util.List;

/**
 * Answer of RequestManager.requestNews, always delivered on the main thread.
 */
public interface OnNewsListener {

    void onNewsSuccess(List<News.ResultBean.Data> data);

    /**
     * error and msg are the server's error_code and reason, or RequestManager.ERROR_REQUEST and the
     * cause when the request itself failed.
     */
    void onNewsFail(int error, String msg);
}

package com.priberix.framework.databury;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects tracking records and sends them to the tracking host in batches: when a batch is full,
 * when the batch interval has passed since the last send, or when the app asks (e.g. on going to
 * the background). A batch that fails to send is kept for the next one.
 */
public class BuryPointManager {

    private static final String TAG = "BuryPointManager";
    /** the batch path on the tracking host */
    public static final String REPORT_PATH = "/log/report";
    private static final int DEFAULT_MAX_COUNT = 20;
    private static final long DEFAULT_MAX_INTERVAL_MILLIS = 60 * 1000L;

    private static final BuryPointManager INSTANCE = new BuryPointManager();

    private final List<String> history = new ArrayList<>();
    private int onceReportMaxCount = DEFAULT_MAX_COUNT;
    private long onceReportMaxIntervalMillis = DEFAULT_MAX_INTERVAL_MILLIS;
    private long lastReportTime = System.currentTimeMillis();

    private BuryPointManager() {
    }

    public static BuryPointManager getInstance() {
        return INSTANCE;
    }

    /** The batch size from the app config; text that is not a positive number keeps the old one. */
    public void setOnceReportMaxCount(String count) {
        int value = parse(count);
        if (value > 0) {
            onceReportMaxCount = value;
        }
    }

    /** The batch interval in seconds from the app config; text that is not positive keeps the old one. */
    public void setOnceReportMaxIntervalTime(String seconds) {
        int value = parse(seconds);
        if (value > 0) {
            onceReportMaxIntervalMillis = value * 1000L;
        }
    }

    private static int parse(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Adds one record (JSON) and sends the batch when it is full or due. */
    public void addBuryPointHistory(String recordJson) {
        boolean due;
        synchronized (history) {
            history.add(recordJson);
            due = history.size() >= onceReportMaxCount
                    || System.currentTimeMillis() - lastReportTime >= onceReportMaxIntervalMillis;
        }
        if (due) {
            report();
        }
    }

    /** Sends what has been collected now; reason tells why (logged). */
    public void checkIsNeedReport(int reason) {
        DMLog.d(TAG, "report requested, reason " + reason);
        report();
    }

    private void report() {
        final List<String> batch;
        synchronized (history) {
            if (history.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(history);
            history.clear();
            lastReportTime = System.currentTimeMillis();
        }
        String body = "[" + android.text.TextUtils.join(",", batch) + "]";
        RequestManager.getInstance().post(Api.URLS.URL_BURY_POINT + REPORT_PATH, body, BasePo.class,
                new RequestListener<BasePo>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(BasePo result) {
                        DMLog.d(TAG, "sent " + batch.size() + " records");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        DMLog.e(TAG, "send failed " + code + " " + msg + ", kept for the next batch");
                        synchronized (history) {
                            history.addAll(0, batch);
                        }
                    }
                });
    }
}

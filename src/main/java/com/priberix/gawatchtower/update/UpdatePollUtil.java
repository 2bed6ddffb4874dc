/*
 * Schedules and cancels a repeating alarm that starts a given service class to poll for updates.
 * The start method stores parameters, api and, when given, the callback as JSON extras, which
 * UpdateService reads back. Cancelling rebuilds a matching PendingIntent (same class, request code
 * 0); extras play no part in that match.
 */
package com.priberix.gawatchtower.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.log.GALog;
import com.priberix.gastorage.UpdateStorage;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;
import com.google.gson.Gson;

/**
 * 轮询开启关闭类
 */
public class UpdatePollUtil {
    private static GALog logger = new GALog(UpdatePollUtil.class);

    //开启轮询
    public static void startPollingService(final Context context, final Class<?> cls, final TowerChartsRequestParams params, final TowerPostRequestParams towerPostRequestParams, final String api, final GAUpdateEvent gaUpdateEvent) {
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {

                    logger.debug("收到开始轮询请求");
                    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent i = new Intent(context, cls);
                    i.putExtra("params", new Gson().toJson(params));
                    i.putExtra("postParams", new Gson().toJson(towerPostRequestParams));
                    i.putExtra("api", api);
                    if (gaUpdateEvent != null) {
                        i.putExtra("callback", new Gson().toJson(gaUpdateEvent));
                    }
                    // FLAG_UPDATE_CURRENT updates the extras of an existing matching
                    // PendingIntent, and setRepeating with it replaces any earlier alarm.
                    PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    long rollTime = UpdateStorage.getInstance(context).getLong(UpdateHelper.UPDATE_ROLL_TIME_KEY);//轮询间隔，单位秒
                    // The interval is stored in seconds and multiplied by 1000; for example, 300
                    // gives 300000 ms, with the first run at once.
                    mgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), rollTime * 1000, pi);
            }
        });


    }

    //取消轮询
    public static void stopPollingService(Context context, Class<?> cls) {
        logger.debug("收到取消轮询请求");
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pi);
    }
}

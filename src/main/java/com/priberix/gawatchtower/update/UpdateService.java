/*
 * Runs one update pass each time it is started. The JSON extras from UpdatePollUtil are rebuilt
 * into objects and passed to UpdateHelper.updateCharts with rolling set to true, after the
 * lighthouse_rolling storage flag is set.
 */
package com.priberix.gawatchtower.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.priberix.gacommon.log.GALog;
import com.priberix.gastorage.GAStorage;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 轮询服务
 */
public class UpdateService extends Service {
    private static GALog logger = new GALog(UpdateService.class);

    public UpdateService() {
    }
    Gson gson = new Gson();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("收到轮询");
        // A null intent skips the update pass entirely.
        if(intent==null){
            return super.onStartCommand(intent, flags, startId);
        }
        // UpdatePollUtil writes no "header" extra; Gson returns null for null input, so the
        // header, and a callback that was never added, arrive as null.
        String header = intent.getStringExtra("header");
        String params = intent.getStringExtra("params");
        String postParams = intent.getStringExtra("postParams");
        String api = intent.getStringExtra("api");
        String callback = intent.getStringExtra("callback");

        GAStorage.getInstance().set("lighthouse_rolling",String.valueOf(true));
        UpdateHelper.updateCharts(this, gson.fromJson(header, HashMap.class),gson.fromJson(params, TowerChartsRequestParams.class),gson.fromJson(postParams, TowerPostRequestParams.class),api, true, new Gson().fromJson(callback, GAUpdateEvent.class));
        return super.onStartCommand(intent, flags, startId);
    }

    /*
     *@see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}

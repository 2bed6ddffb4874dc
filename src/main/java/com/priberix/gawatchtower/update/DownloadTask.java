/*
 * Updates downloadable resource modules described by a JSON chart: run() first re-queues modules
 * from the locally saved chart, then posts the request parameters to the host's charts endpoint,
 * merges the reply into the local chart and queues every module not yet both downloaded and
 * unzipped. Queued modules are handled one at a time on a single HandlerThread by DownloadHandler,
 * which downloads the zip, checks its MD5 against the version field, unzips it through
 * UpdateHelper and rewrites the local chart after each state change. All configuration lives in
 * static fields set by getInstance, so getInstance must run before run() or downloadSingleModel
 * read mContext, headers or the chart paths. Progress is reported through EventBus: a
 * blocking-dialog event and a page-updated event per module URL.
 */
package com.priberix.gawatchtower.update;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gacommon.base.SdUtil;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.log.GALog;
import com.priberix.ganetwork.GAHttpClient;
import com.priberix.gastorage.GAStorage;
import com.priberix.gastorage.UpdateStorage;
import com.priberix.gawatchtower.event.BlockDialogEvent;
import com.priberix.gawatchtower.event.RnpageUpdatedEvent;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;
import com.priberix.gawatchtower.model.UpdateInfoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton Runnable: the one instance comes from the holder class, while its settings sit in
 * statics that every getInstance call overwrites.
 */
public class DownloadTask implements Runnable {
    private GAHttpClient okHttpClient = GAHttpClient.getHttpClient();
    private Gson mGson = new Gson();
    /**
     * Headers sent with both the charts POST and every zip download; getInstance replaces the
     * whole map rather than merging into it.
     */
    static HashMap<String, String> headers = new HashMap<>();
    private static boolean mIsRoll;
    /**
     * netChartsSdPath receives a copy of the raw parsed server chart, while chartsSdPath holds the
     * merged local chart whose per-module download and unzip flags are rewritten after each step.
     */
    static String netChartsSdPath;
    static String chartsSdPath;
    private static Context mContext;
    private static TowerChartsRequestParams mTowerChartsRequestParams;
    private static TowerPostRequestParams mTowerPostRequestParams;
    private static GAUpdateEvent mGAupdate;

    private static String mTowerHostApi;

    String jsonName = "charts.json";
    static GALog logger = new GALog(DownloadTask.class);
    /**
     * Ids of modules that have a pending or running message, so a second request for the same id
     * replaces the queued message instead of adding another; handleMessage removes the id in its
     * finally block.
     */
    static ConcurrentLinkedQueue<String> downloadId = new ConcurrentLinkedQueue<>();
    /**
     * The thread belongs to the instance but the handler is static; both are created lazily by the
     * first downloadSingleModel call and then reused.
     */
    HandlerThread handlerThread;
    static DownloadHandler handler;

    static ArrayList<UpdateInfoModel.Sources.SourceModel> mSourceModels = new ArrayList<>();

    /**
     * Holds at most the one module currently being handled, and doubles as the lock guarding that
     * state between callers and the handler thread.
     */
    static ArrayList<UpdateInfoModel.Sources.SourceModel> mDealingSourceModel = new ArrayList<>();

    /**
     * Every call overwrites the shared configuration, derives both chart paths from the given
     * context, and returns the same instance, so work already queued reads whatever the latest
     * caller set.
     */
    public static synchronized DownloadTask getInstance(Context context, HashMap<String, String> httpHeaders, TowerChartsRequestParams towerChartsRequestParams, TowerPostRequestParams towerPostRequestParams, String towerHostApi,boolean isRoll, GAUpdateEvent update) {
        mContext = context;
        headers = httpHeaders;
        mTowerChartsRequestParams = towerChartsRequestParams;
        mTowerPostRequestParams = towerPostRequestParams;
        mTowerHostApi = towerHostApi;
        chartsSdPath = ResourcePath.getChartsPath(mContext);
        netChartsSdPath = ResourcePath.getNetChartsPath(mContext);
        mIsRoll = isRoll;
        mGAupdate = update;
        return DownloadTaskHolder.instance;
    }


    /**
     * Linear scan of running services comparing exact class names; an empty list returns false at
     * once.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Queues one module on the handler thread with the message code set to the numeric value of
     * its id, so a non-numeric id makes Integer.valueOf throw before anything is queued. If the id
     * is already queued, the pending message is removed and the new one posted, so the newest
     * model object wins; for example a second call for id "12" leaves a single "12" message.
     * isFront puts the message ahead of all pending ones.
     */
    public void downloadSingleModel(UpdateInfoModel.Sources.SourceModel updateSingleModel, boolean isFront) {
        // 与正在处理的model相同则不再重复下载
        synchronized (mDealingSourceModel) {
            // Only index 0 is checked because handleMessage keeps at most one entry in this list.
            if (mDealingSourceModel != null && mDealingSourceModel.size()!=0 && mDealingSourceModel.get(0).getId().equals(updateSingleModel.getId())) {
                logger.debug("新加入的model正在下载，无需重复下载:" + updateSingleModel.name);
                return;
            }
        }
        if (null == handlerThread) {
            handlerThread = new HandlerThread("downloadModel");
            handlerThread.start();
        }
        if (null == handler) {
            handler = new DownloadHandler(handlerThread.getLooper());
        }
        Message message = new Message();
        message.what = Integer.valueOf(updateSingleModel.getId());
        message.obj = updateSingleModel;
        // downloadId and the handler's queue must stay in step: removeMessages uses the same
        // integer code that message.what carries.
        if (downloadId.contains(updateSingleModel.getId())) {
            // 正在下载的任务中，最新的同样任务取代旧的任务
            logger.debug("下载队列中已有下载任务移除：" + updateSingleModel.getName());
            handler.removeMessages(message.what);
        } else {
            downloadId.add(updateSingleModel.getId());
        }
        if (isFront) {
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            handler.sendMessage(message);
        }

    }

    /**
     * Re-serializes the "storage" entry of the act map to JSON and hands it to GAStorage; a null
     * map or a missing key does nothing.
     */
    private void setStorage(Map<String, Object> mAct) {
        if (mAct != null) {
            Object value = mAct.get("storage");
            if (value != null) {
                String replayJson = new Gson().toJson(value);
                GAStorage.getInstance().actionJson(replayJson);
            }
        }
    }

    /**
     * Poll type 0 stores the interval and restarts the polling service only when it is not running
     * or the interval changed; for example stored 60, new 60 and service running means no restart,
     * while a new value of 120 restarts it. Type 1 clears the flag and stops polling; any other
     * value changes nothing.
     */
    private void setRolling(UpdateInfoModel.SettingPoll settingPoll) {
        if (settingPoll != null) {
            int type = settingPoll.getTime();
            logger.debug("远程更新信息轮询类型为：" + (type == 0 ? settingPoll.getTimeInterval() + "s轮询一次" : "重启"));
            switch (type) {
                case 0:
                    long lastInterval = UpdateStorage.getInstance(mContext).getLong("UpdateRollTimeKey");
                    long currentInterval = settingPoll.getTimeInterval();
                    UpdateStorage.getInstance(mContext).setLong("UpdateRollTimeKey", settingPoll.getTimeInterval());
                    logger.debug("UpdateService 是否运行" + isServiceRunning(mContext,UpdateService.class.getName()));
                    if (!isServiceRunning(mContext,UpdateService.class.getName()) || lastInterval!=currentInterval) {
                        UpdatePollUtil.startPollingService(mContext, UpdateService.class, mTowerChartsRequestParams, mTowerPostRequestParams, mTowerHostApi, mGAupdate);
                    }
                    UpdateStorage.getInstance(mContext).setBoolean("UpdateRollKey", true);
                    break;
                case 1:
                    UpdateStorage.getInstance(mContext).setBoolean("UpdateRollKey", false);
                    UpdatePollUtil.stopPollingService(mContext, UpdateService.class);
                    break;
            }
        }

    }

    /**
     * Runs on the download HandlerThread's looper, so modules are processed strictly one after
     * another.
     */
    class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            UpdateInfoModel.Sources.SourceModel updateSingleModel = (UpdateInfoModel.Sources.SourceModel) msg.obj;
            try {
                // The module is marked as in progress before any work, so downloadSingleModel
                // ignores a repeat request for it until the finally block clears it.
                synchronized (mDealingSourceModel) {
                    mDealingSourceModel.clear();
                    mDealingSourceModel.add(updateSingleModel);
                }
                // 离线包信息
                UpdateInfoModel mLocalUpdateInfoModel = new Gson().fromJson(SdUtil.getFileFromSd(chartsSdPath), UpdateInfoModel.class);
                // Not downloaded leads to a download, which unzips on success; downloaded but not
                // unzipped leads straight to unzip; when both flags are set only the log line
                // runs.
                if (!updateSingleModel.isDownload) {
                    downloadSourceModel(updateSingleModel, mLocalUpdateInfoModel);
                } else if (!updateSingleModel.getSetting().getUnzip().isUnzip()) {
                    unzipSourceModel(updateSingleModel, mLocalUpdateInfoModel);
                }
                logger.debug("处理模块完毕"+updateSingleModel.getName());
            } catch (Exception e) {
                // Any exception, including a bad unzip time or id, is reported to the page with
                // the exception itself as the reason.
                if (updateSingleModel != null) {
                    loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, e);
                }
            } finally {
                // Cleared whatever the outcome, so the same module can be queued again by a later
                // run.
                if (updateSingleModel != null) {
                    downloadId.remove(updateSingleModel.getId());
                }
                synchronized (mDealingSourceModel) {
                    mDealingSourceModel.remove(updateSingleModel);
                }
            }
        }
    }

    /**
     * Unzips only when the module is not yet unzipped, its unzip time (milliseconds as a string)
     * is earlier than now, and its unzip type is 0. Otherwise the type is set to 0 and saved, and
     * success is reported with a deferred reason, so the next pass unzips it once the time has
     * passed; a type of 1 today becomes 0 on the next run.
     */
    private void unzipSourceModel(UpdateInfoModel.Sources.SourceModel updateSingleModel, UpdateInfoModel mOldUpdateInfoModel) {
        logger.debug("解压model："+updateSingleModel.getName());
        //解压
        // 需要检查下解压时间 : 1.当前时间是否超过当前解压时间 2.检查更新方式：1）下次启动 ，2）立即重启
        if (!updateSingleModel.getSetting().getUnzip().isUnzip() && Long.valueOf(updateSingleModel.getSetting().getUnzip().getTime()) < System.currentTimeMillis() && (updateSingleModel.getSetting().getUnzip().getType() == 0)) {
            // Same path that downloadSourceModel and copyKayakToSD write to, built from the
            // download directory plus a name taken from the link.
            String zipPath = ResourcePath.getDownloadZipPath(mContext) + UpdateHelper.getZipName(updateSingleModel.getLink());
            File file = new File(zipPath);
            if (file.exists()) {

                // Block value 1 shows a blocking dialog for the length of the unzip.
                if (updateSingleModel.getSetting().getUnzip().getBlock() == 1) {
                    // block
                    EventBus.getDefault().post(new BlockDialogEvent("正在为您解压" + updateSingleModel.getName(), true));
                }
                // 下载解压 md5sum 校验码验证，kayak 内部 app 本地资源 不进行MD5校验
                String result = UpdateHelper.md5sum(zipPath);
                // The version field carries the expected MD5 and is compared ignoring case; the
                // built-in core module named in this condition bypasses the comparison.
                if (updateSingleModel.getVersion().equalsIgnoreCase(result)||updateSingleModel.getName().equals("kayak核心")) {
                    // 继续解压
                    if (UpdateHelper.handleZipFile(mContext, zipPath, updateSingleModel, mGAupdate)) {
                        logger.debug("解压成功：" + updateSingleModel.getName());
                        // 修改下主model 的解压标志位(是否解压，时间等)
                        updateSingleModel.getSetting().getUnzip().setUnzip(true);
                        SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingleModel, mOldUpdateInfoModel)));
                        mergeCharts(mOldUpdateInfoModel);
                        UpdateHelper.towerPost(mTowerPostRequestParams,mTowerHostApi,mContext,headers);
                        //通知webview 更新 js
                        if (updateSingleModel.getName().contains("pixie")) {
                            mGAupdate.refreshJs();
                        }
                        // The home page is opened with true when the unzip method is 0.
                        mGAupdate.goHomepage(updateSingleModel.getSetting().getUnzip().getUnzipMethod() == 0);
                        loadedFinishNotiyRnUi(updateSingleModel.getUrl(), true, null);
                    } else {
                        // A failed unzip deletes the zip and resets both flags, so the next run
                        // downloads it again from scratch.
                        logger.error("解压失败，删除下载Zip包：" + updateSingleModel.getName());
                        // 解压失败
                        SdUtil.delete(file);
                        updateSingleModel.getSetting().getUnzip().setUnzip(false);
                        updateSingleModel.setDownload(false);
                        loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, "未捕获到解压失败原因");
                        SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingleModel, mOldUpdateInfoModel)));
                    }
                    // The dialog is closed after both unzip success and unzip failure; the MD5
                    // mismatch branch below does not post this close event.
                    if (updateSingleModel.getSetting().getUnzip().getBlock() == 1) {
                        //解压结束，关闭阻塞提示
                        EventBus.getDefault().post(new BlockDialogEvent("解压完成" + updateSingleModel.getName(), false));
                    }

                } else {
                    logger.error("zip 校验失败：version = " + updateSingleModel.getVersion() + ",result = " + result);
                    // 校验码不一致
                    EventBus.getDefault().post(new RnpageUpdatedEvent(updateSingleModel.getUrl(), "MD5 校验码不匹配", false));
                    loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, "MD5 校验码不匹配");
                    // 删除下载 zip ,model 恢复默认值
                    SdUtil.delete(file);
                    updateSingleModel.getSetting().getUnzip().setUnzip(false);
                    updateSingleModel.setDownload(false);
                    SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingleModel, mOldUpdateInfoModel)));
                }
            } else {
                // A missing zip is reported as a failure but leaves the module's saved flags
                // unchanged.
                loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, "没有找到需要解压的资源");
            }
        } else {
            updateSingleModel.getSetting().getUnzip().setType(0);
            SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingleModel, mOldUpdateInfoModel)));
            loadedFinishNotiyRnUi(updateSingleModel.getUrl(), true, "下次进入再解压");
        }
    }

    /**
     * Requests link plus "?version=" plus the version with the shared headers, then on a
     * successful response writes the body to the zip path, marks the module downloaded but not
     * unzipped, saves the chart and unzips at once. Any thrown exception, including the one from a
     * cancelled call, is logged and reported to the page.
     */
    private void downloadSourceModel(UpdateInfoModel.Sources.SourceModel updateSingleModel, UpdateInfoModel mLocalUpdateInfoModel) {
        logger.debug("下载model："+updateSingleModel.getName());
        Call call = null;
        TimerTask myTask = null;
        Timer timer = null;
        try {
            if(updateSingleModel.getSetting().getUpdate().block==1){
                EventBus.getDefault().post(new BlockDialogEvent("正在为您更新"+updateSingleModel.getName(),true));
            }
            String url = updateSingleModel.getLink()+"?version="+updateSingleModel.getVersion();
            Request request = new Request.Builder().headers(Headers.of(headers)).url(url).build();
            // finalCall exists so the anonymous TimerTask can capture the call.
            final Call finalCall = call = GAHttpClient.getHttpClient().getOkhttp3Client().newCall(request);
            myTask = new TimerTask() {
                @Override
                public void run() {
                    if (finalCall != null) {
                        logger.debug("超时取消");
                        finalCall.cancel();
                    }
                }
            };
            timer = new Timer();
            // The 30 second timer (1000 * 30 ms) is cancelled only after the body is written and
            // unzipped, so a slow body read past that limit is cancelled too.
            timer.schedule(myTask, 1000 * 30);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String zipPath = ResourcePath.getDownloadZipPath(mContext) + UpdateHelper.getZipName(updateSingleModel.getLink());
                if (!UpdateHelper.writeResponseBodyToDisk(response.body(), zipPath, updateSingleModel.getUrl())) {
                    logger.error("下载" + updateSingleModel.getName() + "写入SD卡失败");
                    // Closes the dialog on a write failure; the finally block posts the same close
                    // event again.
                    if(updateSingleModel.getSetting()!=null && updateSingleModel.getSetting().getUpdate()!=null && updateSingleModel.getSetting().getUpdate().block == 1){
                        EventBus.getDefault().post(new BlockDialogEvent("正在为您更新"+updateSingleModel.getName(),false));
                    }
                    loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, "资源写入本地出错");
                    return;
                }
                // 下载成功
                updateSingleModel.setDownload(true);
                // 修改下解压状态
                updateSingleModel.getSetting().getUnzip().setUnzip(false);
                SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingleModel, mLocalUpdateInfoModel)));
                unzipSourceModel(updateSingleModel, mLocalUpdateInfoModel);
            } else {
                // Closing the body of a failed response releases its connection.
                response.body().close();
                loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, "网络请求失败");
            }
            myTask.cancel();
        } catch (Exception e) {
            logger.error("下载 :" + updateSingleModel.getName() + " ,有问题：" + e.toString());
            loadedFinishNotiyRnUi(updateSingleModel.getUrl(), false, e);
        } finally {
            // Cancelling the Timer ends its background thread on every path, including exceptions
            // and the early return.
            if (timer != null) {
                timer.cancel();
            }
            // Runs on every exit, so a block-1 module always gets a close-dialog event even when
            // one was already posted.
            if(updateSingleModel.getSetting()!=null && updateSingleModel.getSetting().getUpdate()!=null && updateSingleModel.getSetting().getUpdate().block == 1){
                EventBus.getDefault().post(new BlockDialogEvent("正在为您更新"+updateSingleModel.getName(),false));
            }
        }
    }

    /**
     * Finds the entry with the same id in the old model's list, removes it and appends the given
     * model, so the updated entry moves to the end; breaking right after the change keeps the
     * for-each loop from continuing over the modified list. The old model object itself is
     * returned, null when it was null.
     */
    private UpdateInfoModel updateModel(UpdateInfoModel.Sources.SourceModel sourceModel, UpdateInfoModel oldModel) {
        if (oldModel != null) {
            if (oldModel.getSources() != null && oldModel.getSources().getList() != null) {
                ArrayList<UpdateInfoModel.Sources.SourceModel> sourceModels = oldModel.getSources().getList();
                for (UpdateInfoModel.Sources.SourceModel mOldSourceModel :
                        sourceModels) {
                    if (sourceModel.getId().equals(mOldSourceModel.getId())) {
                        sourceModels.remove(mOldSourceModel);
                        sourceModels.add(sourceModel);
                        break;
                    }
                }
            }
        }
        return oldModel;
    }

    /**
     * @param mLocalmodel
     * @return 合并更新离线包信息
     */
    private UpdateInfoModel mergeCharts(UpdateInfoModel mLocalmodel) {
        // 将网络数据和本地数据合并:
        //   1）存在相同的，以服务器的version 字段为准，其他保持本地已经解压的所有状态不变
        //   2）不存在的加入进来

        //获取本地的数据
        UpdateInfoModel mOldModel = new Gson().fromJson(UpdateHelper.readLocalJson(mContext, chartsSdPath, jsonName), UpdateInfoModel.class);
        //先从服务器获取新的sourceModel
        ArrayList<UpdateInfoModel.Sources.SourceModel> mNewSourceModel = mLocalmodel != null ? mLocalmodel.getSources().getList() : null;
        // When the saved chart is missing or has no source list, the incoming model is written
        // whole.
        if ((mOldModel == null || mOldModel.getSources() == null || mOldModel.getSources().getList() == null) && mLocalmodel != null) {
            // 本地文件若不存在 直接写入完整数据
            mOldModel = mLocalmodel;
        } else if (mLocalmodel != null) {
            // Each incoming module is matched by id and type: a different version replaces the
            // local entry and moves it to the end, an equal version keeps the local entry and its
            // flags, and no match appends it. For example local [A v1 unzipped] with incoming [A
            // v2, B v1] gives [A v2 with incoming flags, B v1].
            ArrayList<UpdateInfoModel.Sources.SourceModel> mOldSourceModel = mOldModel.getSources().getList();
            if (mNewSourceModel != null) {
                int newSize = mNewSourceModel.size();
                for (int i = 0; i < newSize; i++) {
                    UpdateInfoModel.Sources.SourceModel newSingleModel = mNewSourceModel.get(i);
                    String newId = newSingleModel.getId();
                    int newType = newSingleModel.getType();
                    String newVersion = newSingleModel.getVersion();
                    boolean isNew = true;
                    int oldSize = mOldSourceModel.size();
                    for (int m = 0; m < oldSize; m++) {
                        UpdateInfoModel.Sources.SourceModel oldSingleModel = mOldSourceModel.get(m);
                        String oldId = oldSingleModel.getId();
                        int oldType = oldSingleModel.getType();
                        String oldVersion = oldSingleModel.getVersion();
                        if (newId.equals(oldId) && newType == oldType) {
                            isNew = false;
                            if (!newVersion.equals(oldVersion)) {
                                mOldSourceModel.remove(oldSingleModel);
                                mOldSourceModel.add(newSingleModel);
                                break;
                            }
                        }
                    }
                    if (isNew) {
                        mOldSourceModel.add(newSingleModel);
                    }
                }
            }
        }
        // Duplicates are removed from the incoming list; this changes the written result only when
        // that list was adopted whole by the first branch.
        if (mNewSourceModel != null) {
            UpdateHelper.removeDuplicate(mNewSourceModel);// 去除相同模块
        }
        // The merged chart is saved and returned, and run() downloads from the returned model's
        // list.
        SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(mOldModel));
        return mOldModel;
    }

    /**
     * Modules without a URL produce no page event at all.
     */
    private void loadedFinishNotiyRnUi(String url, boolean isSuccess, Object reason) {
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().post(new RnpageUpdatedEvent(url, reason, isSuccess));
        }
    }


    /**
     * Copies the bundled asset zip into the download directory under the link-derived name, so
     * unzipSourceModel finds it where a download would have put it. It runs on the caller's
     * thread, not the handler thread. On an IOException a toast is shown on the UI thread and the
     * module's flags stay unchanged; on success it is marked downloaded, saved and unzipped at
     * once.
     */
    private  void copyKayakToSD(UpdateInfoModel.Sources.SourceModel updateSingeModel,UpdateInfoModel lModel) {
        logger.debug("copy kaya核心："+updateSingeModel.getName());
        String zipName = "kayak_core.zip";
        String zipPath = ResourcePath.getDownloadZipPath(mContext);
        String tempZipPath = zipPath + UpdateHelper.getZipName(updateSingeModel.getLink());
        File file = new File(tempZipPath);
        if (file.exists()) {
            file.delete();
        }
        // Creating the parent directories lets the FileOutputStream open even on first use of the
        // download directory.
        file.getParentFile().mkdirs();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = mContext.getAssets().open(zipName);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (final IOException e) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "kayak核心包解压包copy失败", Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
            return;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        updateSingeModel.setDownload(true);
        updateSingeModel.getSetting().getUnzip().setUnzip(false);
        SdUtil.writeJsonToSD2(chartsSdPath, new Gson().toJson(updateModel(updateSingeModel, lModel)));
        UpdateHelper.md5sum(tempZipPath);
        unzipSourceModel(updateSingeModel, lModel);
    }

    /**
     * Reorders the list in place into three groups, each keeping its original order: not
     * downloaded with block 1, then the rest not downloaded, then downloaded. For example [D
     * downloaded, A async, B block] becomes [B, A, D]. Modules that are downloaded but still need
     * an unzip are in the last group.
     */
    private void sortDownloadSourceModel(ArrayList<UpdateInfoModel.Sources.SourceModel> sourceModels) {
        ArrayList<UpdateInfoModel.Sources.SourceModel>blockModel = new ArrayList<>();
        ArrayList<UpdateInfoModel.Sources.SourceModel>asyncModel = new ArrayList<>();
        ArrayList<UpdateInfoModel.Sources.SourceModel>disableModel = new ArrayList<>();
        int size = sourceModels.size();
        for(int i=0;i<size;i++){
            UpdateInfoModel.Sources.SourceModel updateSingleModel = sourceModels.get(i);
            if(!updateSingleModel.getIsDownload()){
                if(updateSingleModel.getSetting().getUpdate().block==1){
                   blockModel.add(updateSingleModel);
                }else{
                    asyncModel.add(updateSingleModel);
                }
            }else{
                disableModel.add(updateSingleModel);
            }
        }
        sourceModels.clear();
        sourceModels.addAll(blockModel);
        sourceModels.addAll(asyncModel);
        sourceModels.addAll(disableModel);
    }

    @Override
    public void run() {
        // Locking on the singleton makes overlapping run() calls execute one after another.
        synchronized (this) {
            try {
                logger.debug("执行阿拉丁更新任务");
                String appVersion = mTowerChartsRequestParams.app_version;
                // app 更新删除 宿主sd 卡中的沙箱目录
                if (!appVersion.equals(GAStorage.getInstance().get("update_version_key"))) {
                    UpdateHelper.deleteSourceDir(mContext);
                    GAStorage.getInstance().set("update_version_key", appVersion);
                    logger.debug("app 版本升级删除SD卡资源");
                }
                // Lenient parsing is applied only to the locally saved chart.
                Gson gson = new GsonBuilder().setLenient().create();
                //检查本地是否有配置文件，有先读取
                UpdateInfoModel updateInfoModel;
                String localCharts = UpdateHelper.readLocalJson(mContext, chartsSdPath, jsonName);
                if(!TextUtils.isEmpty(localCharts)){
                    updateInfoModel = gson.fromJson(localCharts, UpdateInfoModel.class);
                    // 存储一份在本地
                    SdUtil.writeJsonToSD2(chartsSdPath, localCharts);
                }else{
                    updateInfoModel = null;
                }
                // Local pass: block-2 modules are skipped, the built-in core module is copied from
                // assets synchronously when not unzipped, and any other module lacking either flag
                // is queued at the front. Each front insert goes ahead of the previous one, so
                // local [A, B] ends up handled as B then A, and both before anything the network
                // pass queues.
                if(updateInfoModel!=null && updateInfoModel.getSources()!=null && updateInfoModel.getSources().getList()!=null){
                    for (UpdateInfoModel.Sources.SourceModel localSourceModel:
                    updateInfoModel.getSources().getList()) {
                        // 跳过 block 为 2 的 model
                        if(localSourceModel.getSetting().getUpdate().block==2){
                            continue;
                        }
                         if(localSourceModel.getName().equals("kayak核心") && !localSourceModel.setting.getUnzip().isUnzip()){
                             // 本地kayak核心资源需要解压
                             copyKayakToSD(localSourceModel,updateInfoModel);
                         }else {
                             if(!localSourceModel.setting.getUnzip().isUnzip() || !localSourceModel.isDownload){
                                 downloadSingleModel(localSourceModel,true);
                             }
                         }
                    }
                }
                logger.debug("开始下载航海图");
                // 拉取最新的charts.json
                HashMap<String, String> params = new HashMap<>();
                // The request parameters are sent as JSON in a single "param" form field to the
                // host's charts path.
                params.put("param", mGson.toJson(mTowerChartsRequestParams));
                String json = okHttpClient.post(mTowerHostApi + "/lighthouse/charts", headers, params);
                // An empty reply, such as from a network failure, sets the charts flag to -1 and
                // skips the rest.
                if (!TextUtils.isEmpty(json)) {
                    UpdateInfoModel lModel = null;
                    try {
                        // 存储最新的一份
                        lModel = new Gson().fromJson(json, UpdateInfoModel.class);
                        SdUtil.writeJsonToSD2(netChartsSdPath, new Gson().toJson(lModel));
                        UpdateHelper.controlDownloadChartsFlag.set(1);
                    } catch (Exception e) {
                        logger.error("服务器航海图有误,读取本地的model,错误原因:" + e.getMessage());
                        lModel = new Gson().fromJson(UpdateHelper.readLocalJson(mContext, chartsSdPath, jsonName), UpdateInfoModel.class);
                        // 服务器航海图解析失败，标志 -1
                        UpdateHelper.controlDownloadChartsFlag.set(-1);
                    }
                    // Storage and polling settings are applied first, then the merged list is
                    // sorted so blocking modules are queued before the others.
                    if (lModel != null) {
                        // 通用设置setting
                        setStorage(lModel.getAct());
                        // 轮询设置
                        setRolling(lModel.getSetting());
                        lModel = mergeCharts(lModel); // 合并更新 只包含sources 部分

                        //更新sourceModel
                        mSourceModels = lModel.getSources().getList();
                        //将需要阻塞的model放到下载队列前面
                        sortDownloadSourceModel(mSourceModels);

                        int length = mSourceModels.size();
                        for (int i = 0; i < length; i++) {
                            UpdateInfoModel.Sources.SourceModel updateSingleModel = mSourceModels.get(i);
                            // 跳过 block 为 2 的 model
                            if(updateSingleModel.getSetting().getUpdate().block==2){
                                continue;
                            }
                            // A module is queued unless it is both downloaded and unzipped; these
                            // go to the back, after the local pass's front inserts.
                            if (!updateSingleModel.setting.getUnzip().isUnzip() || !updateSingleModel.isDownload) {
                                downloadSingleModel(updateSingleModel, false);
                            }
                        }
                    }

                }else{
                    // 网络出问题的时候 标志 -1
                    UpdateHelper.controlDownloadChartsFlag.set(-1);
                }
            } catch (Exception e) {
                // Any exception during the pass also sets the charts flag to -1.
                UpdateHelper.controlDownloadChartsFlag.set(-1);
                logger.error("下载有问题："+e.getMessage());
            } finally {
                // Always closes the blocking dialog when the pass ends, although queued modules
                // continue on the handler thread and may open it again.
                EventBus.getDefault().post(new BlockDialogEvent("",false));
            }
        }
    }

    /**
     * Class initialization of the holder creates the single instance on first access, which is the
     * first getInstance call.
     */
    private static class DownloadTaskHolder {
        public static DownloadTask instance = new DownloadTask();
    }

    /**
     * Private, so instances come only from the holder.
     */
    private DownloadTask() {
    }
}

/*
 * Downloads splash images for rows of the local WelcomePage table and records each outcome back
 * into that table. A lazily created singleton sets up the FileDownloader library once.
 * downloadPendingSplashes reads the rows, enqueues downloads for images that have no file yet, and
 * then starts them. The shared listener writes downloadSuccess and localPath by wid and posts an
 * AdEvent on completion. removeOrphanFiles deletes files in the save folder that no row
 * references.
 */
package com.wm.priberix.splash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.event.AdEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class SplashDownloadManager {
    private static final String LOG_TAG = "a";

    private FileDownloadQueueSet downloader;
    /**
     * This one listener is attached to every splash task. Each task's tag carries the row's wid as
     * a Long, which completed and error unbox to pick the row to update.
     */
    private FileDownloadListener downloadListener;
    /**
     * Created on the first getInstance call, which also runs the downloader setup in the
     * constructor.
     */
    private static SplashDownloadManager instance;

    private SplashDownloadManager() {
        // Download logging is on only for builds that are not release builds.
        FileDownloadLog.NEED_LOG = !BuildInfoHelper.getInstance().isReleaseVersion();

        FileDownloader.setup(PriberixApplication.getContext());

        // getSplashDir reads the root before it is replaced, so the new root is the old root plus
        // "/splash". From then on getDefaultSaveRootPath returns that splash folder, which is the
        // folder removeOrphanFiles scans.
        FileDownloadUtils.setDefaultSaveRootPath(getSplashDir());

        downloadListener = new FileDownloadListener() {
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task != null) {
                    DMLog.d(LOG_TAG, "[" + task.getTag() + " - " + task.getUrl() + "] - paused!");
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            protected void completed(BaseDownloadTask task) {
                if (task != null) {
                    DMLog.d(LOG_TAG, "[" + task.getTag() + " - " + task.getUrl() + "] - completed!");
                }

                long wid = (long) task.getTag();
                ContentValues values = new ContentValues(2);
                // Marks the row downloaded and stores the file path. SplashRepository later checks
                // that path exists before a page counts as valid.
                values.put("downloadSuccess", 1);
                values.put("localPath", task.getTargetFilePath());

                LitePal.updateAll(WelcomePage.class, values, "wid = ?", wid + "");
                DMLog.d(LOG_TAG, "downloadSuccess! local path:" + task.getTargetFilePath());
                // Announces a loaded splash for each completed download.
                postAdEvent();
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }


            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task != null) {
                    DMLog.d(LOG_TAG, "[" + task.getTag() + " - " + task.getUrl() + "] - warn!");
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                if (task != null) {
                    DMLog.d(LOG_TAG, "[" + task.getTag() + " - " + task.getUrl() + "] - error!");
                }

                long wid = (long) task.getTag();
                ContentValues values = new ContentValues(1);
                // Only downloadSuccess is reset to 0; any stored localPath is left as it was.
                values.put("downloadSuccess", 0);

                LitePal.updateAll(WelcomePage.class, values, "wid = ?", wid + "");
                DMLog.d(LOG_TAG, "downloadFailed !splash id: " + wid + " is unavailable");
            }
        };

        downloader = new FileDownloadQueueSet(downloadListener);
        // One automatic retry applies to tasks run through this queue set.
        downloader.setAutoRetryTimes(1);
    }

    private String getSplashDir() {
        return FileDownloadUtils.getDefaultSaveRootPath() + "/splash";
    }

    /**
     * Exists only to force the singleton, and so the downloader setup, to happen early.
     */
    public static void init() {
        getInstance();
    }

    public static SplashDownloadManager getInstance() {
        if (instance == null) {
            instance = new SplashDownloadManager();
        }

        return instance;
    }

    private void postAdEvent() {
        EventBus.getDefault().post(new AdEvent(AdEvent.TYPE_AD_LOADED));
    }

    public void downloadPendingSplashes() {
        // Wi-Fi decides whether new downloads may begin. A row without a local file is queued if
        // it is in progress or the device is on Wi-Fi, so on other networks only in-progress rows
        // download.
        boolean isWifi = AndroidUtil.isWifiConnected(PriberixApplication.getContext());

        // The column order fixes the indexes read below: 0 is the image URL, 1 the wid, 2
        // localPath and 3 inProgress. The table name is the lowercased simple class name.
        String sql = "select welcomeimagereal,wid,localPath,inProgress from " + WelcomePage.class.getSimpleName().toLowerCase();
        Cursor cursor = LitePal.findBySQL(sql);
        if (cursor == null) {
            DMLog.d(LOG_TAG, "can not found any files needed to download!");
            return;
        }

        DMLog.d(LOG_TAG, "start to check " + cursor.getCount() + " files!!!");
        String downloadUrl;
        String localPath;
        boolean isInProgress;
        long wid;
        int ignoreCount = 0;
        File file;
        // On an empty cursor isAfterLast is true right away, so the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            localPath = cursor.getString(2);
            // A row whose path names an existing regular file is skipped and counted, since its
            // image is already on disk.
            if (!TextUtils.isEmpty(localPath) && (file = new File(localPath)).exists() && file.isFile()) {
                DMLog.d(LOG_TAG, "valid local file，need NOT to download!!!");
                ignoreCount++;
                cursor.moveToNext();
                continue;
            }

            // Any positive stored inProgress value counts as in progress.
            isInProgress = cursor.getInt(3) > 0;
            if (isInProgress || isWifi) {
                wid = cursor.getLong(1);
                downloadUrl = cursor.getString(0);

                DMLog.d(LOG_TAG, "add [" + cursor.getString(1) + " - " + cursor.getString(0) + "] to download queue!!!!");
                BaseDownloadTask task = FileDownloader.getImpl()
                        .create(downloadUrl);
                task.setTag(Long.valueOf(wid));
                task.setListener(downloadListener);
                task.setAutoRetryTimes(1);
                // enqueue only adds the task to the queue; nothing is downloaded until start runs
                // after the loop.
                task.asInQueueTask().enqueue();
            }

            cursor.moveToNext();
        }

        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 检查是否有ignore掉的对象
        if (ignoreCount > 0) {
            // Posted once when at least one image already existed, without waiting for the queued
            // downloads.
            postAdEvent();
        }

        try {
            // Starts every enqueued task bound to this listener, in parallel because the serial
            // flag is false.
            FileDownloader.getImpl().start(downloadListener, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeOrphanFiles(Context context) {
        try {
            String splashDir = FileDownloadUtils.getDefaultSaveRootPath();
            DMLog.d(LOG_TAG, "check dir: " + splashDir);
            File dir = new File(splashDir);
            // listFiles returns null when the folder is missing or unreadable, and then nothing is
            // deleted.
            File[] files = dir.listFiles();
            if (files == null) {
                DMLog.d(LOG_TAG, splashDir + " is empty!! need to to check !!!");
                return;
            }

            File file;
            for (int i = 0; i < files.length; i++) {
                file = files[i];
                DMLog.d(LOG_TAG, "[" + i + "]check file: " + file.getAbsolutePath());
                // Only regular files are checked, so subfolders are left in place.
                if (file.exists() && file.isFile()) {
                    deleteIfUnreferenced(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteIfUnreferenced(File file) {
        String path = file.getAbsolutePath();

        // The file is deleted only when no row stores exactly its absolute path, so a match needs
        // localPath to have been saved in the same absolute form.
        List<WelcomePage> adverts = LitePal.where("localPath = ?", path).find(WelcomePage.class);
        if (adverts == null || adverts.size() <= 0) {
            DMLog.d(LOG_TAG, "can not found " + path + " in database!!! and delete ");
            file.delete();
        }
    }
}

/*
 * Runs one background thread that moves download tasks through three stages: queued in taskQueue,
 * running in activeTasks (at most three at a time), and paused or failed in waitingTasks. addTask
 * and resume feed the queue, run() pulls tasks as slots free up and executes them, and the shared
 * listener takes tasks out of activeTasks when they finish or fail. Each state change is sent to
 * DownloadNotifier as a DownloadTaskInfo snapshot. The synchronized methods and the queue's offer
 * and take share one lock, the service instance.
 */
package com.wm.priberix.pages.sys.update.download.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.pages.sys.downloader.core.model.DownloadTaskInfo;
import com.wm.priberix.pages.sys.download.file.storage.DownloadStorage;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class DownloadService extends Thread {
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Process-wide singleton; the context passed on the first getInstance call is the one kept for
     * storage lookups, notifications and toasts.
     */
    private static DownloadService instance = null;
    private DownloadNotifier notifier;
    private Context context;
    private List<DownloadTask> activeTasks;
    private List<DownloadTask> waitingTasks;
    private TaskQueue taskQueue;
    /**
     * Title per URL, filled by addTask; the first title seen for a URL is kept and later ones are
     * ignored.
     */
    private Map<String, String> urlTitles;

    /**
     * Loop flag for run(); stopService clears it so an interrupted take() returns null and the
     * worker exits.
     */
    private Boolean running = false;

    private DownloadService(Context context) {
        this.context = context;
        taskQueue = new TaskQueue();
        activeTasks = new ArrayList<DownloadTask>();
        waitingTasks = new ArrayList<DownloadTask>();
        urlTitles = new HashMap<String, String>();
        notifier = new DownloadNotifier(context);
    }

    /**
     * Synchronized so two first callers cannot build two instances.
     */
    public static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService(context);
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Order matters: running is cleared before the interrupt, so the sleep that the interrupt
     * breaks in take() sees false and returns null; pauseAll first moves every queued and active
     * task into waitingTasks.
     */
    public void stopService() {
        running = false;
        pauseAll();
        this.interrupt();
    }

    /**
     * Called from requeue only when the thread is not alive.
     */
    public void startRunning() {
        running = true;
        this.start();
    }

    // 已排队但还未开始
    public int getQueuedCount() {
        return taskQueue.size();
    }

    // 已开始，正在运行
    public int getActiveCount() {
        return activeTasks.size();
    }

    // 已被暂停
    public int getWaitingCount() {
        return waitingTasks.size();
    }

    // 所有任务
    public int getTotalCount() {
        // For 3 active, 90 queued and 7 paused tasks this gives 100, the count at which addTask
        // refuses new downloads.
        return getQueuedCount() + getActiveCount() + getWaitingCount();
    }

    /**
     * Matches by URL string, not by task identity, so a replacement task for the same URL also
     * counts; onProgress uses it to drop stale reports.
     */
    public boolean isUrlActive(String url) {
        for (int i = 0; i < activeTasks.size(); i++) {
            if (activeTasks.get(i).getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * FIFO of tasks waiting for a download slot; offer and take lock on the outer service so they
     * cannot interleave with pause, cancel or resume.
     */
    private class TaskQueue {
        private Queue<DownloadTask> tasks;

        public TaskQueue() {
            tasks = new LinkedList<DownloadTask>();
        }

        public void offer(DownloadTask task) {
            synchronized (DownloadService.this) {
                tasks.offer(task);
            }
        }

        public int size() {
            return tasks.size();
        }

        public DownloadTask take() {
            while (true) {
                synchronized (DownloadService.this) {
                    // Admits a task only while fewer than three are active; with 3 running, the
                    // loop sleeps a second and checks again until a finish, pause, cancel or error
                    // frees a slot.
                    if (activeTasks.size() < 3) {
                        DownloadTask task = tasks.poll();
                        if (task != null) {
                            // The count check, poll and add all happen under one lock, so no pause
                            // or cancel can change activeTasks between them.
                            activeTasks.add(task);
                            return task;
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Once running is false, the interrupt ends take() with null. Otherwise it is
                    // swallowed and polling goes on.
                    e.printStackTrace();
                    if (!running) {
                        return null;
                    }
                }
            }
        }

        public boolean remove(DownloadTask task) {
            return tasks.remove(task);
        }

        /**
         * Indexed access relies on the queue being the LinkedList built in the constructor; a
         * position past the end gives null.
         */
        public DownloadTask get(int position) {
            if (position >= size()) {
                return null;
            }
            return ((LinkedList<DownloadTask>) tasks).get(position);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        super.run();
        // Blocks in take() for the next admitted task and hands it to the AsyncTask thread pool on
        // API 11 and above, or to plain execute() below that; a null from take() ends the loop.
        while (running) {
            DownloadTask task = taskQueue.take();
            if (task == null) {
                break;
            }
            // take() adds the task to activeTasks before it starts, so the active count already
            // includes it when the next take() checks the cap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
        }
    }

    public synchronized void pauseAll() {

        // Always takes the head, so queued tasks reach waitingTasks in queue order while the size
        // shrinks to zero.
        while (taskQueue.size() > 0) {
            DownloadTask task = taskQueue.get(0);
            taskQueue.remove(task);
            waitingTasks.add(task);
        }

        // pauseTask 会把任务移出 activeTasks，所以倒序遍历
        for (int j = activeTasks.size() - 1; j >= 0; j--) {
            DownloadTask task = activeTasks.get(j);
            if (task != null) {
                pauseTask(task);
            }
        }

    }

    /**
     * Replays an added notice for every known task, active first, then queued, then paused, each
     * with the same state code that a new task gets.
     */
    public void resendAllStates() {

        // 正在下载
        for (int i = 0; i < activeTasks.size(); i++) {
            DownloadTask task = activeTasks.get(i);
            notifier.notifyAdded(buildTaskInfo(task, 1));
        }

        // 队列中
        for (int i = 0; i < taskQueue.size(); i++) {
            DownloadTask task = taskQueue.get(i);
            notifier.notifyAdded(buildTaskInfo(task, 1));
        }

        // 已暂停
        for (int i = 0; i < waitingTasks.size(); i++) {
            DownloadTask task = waitingTasks.get(i);
            notifier.notifyAdded(buildTaskInfo(task, 1));
        }
    }

    /**
     * Snapshot for the notifier: URL, the given state code, the task's current offset and the
     * title recorded for that URL, which is null if addTask never saw it.
     */
    private DownloadTaskInfo buildTaskInfo(DownloadTask task, int state) {
        return new DownloadTaskInfo(task.getUrl(), state, task.getOffset(), urlTitles.get(task.getUrl()));
    }

    public synchronized void pause(DownloadManager.Request request) {
        for (int j = 0; j < activeTasks.size(); j++) {
            DownloadTask task = activeTasks.get(j);
            if (task != null && task.getUrl().equals(request.getUrl())) {
                pauseTask(task);
                break;
            }
        }
    }

    /**
     * A paused or failed task with this URL goes back to the queue with its saved offset; with no
     * such task the request starts over through addTask.
     */
    public synchronized void resume(DownloadManager.Request request) {
        for (int i = 0; i < waitingTasks.size(); i++) {
            DownloadTask task = waitingTasks.get(i);
            if (task != null && task.getUrl().equals(request.getUrl())) {
                queueTask(task);
                return;
            }
        }

        addTask(request);
    }

    /**
     * Moves a task from waitingTasks to the queue; the remove does nothing if the task was not
     * waiting.
     */
    public synchronized void queueTask(DownloadTask task) {
        if (task != null) {
            waitingTasks.remove(task);
            taskQueue.offer(task);
            notifier.notifyWaiting(buildTaskInfo(task, 1));
        }
    }

    /**
     * Searches active, then queued, then paused tasks by URL. An active match has its partial file
     * deleted, is cancelled, leaves activeTasks with a finished notice, and the method returns; a
     * queued or paused match is dropped without a notice, one of each at most.
     */
    public synchronized void cancel(DownloadManager.Request request) {
        for (int i = 0; i < activeTasks.size(); i++) {
            DownloadTask task = activeTasks.get(i);
            if (task != null && task.getUrl().equals(request.getUrl())) {
                try {
                    File file = DownloadStorage.getDownloadFile(
                            context,
                            request.getUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                    task.onCancelled();
                    removeFromActive(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        for (int i = 0; i < taskQueue.size(); i++) {
            DownloadTask task = taskQueue.get(i);
            if (task != null && task.getUrl().equals(request.getUrl())) {
                taskQueue.remove(task);
                break;
            }
        }

        for (int i = 0; i < waitingTasks.size(); i++) {
            DownloadTask task = waitingTasks.get(i);
            if (task != null && task.getUrl().equals(request.getUrl())) {
                waitingTasks.remove(task);
                break;
            }
        }
    }

    /**
     * Only a task still in activeTasks produces a finished notice, so repeated calls for one task
     * send a single notice.
     */
    public synchronized void removeFromActive(DownloadTask task) {
        // 将Task移出列表
        if (activeTasks.contains(task)) {
            activeTasks.remove(task);
            notifier.notifyFinished(buildTaskInfo(task, 8));
        }

    }

    /**
     * The title is stored before the checks, so it stays even for a rejected request. The request
     * fails with an error toast when external storage is unavailable or 100 tasks already exist;
     * otherwise a new task is queued and the worker started if needed, while a malformed URL is
     * only logged.
     */
    public void addTask(DownloadManager.Request request) {
        if (!urlTitles.containsKey(request.getUrl())) {
            urlTitles.put(request.getUrl(), request.getTitle());
        }
        DMLog.i(TAG, "url:" + request.getUrl());
        if (!DownloadStorage.isSdCardAvailable()) {
            ToastUtils.showError(context, "下载失败，SDCard不可用", Toast.LENGTH_SHORT);
            return;
        }

        if (getTotalCount() >= 100) {
            ToastUtils.showError(context, "下载失败，任务列表已满", Toast.LENGTH_SHORT);
            return;
        }

        try {
            DownloadTask task = this.createTask(request.getUrl());
            requeue(task);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Given to every task this service creates, so all task reports come back here and update the
     * service's lists.
     */
    private DownloadListener listener = new DownloadListener() {

        @Override
        public void onStart(DownloadTask task) {

        }

        @Override
        public void onProgress(DownloadTask task) {
            // Drops reports from tasks that have left activeTasks, such as one already paused, so
            // no progress notice follows its paused notice.
            if (!isUrlActive(task.getUrl())) {
                return;
            }
            notifier.notifyProgress(buildTaskInfo(task, 2));
        }

        @Override
        public void onFinished(DownloadTask task) {
            // Leaving activeTasks frees a slot for take() and sends the finished notice.
            removeFromActive(task);
        }

        @Override
        public void onError(DownloadTask task, Throwable e) {
            // An error notice goes out only when a cause is given; either way the failed task
            // leaves activeTasks and a fresh task for the same URL, starting at the failed task's
            // offset, waits in waitingTasks for resume.
            if (e != null) {
                notifier.notifyError(buildTaskInfo(task, 16), e);
                DMLog.i(TAG, "error:" + e.getMessage());
            }
            try {
                activeTasks.remove(task);
                DownloadTask rightNow = createTask(task.getUrl());
                rightNow.setOffset(task.getOffset());
                waitingTasks.add(rightNow);

            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }

        }
    };

    private DownloadTask createTask(String url) throws MalformedURLException {
        return new DownloadTask(context, url, listener);
    }

    /**
     * Notifies first, then enqueues, and starts the worker only when it is not alive, so later
     * adds reuse the running loop.
     */
    private void requeue(DownloadTask task) {
        notifier.notifyAdded(buildTaskInfo(task, 1));
        taskQueue.offer(task);
        if (!this.isAlive()) {
            startRunning();
        }
    }

    /**
     * Cancels the running task and parks a fresh task for the same URL in waitingTasks; the offset
     * is read first and copied over so the replacement continues from where the running task got
     * to. The paused notice describes the replacement.
     */
    public synchronized void pauseTask(DownloadTask task) {
        if (task != null) {
            int offset = task.getOffset();
            task.onCancelled();
            String url = task.getUrl();
            try {
                activeTasks.remove(task);
                DownloadTask rightNow = createTask(url);
                rightNow.setOffset(offset);
                waitingTasks.add(rightNow);
                notifier.notifyPaused(buildTaskInfo(rightNow, 4));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

}

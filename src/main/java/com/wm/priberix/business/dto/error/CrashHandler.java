/*
 * Takes over uncaught exceptions for the app. uncaughtException logs the stack trace and then
 * splits on build type. Outside release builds it writes a detailed report to storage, opens
 * BugReportActivity with the text and path, passes the crash to the previously installed handler
 * and exits. In release builds it schedules a restart of MainActivity and exits. The handler is a
 * lazily built singleton, and setContext must be called before a non-release crash arrives,
 * because that path uses the context for names, screen data, file writing and starting the
 * activity.
 */
package com.wm.priberix.business.dto.error;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.FileUtil;
import com.wm.priberix.AppConfig;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.device.DeviceIdentity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler implements UncaughtExceptionHandler {

    // CrashHandler实例
    private static CrashHandler instance;

    /**
     * Set only through setContext, and read only in the non-release branch of uncaughtException.
     */
    private Context context;

    // 系统默认的UncaughtException处理类
    private final UncaughtExceptionHandler defaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
        // Captured once, when the singleton is built, so it is whichever default handler was
        // installed at that moment.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public synchronized static CrashHandler getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still yield a single
        // instance.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        return CrashHandler.instance;
    }

    /**
     * 重启应用
     */
    public static void restartApp() {
        Intent intent = new Intent(PriberixApplication.getContext(), MainActivity.class);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent restartIntent = PendingIntent.getActivity(PriberixApplication.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) PriberixApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        // The alarm is set for the current time before exiting, so the system can launch
        // MainActivity after the process has gone. Exiting first would skip the restart.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);

        PriberixApplication.getPriberixApplication().exitApp();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DMLog.e("AppException", "程序挂掉了");

        String crashInfo = stackTraceToString(ex);

        DMLog.e("AppException", crashInfo);

        // Non-release builds save and show a report, while release builds go straight to
        // restartApp with no report.
        if (!BuildInfoHelper.getInstance().isReleaseVersion()) {
            String time = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date(System.currentTimeMillis()));
            String appName = AndroidUtil.getApplicationName(context);
            String uuid = DeviceIdentity.getUuid(context);
            String osVersion = AndroidUtil.getVersion();
            String deviceName = AndroidUtil.getDeviceInfo();

            StringBuilder sb = new StringBuilder();
            sb.append("----------------------\n")
                    .append("崩溃发生时间:").append(time).append("\n")
                    .append("接口环境:").append(Api.getEnv()).append("\n")
                    .append("应用名称:").append(appName).append("\n")
                    .append("内部版本号:").append(AppConfig.versionCode).append("\n")
                    .append("外部版本号:").append(AppConfig.versionName).append("\n")
                    .append("APK编译类型:").append(AppConfig.buildType).append("\n")
                    .append("APK编译时间:").append(AppConfig.buildTime).append("\n")
                    .append("GIT提交时间:").append(AppConfig.gitCommitTime).append("\n")
                    .append("GIT提交版本:").append(AppConfig.gitCommit).append("\n")
                    .append("设备ID:").append(uuid).append("\n")
                    .append(AndroidUtil.getMemoryDetail()).append("\n")
                    .append("Android版本:").append(osVersion).append("\n")
                    .append("设备信息:").append(deviceName).append("\n")
                    .append("分辨率:").append(AndroidUtil.getScreenSize(context)).append("\n")
                    .append("屏幕密度:").append(AndroidUtil.getDensityDPI(context)).append("\n")
                    .append(crashInfo).append("\n")
                    .append("----------------------\n");
            String crashInfoBuilder = sb.toString();
            // The file name is the application name plus .txt, so an app named Shop writes
            // Shop.txt and every crash uses the same file name.
            String filename = appName + ".txt";
            String path = FileUtil.writeFileToSDCardFromString(context, crashInfoBuilder, filename);

            Intent intent = new Intent(context, BugReportActivity.class);
            intent.putExtra("crash_info", crashInfoBuilder);
            intent.putExtra("path", path);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and the stored context may be the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The report is saved and shown first; then the previous handler, where there is one,
            // gets the crash (it may end the process itself).
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
            PriberixApplication.getPriberixApplication().exitApp();
        } else {
            restartApp();
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     *  Throwable 转 stacktrace
     */
    private String stackTraceToString(Throwable throwable) {
        // printStackTrace writes the full trace, including causes, into the StringWriter. Closing
        // the PrintWriter flushes it before toString reads the buffer.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

}

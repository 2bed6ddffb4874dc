package com.wm.priberix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.priberix.framework.network.StandInSetting;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The application Robolectric creates in place of the manifest's PriberixApplication (by its name
 * "Test" + the class name): it starts the shop backend stand-in and points the app's settings at
 * it, creates the manifest's content providers as Android does before the Application starts,
 * then runs the app's own start unchanged, and points the API domain at the stand-in again after
 * it (the start sets its own); it binds the download service the splash ad asks for, as a device
 * does. Like a device's runtime it installs the default handler of uncaught exceptions that the
 * app's CrashHandler hands a crash on to: it ends the crashed thread (on a device, the process),
 * not the test JVM.
 */
public class TestPriberixApplication extends PriberixApplication {

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                e.printStackTrace();
                throw new ThreadDeath();
            });
        }
        try {
            StandInSetting.point(this);
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
        super.onCreate();
        try {
            StandInSetting.point(this);
            // the device binds FileDownloader's download service (declared by the library) when the splash ad's download asks
            Intent bind = new Intent(this, FileDownloadService.SeparateProcessService.class);
            FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                    .create().get();
            Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checks Google Play services through GoogleApiAvailability. isPlayServicesAvailable tests against
 * the application context and counts only SUCCESS as available. showInstallTipIfNeeded tests
 * against the given activity and shows a short toast.
 */
package com.wm.priberix.map;

import android.app.Activity;
import android.widget.Toast;

import com.priberix.framework.R;
import com.df.lib.ui.toast.ToastUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.wm.priberix.PriberixApplication;

public class GooglePlayServicesHelper {

  public static boolean isPlayServicesAvailable() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(PriberixApplication.getContext());
    if (resultCode != ConnectionResult.SUCCESS) {
      return false;
    }
    return true;
  }

  public static void showInstallTipIfNeeded(Activity activity) {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
    // The toast appears only for failures the user can resolve, so other errors show nothing.
    if (resultCode != ConnectionResult.SUCCESS && apiAvailability.isUserResolvableError(resultCode)){
      ToastUtils.showInfo(activity, activity.getString(R.string.hint_google_play_service_install_tip), Toast.LENGTH_SHORT);
    }
  }

}

/*
 * Supplies one custom info window showing the distance between a send point and a delivery point.
 * The constructor computes the distance once and stores it as a rounded number plus a unit.
 * getInfoWindow writes those two strings into a single view that every marker reuses.
 */
package com.wm.priberix.googlemap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wm.priberix.R;

import java.text.DecimalFormat;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

  private View infoView = null;

  private String distanceText;
  private String unitText;

  private Context context;

  public MapInfoWindowAdapter(Context context, LatLng sendLatLng, LatLng deliveryLatLng) {
    this.context = context;
    double degLong = sendLatLng.longitude - deliveryLatLng.longitude;
    boolean swapLatLng = degLong > 0;

    updateDistance(sendLatLng, deliveryLatLng);
  }

  /**
   * Example: 1234.4 m rounds to 1234, which is over 1000, so 1.234 km becomes round(12.34) = 12
   * tenths and shows as "1.2" Km. Exactly 1000 m stays "1000" m, and "##.#" drops a trailing zero,
   * so 2049 m shows "2" Km.
   */
  private void updateDistance(LatLng sendLatLng, LatLng deliveryLatLng) {
    float distanceMeters = (float) Math.abs(computeDistanceMeters(sendLatLng, deliveryLatLng));
    distanceMeters = Math.round(distanceMeters);

    if (distanceMeters > 1000) {
      float distanceKM = distanceMeters / 1000;
      int tenthsOfKm = Math.round(distanceKM * 10);//保留一位小数
      distanceMeters = tenthsOfKm / (float) 10;
      DecimalFormat kmFormat = new DecimalFormat("##.#");
      distanceText = kmFormat.format(distanceMeters);
      unitText = "Km";
    } else if (distanceMeters < 0) {
      distanceText = "0";
      unitText = "m";
    } else {
      DecimalFormat df = new DecimalFormat("#");
      distanceText = df.format(distanceMeters);
      unitText = "m";
    }
  }

  private double computeDistanceMeters(LatLng location1, LatLng location2) {
    final double EARTH_RADIUS_KILOMETERS = 6371.0;

    final double lng1 = location1.longitude * (Math.PI / 180);
    final double lng2 = location2.longitude * (Math.PI / 180);
    final double lat1 = location1.latitude * (Math.PI / 180);
    final double lat2 = location2.latitude * (Math.PI / 180);

    // Spherical law of cosines on a 6371 km sphere with radian inputs; two equator points 0.01
    // degrees of longitude apart give about 1112 m.
    double dist = EARTH_RADIUS_KILOMETERS * Math.acos(
        (Math.sin(lat1) * Math.sin(lat2)) + (Math.cos(lat1) * Math.cos(lat2)) *
            Math.cos(lng2 - lng1));

    return dist * 1000;
  }

  /**
   * The view is inflated once and reused, so every marker shows the same distance.
   */
  @Override public View getInfoWindow(Marker marker) {
    if (infoView == null) {
      infoView = LayoutInflater.from(context).inflate(R.layout.dm_info_window_view, null);
    }
    TextView distance = (TextView) infoView.findViewById(R.id.dm_tv_dis);
    distance.setText(distanceText);
    TextView distanceUnit = (TextView) infoView.findViewById(R.id.dm_tv_dis_sort);
    distanceUnit.setText(unitText);
    return infoView;
  }

  /**
   * The Maps API asks for contents only when getInfoWindow returns null.
   */
  @Override public View getInfoContents(Marker marker) {

    return null;
  }
}

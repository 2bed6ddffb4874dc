/*
 * Builds Google Maps directions URLs from two points of interest. Each point becomes a query from
 * its address, or else from its name joined with district, city and province, or else from its
 * coordinates. isPoiUsable accepts only the first two of those cases.
 */
package com.wm.priberix.map;

import android.net.Uri;
import android.text.TextUtils;

import com.wm.priberix.googlemap.bean.GoogleMapPoi;

public class GoogleMapUrlBuilder {

  public static String buildDirectionsUrl(GoogleMapPoi origin, GoogleMapPoi destination, String travelMode) {
    StringBuilder urlStringBuilder = new StringBuilder();
    String originPoi = buildPoiQuery(origin);
    String destinationPoi = buildPoiQuery(destination);
    String url = "https://www.google.com/maps/dir/?api=1";

    // Both queries must be non-empty. Otherwise the base URL with the extra flag is returned and
    // travelMode is dropped.
    if (!TextUtils.isEmpty(originPoi) && !TextUtils.isEmpty(destinationPoi)) {
      url =
          urlStringBuilder
              .append("https://www.google.com/maps/dir/?api=1")
              .append("&origin=" + Uri.encode(originPoi.replace("%2C", ","), ", "))
              .append("&destination=" + Uri.encode(destinationPoi.replace("%2C", ","), ", "))
              .append("&travelmode=" + travelMode)

              // app-specific extension
              .append("&dmShowCart=false")
              .toString().replace("%2C", ",").replace(" ", "+");
    } else {
      url += "&dmShowCart=false";
    }
    return url;
  }

  public static boolean isPoiUsable(GoogleMapPoi poi) {
    if (!TextUtils.isEmpty(poi.address)) {
      return true;
    }

    if (!TextUtils.isEmpty(poi.name) && (!TextUtils.isEmpty(poi.district) || !TextUtils.isEmpty(poi.city) || !TextUtils.isEmpty(poi.province))) {
      return true;
    }

    return false;
  }

  private static String buildPoiQuery(GoogleMapPoi poi) {
    StringBuilder urlStringBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(poi.address)) {
      urlStringBuilder.append(poi.address);
    } else if (!TextUtils.isEmpty(poi.name)) {
      urlStringBuilder.append(poi.name);
      urlStringBuilder.append(TextUtils.isEmpty(poi.district) ? "" : ("%2C" + poi.district));
      urlStringBuilder.append(TextUtils.isEmpty(poi.city) ? "" : ("%2C" + poi.city));
      urlStringBuilder.append(TextUtils.isEmpty(poi.province) ? "" : ("%2C" + poi.province));
    } else if (poi.latitude != 0 && poi.longitude != 0) { // fall back to coordinates
      urlStringBuilder.append(poi.latitude);
      urlStringBuilder.append("," + poi.longitude);
    }
    return urlStringBuilder.toString();
  }

}

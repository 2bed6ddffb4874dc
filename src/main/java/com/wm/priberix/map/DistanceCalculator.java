/*
 * Computes the distance between two points given longitude first, then latitude, in degrees,
 * converting each to radians before applying the formula.
 */
package com.wm.priberix.map;

public class DistanceCalculator {

 // haversine distance in meters on a sphere with the earth's equatorial radius
 public static double calculateDistance(double lng1, double lat1, double lng2, double lat2){
  double radLat1 = toRadians(lat1);
  double radLat2 = toRadians(lat2);
  double deltaLat = radLat1 - radLat2;
  double longitude1 = toRadians(lng1);
  double longitude2 = toRadians(lng2);
  double deltaLng = longitude1 - longitude2;
  double distance = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLat / 2.0), 2.0) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2.0), 2.0)));
  distance = distance * 6378137.0;
  // The result keeps four decimals, for example 1234.56789 times 10000 is 12345678.9, which rounds
  // to 12345679 and divides back to 1234.5679.
  distance = Math.round(distance * 10000.0)/10000.0;
  return distance;
 }

 private static double toRadians(double d) {
  return d * Math.PI / 180.0;
 }
}

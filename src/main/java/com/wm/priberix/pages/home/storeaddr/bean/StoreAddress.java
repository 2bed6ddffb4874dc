/*
 * Records, per user and per store, which delivery address was chosen. It keeps the address bean as
 * a JSON string next to its address id and POI id, and extending LitePalSupport makes it a LitePal
 * table row. The only constructor stamps time with the current milliseconds.
 */
package com.wm.priberix.pages.home.storeaddr.bean;

import com.priberix.framework.other.INoConfuse;

import org.litepal.crud.LitePalSupport;

public class StoreAddress extends LitePalSupport implements INoConfuse {

  public StoreAddress(String userId, String storeId, String addressId,
      String poiId, String addrBeanJsonStr) {
    this.userId = userId;
    this.storeId = storeId;
    this.addressId = addressId;
    this.poiId = poiId;
    this.addrBeanJsonStr = addrBeanJsonStr;
    this.time = System.currentTimeMillis();
  }

  /**
   * 用户id
   */
  private String userId;

  /**
   * 门店Id
   */
  private String storeId;

  /**
   * 地址Id
   */
  private String addressId;

  /**
   * Poi Id
   */
  private String poiId;

  /**
   * 地址的 JSON 字符串
   */
  private String addrBeanJsonStr;

  /**
   * 记录时间
   */
  private long time;

  /**
   * The JSON text is kept exactly as given, so turning it back into a bean is up to the caller.
   */
  public String getAddrBeanJsonStr() {
    return addrBeanJsonStr;
  }

  public String getAddressId() {
    return addressId;
  }

  public String getPoiId() {
    return poiId;
  }

  public String getStoreId() {
    return storeId;
  }

  public long getTime() {
    return time;
  }

  public String getUserId() {
    return userId;
  }

  public void setAddrBeanJsonStr(String addrBeanJsonStr) {
    this.addrBeanJsonStr = addrBeanJsonStr;
  }

  public void setAddressId(String addressId) {
    this.addressId = addressId;
  }

  public void setPoiId(String poiId) {
    this.poiId = poiId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}

/*
 * Describes one entry in a history of picked locations, stored as a LitePal table row because the
 * class extends LitePalSupport. The full constructor stamps modifiedDate with the current time in
 * milliseconds. The empty constructor, used when LitePal builds objects from rows, sets nothing.
 * Every field has a getter. Only provinceName and districtName lack setters, so in this class they
 * are set only by the full constructor.
 */
package com.wm.priberix.pages.home.storeaddr.bean;

import com.priberix.framework.other.INoConfuse;

import org.litepal.crud.LitePalSupport;

public class AddrHistory extends LitePalSupport implements INoConfuse {
    /**
     * 消费者地址
     */
    private String address;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 省份
     */
    private String provinceName;

    /**
     * 区域
     */
    private String districtName;

    /**
     * ID
     */
    private long id;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 地图返回的 ID
     */
    private String poiId;

    /**
     * 修改时间
     */
    private long modifiedDate;

    /**
     * 消费者地址明细
     */
    private String snippet;

    public AddrHistory() {
    }

    /**
     * Argument order differs from field order: snippet comes before provinceName and districtName,
     * and all three are Strings, so a swapped call still compiles.
     */
    public AddrHistory(String address, String cityName, double latitude, double longitude, String poiId, String snippet, String provinceName, String districtName) {
        this.address = address;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
        this.modifiedDate = System.currentTimeMillis();
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.districtName = districtName;

    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

        /**
         * LitePal treats the id field as the row's primary key and fills it on save.
         */
        public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The constructor stamps the time only once, so a caller that reuses an existing entry must
     * refresh it here.
     */
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}

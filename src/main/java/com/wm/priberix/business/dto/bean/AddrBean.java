/*
 * Carries one address in a common shape, built from a server address record, a map place, a
 * history entry or another AddrBean. Each source-specific constructor fills only the fields its
 * source has, so the rest stay null or 0.0. userId, for example, is set only by the copy
 * constructor. The RespAddress constructor also builds the display address in an order that
 * depends on the current language.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.storeaddr.bean.AddrHistory;

public class AddrBean implements INoConfuse{
    public String userId;
    public String poiId;  //地址编码
    public String address;
    public String snippet;
    public double longitude;
    public double latitude;
    public String cityName;  //城市
    public String pcd;
    public String addressId;

    public String name;
    public String phone;
    public String consigneeAddress;
    public String provinceName;
    public String districtName;
    public String addressAlias;

    public AddrBean() {
    }

    /**
     * Lists all fields except addressAlias; the GoogleMapPoi constructor uses it for its debug
     * log.
     */
    @Override
    public String toString() {
        return "AddrBean{" +
                "userId='" + userId + '\'' +
                ", poiId='" + poiId + '\'' +
                ", address='" + address + '\'' +
                ", snippet='" + snippet + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", cityName='" + cityName + '\'' +
                ", pcd='" + pcd + '\'' +
                ", addressId='" + addressId + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", consigneeAddress='" + consigneeAddress + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", districtName='" + districtName + '\'' +
                '}';
    }

    /**
     * Copies every field one by one, including userId and addressAlias; string references are
     * shared rather than cloned.
     */
    public AddrBean(AddrBean addrBean) {
        this.userId = addrBean.userId;
        this.poiId = addrBean.poiId;
        this.address = addrBean.address;
        this.snippet = addrBean.snippet;
        this.longitude = addrBean.longitude;
        this.latitude = addrBean.latitude;
        this.pcd = addrBean.pcd;
        this.addressId = addrBean.addressId;
        this.name = addrBean.name;
        this.phone = addrBean.phone;
        this.consigneeAddress = addrBean.consigneeAddress;
        this.provinceName = addrBean.provinceName;
        this.cityName = addrBean.cityName;
        this.districtName = addrBean.districtName;
        this.addressAlias = addrBean.addressAlias;
    }

    public AddrBean(RespAddress respAddress){
        // English puts the community first and joins it to the area with a comma, so community X
        // and area Y give "X, Y"; other languages put the area first with no separator, giving
        // "YX".
        if(LanguageSelectUtil.isCurrentEnglish()){
            address = respAddress.communityName + ", " + respAddress.areaName;
        } else {
            address = respAddress.areaName + respAddress.communityName;
        }
        this.addressId = respAddress.addressId;
        this.latitude = respAddress.latitude;
        this.longitude = respAddress.longitude;
        // pcd keeps the bare area name and snippet keeps the community name, so both parts stay
        // available apart from the combined address.
        this.pcd = respAddress.areaName;
        this.poiId = respAddress.amapId;
        this.snippet = respAddress.communityName;
        this.name = respAddress.consigneeName;
        this.phone = respAddress.consigneeMobile;
        this.consigneeAddress = respAddress.consigneeAddress;
        this.provinceName = respAddress.provinceName;
        this.cityName = respAddress.cityName;
        this.districtName = respAddress.districtName;
        this.addressAlias = respAddress.addressAlias;
    }

    /**
     * Maps a place result: the path address becomes address and the place's plain address becomes
     * pcd; name, phone, addressId, addressAlias and userId stay null.
     */
    public AddrBean(GoogleMapPoi googleMapPoi){
        this.address = googleMapPoi.getPathAddress();
        this.pcd = googleMapPoi.getAddress();
        this.latitude = googleMapPoi.getLatitude();
        this.longitude = googleMapPoi.getLongitude();
        this.poiId = googleMapPoi.getPlaceId();
        this.snippet = googleMapPoi.getName();
        this.provinceName = googleMapPoi.getProvince();
        this.cityName = googleMapPoi.getCity();
        this.districtName = googleMapPoi.getDistrict();

        DMLog.d("!!!!!!","init AddrBean as PoiItem to --> "+this.toString());
    }

    /**
     * Restores a history entry; pcd, addressId, the contact fields and addressAlias are not read
     * from it and stay null.
     */
    public AddrBean(AddrHistory addrHistory){
        this.address = addrHistory.getAddress();
        this.latitude = addrHistory.getLatitude();
        this.longitude = addrHistory.getLongitude();
        this.poiId = addrHistory.getPoiId();
        this.snippet = addrHistory.getSnippet();
        this.provinceName = addrHistory.getProvinceName();
        this.cityName = addrHistory.getCityName();
        this.districtName = addrHistory.getDistrictName();
    }

}

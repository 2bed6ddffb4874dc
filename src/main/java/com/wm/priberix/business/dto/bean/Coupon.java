/*
 * Describes one coupon that can be passed between Android components as a Parcelable or through
 * Java serialization, and that sorts by face value. writeToParcel fixes the parcel layout. The
 * Parcel constructor, which CREATOR calls, must read it back in the same order.
 */
package com.wm.priberix.business.dto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

/**
 * 可用优惠券
 */

public class Coupon implements Comparable<Coupon>, Parcelable, Serializable, INoConfuse {
    public String couponCode;       //优惠券ID
    public String title;            //标题
    public long   value; //	优惠券面值
    public String limitRemark;      //限额说明
    public String startDate;        //有效期开始时间
    public String endDate;          //有效期结束时间
    public int    type;//类型:1,2,3,4分别对应满X减Y券,未满X减Y券,满X元打Y折,满X元打Y折  99免邮券
    public int    statusCode;              // 优惠券状态码
    public int    isWilloverdue;           // 是否即将过期
    public long   quota;             // 券限额
    public String quotaRemark;              // 限制额度文案
    public String preValue;//优惠文案价格前缀,如￥
    public String displayValue;//优惠文案价格具体值,如3.00|小额券10.00
    public String sufValue;//优惠文案价格后缀,如元|减
    public String userCouponText;//账户余额券文案

    public boolean isRulesExpand;//规则是否展开判断
    public boolean checked;

    public int diffDays;
    public int leftDay;

    public boolean isOverLine;

    public Coupon() {

    }

    /**
     * Orders by value, largest first: a coupon worth 500 compared with one worth 300 returns -1,
     * so sorting puts the 500 coupon first; equal values return 0.
     */
    @Override
    public int compareTo(@NonNull Coupon o) {
        if (value < o.value) {
            return 1;
        } else if (value == o.value) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen fields in declaration order. isRulesExpand, checked, diffDays, leftDay and
     * isOverLine are not written, so a copy rebuilt from a parcel has them at false or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponCode);
        dest.writeString(this.title);
        dest.writeLong(this.value);
        dest.writeString(this.limitRemark);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.type);
        dest.writeInt(this.statusCode);
        dest.writeInt(this.isWilloverdue);
        dest.writeLong(this.quota);
        dest.writeString(this.quotaRemark);
        dest.writeString(this.preValue);
        dest.writeString(this.displayValue);
        dest.writeString(this.sufValue);
        dest.writeString(this.userCouponText);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    protected Coupon(Parcel in) {
        this.couponCode = in.readString();
        this.title = in.readString();
        this.value = in.readLong();
        this.limitRemark = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.type = in.readInt();
        this.statusCode = in.readInt();
        this.isWilloverdue = in.readInt();
        this.quota = in.readLong();
        this.quotaRemark = in.readString();
        this.preValue = in.readString();
        this.displayValue = in.readString();
        this.sufValue = in.readString();
        this.userCouponText = in.readString();
    }

    /**
     * Lets the Android parcel system rebuild Coupon objects and arrays of them.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}

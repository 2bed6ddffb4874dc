/*
 * Holds an order's invoice choices as public mutable fields and gives the class value semantics:
 * equals and hashCode both cover every field, including the two deprecated ones, so two instances
 * match only when all nineteen values match. Strings compare with String.equals, where null
 * matches only null and an empty string is not treated as null. Because the fields are mutable and
 * feed hashCode, changing any of them on an instance already stored as a hash key or set element
 * changes its hash, and lookups for it stop matching.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import com.priberix.framework.other.INoConfuse;

/**
 * Fields start with Java defaults only: strings are null, isSwithOn is false and invoiceNature is
 * 0.
 */
public class NativeInvoiceInfo implements INoConfuse {

    /**
     * 是否开具发票
     */
    public boolean isSwithOn;
    /**
     * 发票类型（个人、企业、不需要）
     */
    public String invoiceFlag;
    /**
     * 发票类型是企业的抬头
     */
    public String invoiceTitle;
    /**
     * 发票类型是企业的名称
     */
    public String invoiceTitleCompany;
    /**
     * 发票内容
     */
    public String invoiceContent;
    /**
     * 发票内容Code
     */
    public String invoiceCotentCode;
    /**
     * 发票种类（增值税普通发票、电子发票、增值税专用发票）
     */
    public String invoiceType;
    /**
     * 发票种类字符串（增值税普通发票、电子发票、增值税专用发票）
     */
    public String invoiceTypeStr;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 邮寄地址
     */
    public String invoiceAddress;
    /**
     * Still part of equals and hashCode despite the deprecation, so a differing value here alone
     * makes two otherwise identical instances unequal.
     */
    @Deprecated
    public String invoicePostAddress;
    /**
     * 邮寄方式
     */
    @Deprecated
    public String invoiceShipmentType;
    /**
     * 纳税人识别号
     */
    public String taxpayerIdentifyNumber;
    /**
     * 发票性质
     */
    public int invoiceNature;
    /**
     * 注册地址及电话
     */
    public String addressAndPhone;
    /**
     * 开户银行
     */
    public String bank;
    /**
     * 银行账户
     */
    public String bankAccount;
    /**
     * 收票人姓名
     */
    public String recipient;
    /**
     * 收票人手机号
     */
    public String contactNumber;


    @Override
    public boolean equals(Object obj) {
        // The same reference returns at once, before any field is read.
        if (this == obj) {
            return true;
        }

        // Requiring the exact same runtime class rather than using instanceof means a subclass
        // instance is never equal to a base instance, which keeps equals symmetric.
        if (obj == null || NativeInvoiceInfo.class != obj.getClass()) {
            return false;
        }

        NativeInvoiceInfo that = (NativeInvoiceInfo) obj;

        // The two primitive fields are compared first because they are cheap and cannot be null.
        if (isSwithOn != that.isSwithOn) {
            return false;
        }
        if (invoiceNature != that.invoiceNature) {
            return false;
        }
        // Each string test tolerates null: two nulls count as equal, one null and one value do
        // not, so invoiceTitle null against an empty string returns false.
        if (invoiceFlag != null ? !invoiceFlag.equals(that.invoiceFlag) : that.invoiceFlag != null) {
            return false;
        }
        if (invoiceTitle != null ? !invoiceTitle.equals(that.invoiceTitle) : that.invoiceTitle != null) {
            return false;
        }
        if (invoiceTitleCompany != null ? !invoiceTitleCompany.equals(that.invoiceTitleCompany) : that
                .invoiceTitleCompany != null) {
            return false;
        }
        if (invoiceContent != null ? !invoiceContent.equals(that.invoiceContent) : that.invoiceContent != null) {
            return false;
        }
        if (invoiceCotentCode != null ? !invoiceCotentCode.equals(that.invoiceCotentCode) : that
                .invoiceCotentCode != null) {
            return false;
        }
        if (invoiceType != null ? !invoiceType.equals(that.invoiceType) : that.invoiceType != null) {
            return false;
        }
        if (invoiceTypeStr != null ? !invoiceTypeStr.equals(that.invoiceTypeStr) : that.invoiceTypeStr != null) {
            return false;
        }
        if (invoiceAddress != null ? !invoiceAddress.equals(that.invoiceAddress) : that.invoiceAddress != null) {
            return false;
        }
        if (invoicePostAddress != null ? !invoicePostAddress.equals(that.invoicePostAddress) : that
                .invoicePostAddress != null) {
            return false;
        }
        if (invoiceShipmentType != null ? !invoiceShipmentType.equals(that.invoiceShipmentType) : that
                .invoiceShipmentType != null) {
            return false;
        }
        if (taxpayerIdentifyNumber != null ? !taxpayerIdentifyNumber.equals(that.taxpayerIdentifyNumber) : that
                .taxpayerIdentifyNumber != null) {
            return false;
        }
        if (addressAndPhone != null ? !addressAndPhone.equals(that.addressAndPhone) : that.addressAndPhone != null) {
            return false;
        }
        if (bank != null ? !bank.equals(that.bank) : that.bank != null) {
            return false;
        }
        if (bankAccount != null ? !bankAccount.equals(that.bankAccount) : that.bankAccount != null) {
            return false;
        }
        if (recipient != null ? !recipient.equals(that.recipient) : that.recipient != null) {
            return false;
        }
        if (contactNumber != null ? !contactNumber.equals(that.contactNumber) : that.contactNumber != null) {
            return false;
        }
        // email is checked last, and its result is returned directly instead of through another
        // if.
        return email != null ? email.equals(that.email) : that.email == null;
    }

    @Override
    public int hashCode() {
        // Starts from the switch as 1 or 0 and folds in each field by multiplying by 31, with null
        // strings adding 0; with every string null, the switch off and invoiceNature 0, each step
        // stays 0 and the hash is 0.
        int result = (isSwithOn ? 1 : 0);
        result = 31 * result + (invoiceFlag != null ? invoiceFlag.hashCode() : 0);
        result = 31 * result + (invoiceTitle != null ? invoiceTitle.hashCode() : 0);
        result = 31 * result + (invoiceTitleCompany != null ? invoiceTitleCompany.hashCode() : 0);
        result = 31 * result + (invoiceContent != null ? invoiceContent.hashCode() : 0);
        result = 31 * result + (invoiceCotentCode != null ? invoiceCotentCode.hashCode() : 0);
        result = 31 * result + (invoiceType != null ? invoiceType.hashCode() : 0);
        result = 31 * result + (invoiceTypeStr != null ? invoiceTypeStr.hashCode() : 0);
        result = 31 * result + (invoiceAddress != null ? invoiceAddress.hashCode() : 0);
        result = 31 * result + (invoicePostAddress != null ? invoicePostAddress.hashCode() : 0);
        result = 31 * result + (invoiceShipmentType != null ? invoiceShipmentType.hashCode() : 0);
        result = 31 * result + (taxpayerIdentifyNumber != null ? taxpayerIdentifyNumber.hashCode() : 0);
        // invoiceNature is added as its raw int value; its position differs from the order in
        // equals, which does not matter because only the set of fields has to agree with equals.
        result = 31 * result + invoiceNature;
        result = 31 * result + (addressAndPhone != null ? addressAndPhone.hashCode() : 0);
        result = 31 * result + (bank != null ? bank.hashCode() : 0);
        result = 31 * result + (bankAccount != null ? bankAccount.hashCode() : 0);
        result = 31 * result + (recipient != null ? recipient.hashCode() : 0);
        result = 31 * result + (contactNumber != null ? contactNumber.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        // Int multiplication wraps on overflow, which still maps equal objects to equal values.
        return result;
    }
}

/*
 * Holds a display text and the amount that text stands for, with plain getters and setters.
 */
package com.wm.priberix.pages.pay;

public class PayInfo {
    /**
     * 显示文字
     */
    private String text;

    /**
     * 显示文字对应的额度
     */
    private long amount;

    public void setText(String text){
        this.text = text;
    }

    public String getText(){
        return text;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

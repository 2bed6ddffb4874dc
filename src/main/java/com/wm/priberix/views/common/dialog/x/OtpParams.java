/*
 * Immutable carrier of the four inputs to a code; channel is read only by toString, which joins
 * all four values with hyphens.
 */
package com.wm.priberix.views.common.dialog.x;

public class OtpParams {
    private String channel;
    private Long id;
    private Long second;
    private Long otp;

    public OtpParams(String channel, Long id, Long second, Long otp) {
        this.channel = channel;
        this.id = id;
        this.second = second;
        this.otp = otp;
    }

    public Long getId() {
        return id;
    }

    public Long getOtp() {
        return otp;
    }

    public Long getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return String.format("%s-%s-%s-%s", channel, id, second, otp);
    }
}

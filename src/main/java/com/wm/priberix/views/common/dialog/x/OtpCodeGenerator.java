/*
 * Builds a code string made of the channel followed by 16 digits, mixing the id, the current
 * second and a one-time number derived from the token, the channel and the current time.
 * generateCode reads the clock once, gets a HOTP value and forces it into the range 2000 to 2999.
 * buildRandomCode then interleaves the values through mixIdWithSecond and XORs the result with
 * OtpConstants.xorKey.
 */
package com.wm.priberix.views.common.dialog.x;

import com.priberix.framework.utils.DMLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 *  opt码生成：渠道前缀 + 16位混淆数字（id、当前秒数与动态口令混合后再异或）
 */
public class OtpCodeGenerator {
    /**
     * @param channel - 渠道，作为结果的前缀
     * @param id - id
     * @param optToken - 生成动态口令用的token
     * @return 渠道 + 16位数字
     */
    public static String generateCode(String channel, Long id, String optToken) {
        DMLog.forceLog("channel:"+channel);
        Calendar calendar = Calendar.getInstance();
        // The moving factor is the local time, year through second, formatted as a 14-digit
        // number, so the one-time value changes every second.
        Long currentTime = Long.valueOf(new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime()));
        int secondInMinute = calendar.get(Calendar.SECOND);
        int otp = HotpGenerator.generateHotp(optToken+channel, currentTime);
        DMLog.forceLog("currentTime:"+currentTime+",secondInMinute:"+secondInMinute+", otp:"+otp);

        // Keeps the last three digits of the zero-padded value behind a leading 2: 47 becomes
        // "0047", then "047", then 2047.
        int finallyOtp = Integer.valueOf("2" + String.format("%04d", otp).substring(1));
        DMLog.forceLog("finally opt:"+finallyOtp);

        OtpParams otpParams = new OtpParams(channel, id, (long)secondInMinute, (long)finallyOtp);
        StringBuilder result = new StringBuilder();
        result.append(String.format("%s", channel)).append(String.format("%016d", buildRandomCode(otpParams)));
        DMLog.forceLog("[generateCode] currentTime:"+ currentTime);
        return result.toString();
    }

    /**
     * 12位(id混入second) + 4位otp，再与xorKey异或
     * 结果超过16位时重新计算
     */
    private static Long buildRandomCode(OtpParams otpParams) {
        String mixedCode = String.format("%012d%04d", mixIdWithSecond(otpParams.getId(), otpParams.getSecond(), otpParams.getOtp()), otpParams.getOtp());
        Long readNum = new Long(mixedCode.trim());
        DMLog.forceLog("original code number built");
        // 与xorKey异或混淆
        Long encryptReadNum = readNum ^ OtpConstants.xorKey;
        if(String.valueOf(encryptReadNum).length()>16){
            encryptReadNum = buildRandomCode(otpParams);
        }
        DMLog.forceLog("return randomNumber built");
        return encryptReadNum;
    }

    /**
     * 10位pid在 otp%10 的位置插入2位second(秒)
     */
    private static Long mixIdWithSecond(Long pid, Long second, Long otp) {
        DMLog.forceLog("mixIdSecond id:"+pid+",second:"+second+",otp:"+otp);
        // Example: pid 123, second 5 and otp 2047 give offset 7 and the pieces "0000000", "05" and
        // "123", so the number is 5123 once leading zeros drop; buildRandomCode then appends 2047
        // to get 51232047.
        int offset = otp.intValue()%10;
        String pidBefore = String.format("%010d", pid);
        String secondBefore = String.format("%02d", second);
        String prefix = pidBefore.substring(0, offset);
        Long suffix = Long.valueOf(pidBefore.substring(offset));
        String suffixDisposed = String.format("%0" + (10 - offset) + "d", suffix);
        String mixedNumber = (prefix + secondBefore + suffixDisposed).trim();
        Long finallyMixedLongNum = Long.valueOf(mixedNumber);
        DMLog.forceLog("mixIdSecond return:"+finallyMixedLongNum);
        return finallyMixedLongNum;
    }

}

/*
 * Records, per verification-code type, when a code was last sent and whether it went by voice. The
 * static methods keep this in SharedPrefsHelper under two keys per type. saveSendRecord writes
 * them, and getSendTime, isVoiceEnabled and getRemainSeconds read them, which is how TimeButton
 * resumes a countdown. The singleton instance separately hands out one lazily created CodeRecord
 * per flow, held in memory. Types 0 and 2 to 8 are mapped; other types save nothing and read as 0
 * or false.
 */
package com.wm.priberix.business.code;

import com.priberix.framework.preference.SharedPrefsHelper;

public class VerifyCodeManager {
    private static VerifyCodeManager instance;
    /**
     * Send-time keys, one per mapped type, each holding epoch milliseconds.
     */
    private static final String KEY_FORGOT_PWD = "KEY_FORGOT_PWD";
    private static final String KEY_BIND_PHONE = "KEY_BIND_PHONE";
    private static final String KEY_CHANGE_PHONE = "KEY_CHANGE_PHONE";
    private static final String KEY_VERIFY_OLD_PHONE = "KEY_VERIFY_OLD_PHONE";
    private static final String KEY_PATTERN_LOCK = "KEY_PATTERN_LOCK";
    private static final String KEY_SET_PAY_PWD = "KEY_SET_PAY_PWD";
    private static final String KEY_SET_PWD = "KEY_SET_PWD";
    private static final String KEY_PHONE_CODE_LOGIN = "KEY_PHONE_CODE_LOGIN";


    /**
     * Voice-flag keys; each is written together with its type's send time.
     */
    private static final String KEY_FORGOT_PWD_VOICE = "KEY_FORGOT_PWD_VOICE";
    private static final String KEY_BIND_PHONE_VOICE = "KEY_BIND_PHONE_VOICE";
    private static final String KEY_CHANGE_PHONE_VOICE = "KEY_CHANGE_PHONE_VOICE";
    private static final String KEY_VERIFY_OLD_PHONE_VOICE = "KEY_VERIFY_OLD_PHONE_VOICE";
    private static final String KEY_PATTERN_LOCK_VOICE = "KEY_PATTERN_LOCK_VOICE";
    private static final String KEY_SET_PAY_PWD_VOICE = "KEY_SET_PAY_PWD_VOICE";
    private static final String KEY_SET_PWD_VOICE = "KEY_SET_PWD_VOICE";
    private static final String KEY_PHONE_CODE_LOGIN_VOICE = "KEY_PHONE_CODE_LOGIN_VOICE";
    /**
     * Countdown length in seconds, used by TimeButton and getRemainSeconds.
     */
    public static  final  int COUNTDOWN_TIME = 60;




    /**
     * Stamps the current time and the voice flag for a type in one call; type 1 and unmapped types
     * fall through the switch and write nothing.
     */
    public static void saveSendRecord(int type, boolean  isVoice){
        switch (type){
            case 0:
                SharedPrefsHelper.setKeyValue(KEY_PHONE_CODE_LOGIN, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_PHONE_CODE_LOGIN_VOICE,isVoice);
                break;
            case 2:
                SharedPrefsHelper.setKeyValue(KEY_FORGOT_PWD, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_FORGOT_PWD_VOICE,isVoice);
                break;
            case 3:
                SharedPrefsHelper.setKeyValue(KEY_BIND_PHONE, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_BIND_PHONE_VOICE,isVoice);
                break;
            case 4:
                SharedPrefsHelper.setKeyValue(KEY_CHANGE_PHONE, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_CHANGE_PHONE_VOICE,isVoice);
                break;
            case 5:
                SharedPrefsHelper.setKeyValue(KEY_VERIFY_OLD_PHONE, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_VERIFY_OLD_PHONE_VOICE,isVoice);
                break;
            case 6:
                SharedPrefsHelper.setKeyValue(KEY_PATTERN_LOCK, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_PATTERN_LOCK_VOICE,isVoice);
                break;
            case 7:
                SharedPrefsHelper.setKeyValue(KEY_SET_PAY_PWD, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_SET_PAY_PWD_VOICE,isVoice);
                break;
            case 8:
                SharedPrefsHelper.setKeyValue(KEY_SET_PWD, System.currentTimeMillis());
                SharedPrefsHelper.setKeyValue(KEY_SET_PWD_VOICE,isVoice);
                break;
        }
    }





    /**
     * Truncates elapsed time to whole seconds: a send 25,400 ms ago gives 60 - 25 = 35. A type
     * never sent reads 0, which gives a large negative result.
     */
    public static int getRemainSeconds(int type) {
        return COUNTDOWN_TIME - (int) ((System.currentTimeMillis() - getSendTime(type)) / 1000);
    }
    /**
     * Returns the flag saved by the last saveSendRecord for the type; unmapped types return false.
     */
    public static boolean isVoiceEnabled(int type) {
        switch (type){
            case 0:
                return  SharedPrefsHelper.getValueBoolean(KEY_PHONE_CODE_LOGIN_VOICE);
            case 2:
                return  SharedPrefsHelper.getValueBoolean(KEY_FORGOT_PWD_VOICE);
            case 3:
                return  SharedPrefsHelper.getValueBoolean(KEY_BIND_PHONE_VOICE);
            case 4:
                return  SharedPrefsHelper.getValueBoolean(KEY_CHANGE_PHONE_VOICE);
            case 5:
                return  SharedPrefsHelper.getValueBoolean(KEY_VERIFY_OLD_PHONE_VOICE);
            case 6:
                return  SharedPrefsHelper.getValueBoolean(KEY_PATTERN_LOCK_VOICE);
            case 7:
                return  SharedPrefsHelper.getValueBoolean(KEY_SET_PAY_PWD_VOICE);
            case 8:
                return  SharedPrefsHelper.getValueBoolean(KEY_SET_PWD_VOICE);
            default:
                return  false;
        }
    }


    /**
     * Creates the manager on first call, re-checking inside a lock on the class.
     */
    public static VerifyCodeManager getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeManager.class) {
                if (instance == null) {
                    instance = new VerifyCodeManager();
                }
            }
        }
        return instance;
    }






    /**
     * Records are built on first access by the getters below and then reused, so a sendTime that
     * TimeButton writes into one is seen by later callers of the same getter.
     */
    private CodeRecord forgotPwdRecord;
    private CodeRecord bindPhoneRecord;
    private CodeRecord changePhoneRecord;
    private CodeRecord verifyOldPhoneRecord;
    private CodeRecord patternLockRecord;
    private CodeRecord setPayPwdRecord;
    private CodeRecord setPwdRecord;

    private CodeRecord phoneCodeLoginRecord;

    /**
     * Used only by the deprecated getters below.
     */
    private CodeRecord deprecatedRecord;
    private CodeRecord legacyRecord;

    /**
     * Each record getter creates its record once with a fixed type code and then returns that same
     * object.
     */
    public CodeRecord getVerifyOldPhoneRecord() {
        if (verifyOldPhoneRecord == null) {
            verifyOldPhoneRecord = new CodeRecord(5);
        }
        return verifyOldPhoneRecord;
    }

    /**
     * Returns epoch milliseconds, or 0 for an unmapped type or for a type with nothing saved.
     */
    public static  long getSendTime( int type){
        switch (type){
            case 0:
                return  SharedPrefsHelper.getValueLong(KEY_PHONE_CODE_LOGIN,0);
            case 2:
                return  SharedPrefsHelper.getValueLong(KEY_FORGOT_PWD,0);
            case 3:
                return  SharedPrefsHelper.getValueLong(KEY_BIND_PHONE,0);
            case 4:
                return  SharedPrefsHelper.getValueLong(KEY_CHANGE_PHONE,0);
            case 5:
                return  SharedPrefsHelper.getValueLong(KEY_VERIFY_OLD_PHONE,0);
            case 6:
                return  SharedPrefsHelper.getValueLong(KEY_PATTERN_LOCK,0);
            case 7:
                return  SharedPrefsHelper.getValueLong(KEY_SET_PAY_PWD,0);
            case 8:
                return SharedPrefsHelper.getValueLong(KEY_SET_PWD,0);
            default:
                return  0;
        }
    }

    public CodeRecord getForgotPwdRecord() {
        if (forgotPwdRecord == null) {
            forgotPwdRecord = new CodeRecord(2);
        }
        return forgotPwdRecord;
    }

    public CodeRecord getPatternLockRecord() {
        if (patternLockRecord == null) {
            patternLockRecord = new CodeRecord(6);
        }
        return patternLockRecord;
    }

    public CodeRecord getSetPayPwdRecord() {
        if (setPayPwdRecord == null) {
            setPayPwdRecord = new CodeRecord(7);
        }
        return setPayPwdRecord;
    }

    /**
     * A type-0 record separate from getPhoneCodeLoginRecord's, though both map to the same stored
     * keys through the static methods.
     */
    @Deprecated
    public CodeRecord getDeprecatedRecord() {
        if (deprecatedRecord == null) {
            deprecatedRecord = new CodeRecord(0);
        }
        return deprecatedRecord;
    }

    public CodeRecord getSetPwdRecord() {
        if (setPwdRecord == null) {
            setPwdRecord = new CodeRecord(8);
        }
        return setPwdRecord;
    }

    public CodeRecord getBindPhoneRecord() {
        if (bindPhoneRecord == null) {
            bindPhoneRecord = new CodeRecord(3);
        }
        return bindPhoneRecord;
    }

    /**
     * Type 0 matches the KEY_PHONE_CODE_LOGIN keys in the static switches.
     */
    public CodeRecord getPhoneCodeLoginRecord() {
        if (phoneCodeLoginRecord == null) {
            phoneCodeLoginRecord = new CodeRecord(0);
        }
        return phoneCodeLoginRecord;
    }

    public CodeRecord getChangePhoneRecord() {
        if (changePhoneRecord == null) {
            changePhoneRecord = new CodeRecord(4);
        }
        return changePhoneRecord;
    }

    /**
     * Another separate type-0 record, apart from both getPhoneCodeLoginRecord's and
     * getDeprecatedRecord's.
     */
    @Deprecated
    public CodeRecord getLegacyRecord() {
        if (legacyRecord == null) {
            legacyRecord = new CodeRecord(0);
        }
        return legacyRecord;
    }
}

package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

/**
 * 个人信息
 * {
 * "birthday": "1481961991000",
 * "sexDict": [
 * {
 * "dictType": "SEX",
 * "dictValue": "0",
 * "dictName": "男"
 * },
 * {
 * "dictType": "SEX",
 * "dictValue": "1",
 * "dictName": "女"
 * }
 * ],
 * "sex": 1,
 * "civilState": -1,
 * "realName": "test",
 * "civilStateDict": [
 * {
 * "dictType": "CIVIL_STATE",
 * "dictValue": "0",
 * "dictName": "未婚"
 * },
 * {
 * "dictType": "CIVIL_STATE",
 * "dictValue": "1",
 * "dictName": "已婚"
 * }
 * ],
 * "email": "",
 * "education": 0,
 * "educationDict": [
 * {
 * "dictType": "EDUCATION",
 * "dictValue": "0",
 * "dictName": "高中、中专及以下"
 * },
 * {
 * "dictType": "EDUCATION",
 * "dictValue": "1",
 * "dictName": "大专"
 * },
 * {
 * "dictType": "EDUCATION",
 * "dictValue": "2",
 * "dictName": "本科"
 * },
 * {
 * "dictType": "EDUCATION",
 * "dictValue": "3",
 * "dictName": "硕士"
 * },
 * {
 * "dictType": "EDUCATION",
 * "dictValue": "4",
 * "dictName": "研究生及以上"
 * }
 * ],
 * "result": 1,
 * "messageCode": 0,
 * "message": "未接收到消息",
 * "timestamp": "2016-12-02 17:02:31.791",
 * "requestId": "-8320705661455001"
 * }
 */

public class PersonalInfoBean implements INoConfuse{

    /**
     * The sample above shows milliseconds since the epoch held in a string.
     */
    public String birthday;

    /**
     * "0":"男, "1":"女
     */
    public ArrayList<Dict> sexDict;
    /**
     * 0 and 1 as in sexDict; the sample also shows -1 for civilState, so values outside the dict
     * can arrive.
     */
    public long sex; // 性别，0代表男，1代表女

    /**
     * Matched against civilStateDict by dictValue, which is a string while this field is a long.
     */
    public long civilState;
    public String realName; // 真实姓名
    public ArrayList<Dict> civilStateDict;
    public String email;
    public long education;
    public ArrayList<Dict> educationDict;

    /**
     * Returns the dict names in list order, so array index i matches sexDict.get(i). sexDict must
     * be non-null; an empty list gives an empty array.
     */
    public String[] getSexStringArray() {
        String sexDictStrings[] = new String[sexDict.size()];
        for(int i = 0; i < sexDict.size(); i++) {
            sexDictStrings[i] = sexDict.get(i).dictName;
        }
        return sexDictStrings;
    }

}

/*
 * Masks a numeric id as a digit string: it XORs the id with sid shifted by a random amount,
 * appends the random seed, and zero-pads the result to 13 characters.
 */
package com.wm.priberix.business.util;

import com.priberix.framework.utils.StringUtil;

import java.util.Random;

public class IdEncoder {
    public static String encode(String id) {
        Long sid = 99999999999L;

        Long lid = Long.valueOf(id);

        //产生一个0-99的随机数
        int rid = (new Random()).nextInt(100);
        // The shift ranges from 0 to 9; for example, rid 26 gives (6 ^ 26) / 13 = 28 / 13 = 2.
        int cid = ((rid >> 2) ^ rid) / 13;

        //id 与 随机数异或
        long jid = lid ^ sid >> cid;

        //加上准备用异或的随机数
        String xid = String.valueOf(jid) + StringUtil.leftPad(String.valueOf(rid), 2, "0");

        while (xid.length() < 13) {
            xid = "0" + xid;
        }
        return xid;
    }
}

package com.priberix.module.msgcenter.vo;

import java.io.Serializable;

/**
 * 未读消息数量 of one entry (no field is read by the app).
 */
public class UnreadMessageSumVO implements Serializable {
}

package com.priberix.module.msgcenter.vo;

import java.io.Serializable;

/**
 * 消息模板的行为信息 (no field is read by the app).
 */
public class ActionParam implements Serializable {
}

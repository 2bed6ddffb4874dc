package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 消息模板
 */
@Getter
@Setter
public class TemplateVO implements Serializable {
    // 行为信息
    private ActionParam actionParam;
    // 模板信息
    private TemplateParam templateParam;
}

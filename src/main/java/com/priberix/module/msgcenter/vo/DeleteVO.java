package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * Answer of a message delete: the text to show.
 */
@Getter
@Setter
public class DeleteVO implements Serializable {
    private String data;
}

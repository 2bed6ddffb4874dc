package com.priberix.framework.network.http;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

/**
 * Base of every answer class: RequestManager parses the envelope's "data" object into a subclass
 * of it, field by field, and sets code and result from the envelope unless "data" has them.
 */
public class BasePo implements Serializable, INoConfuse {
    public String code;
    public String result;
}

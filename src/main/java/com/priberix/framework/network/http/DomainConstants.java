package com.priberix.framework.network.http;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The domains the API hosts can be built on (Api.setApiConfigAndDomain).
 */
public class DomainConstants {

    public static final String RETAIL = ".retail.example";

    @StringDef({RETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Domain {
    }
}

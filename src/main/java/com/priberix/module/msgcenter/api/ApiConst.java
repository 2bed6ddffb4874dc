/*
 * Message-center endpoint URLs, each a fixed path appended to Api.URLS.API_URL, which is read once
 * when this class is initialised.
 */
package com.priberix.module.msgcenter.api;

import com.priberix.framework.network.http.Api;

/**
 * Api 地址常量类
 */
public class ApiConst extends Api {

    public static final String MESSAGE_UNREAD_COUNT = Api.URLS.API_URL + "/user/message/unreadCount";

    public static final String MESSAGE_LIST = Api.URLS.API_URL + "/user/message/list";

    public static final String MESSAGE_DELETE = Api.URLS.API_URL + "/user/message/delete";

    public static final String PUSH_NOTICE = Api.URLS.API_URL + "/common/pushNotice";
}

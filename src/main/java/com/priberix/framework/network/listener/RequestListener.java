package com.priberix.framework.network.listener;

/**
 * Answer of one RequestManager call, delivered on the main thread: onLoading when the request is
 * sent, then either onSuccess with the envelope's "data" parsed into the requested class, or
 * onError with the envelope's code and "result" text (or Api.RESULT_CODE_NETFAIL /
 * RESULT_CODE_JSONFAIL when the server could not be reached or the body could not be read).
 */
public interface RequestListener<T> {

    void onLoading();

    void onSuccess(T t);

    void onError(String code, String msg);
}

/*
 * Variant of GAHttpListener whose onResponse decodes the whole body straight into the type
 * argument, with no code or data envelope. Transport failures, non-2xx responses, and null or
 * empty bodies map to onError "-1" as in the parent. Parse errors pass Gson's own message to
 * onError.
 */
package com.priberix.ganetwork.http.respone;

import android.text.TextUtils;

import com.priberix.ganetwork.http.Adapter.DoubleDefault0Adapter;
import com.priberix.ganetwork.http.Adapter.IntegerDefault0Adapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public abstract class GenericHttpListener<T> extends GAHttpListener<T> {
    private static final String CHARSET_UTF_8 = "UTF-8";

    /**
     * For new GenericHttpListener<User>(){} the generic superclass is GenericHttpListener<User>,
     * so the body is decoded as User. A subclass without a type argument decodes to Object.
     */
    public GenericHttpListener(){
        //通过getClass()获取泛型中的 类型，如String
        Type superclass = getClass().getGenericSuperclass();

        if (superclass instanceof ParameterizedType) {
            //getActualTypeArguments 返回值为泛型类中的携带的类型参数
            genericityType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            genericityType = Object.class;
        }
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        onError("-1", e.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        ResponseBody body = null;
        if (null != response && response.isSuccessful()) {
            body = response.body();
        } else {
            if (null != response) {
                response.close();
            }
            onError("-1", "bad data");
            return;
        }

        if (null != body) {
            String message = new String(body.bytes(), CHARSET_UTF_8);
            if (!TextUtils.isEmpty(message)) {
                //json字符串解析成T
                Gson wr = new GsonBuilder().
                        registerTypeAdapter(double.class, new DoubleDefault0Adapter()).
                        registerTypeAdapter(Double.class, new DoubleDefault0Adapter()).
                        registerTypeAdapter(int.class, new IntegerDefault0Adapter()).
                        create();

                T data;
                try {
                    // JsonParseException also covers Gson's JsonSyntaxException. So a body that
                    // does not fit genericityType ends in onError rather than an exception.
                    data = wr.fromJson(message, genericityType);
                } catch (JsonParseException e) {
                    onError("-1", e.getMessage());
                    return;
                }

                onSuccess(data);
            } else {
                onError("-1", "response data is empty");
            }
        } else {
            onError("-1", "response data is null");
        }
    }
}

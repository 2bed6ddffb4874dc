/*
 * Adapts OkHttp's Callback to three abstract callbacks and decodes a successful body into T.
 * Transport failures, non-2xx responses, and null or empty bodies become onError with code "-1".
 * Otherwise the UTF-8 body is decoded along a path fixed by the constructor. The Class constructor
 * sets mCls and uses parseResponse, which needs a "code" and reads "data" with lenient number
 * adapters. The no-argument constructor stores the subclass's type argument in genericityType and
 * uses parseResponseObject, which treats code "0000" as success.
 */
package com.priberix.ganetwork.http.respone;

import android.text.TextUtils;

import com.priberix.gadns.model.HttpModel;
import com.priberix.ganetwork.http.Adapter.DoubleDefault0Adapter;
import com.priberix.ganetwork.http.Adapter.IntegerDefault0Adapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public abstract class GAHttpListener<T> implements Callback {
    private static final String CHARSET_UTF_8 = "UTF-8";
    Gson mGson = new Gson();
    private Class<T> mCls = null;
    protected Type genericityType;

    /**
     * For new GAHttpListener<String>(){} the generic superclass is GAHttpListener<String>, so
     * genericityType becomes String. A subclass declared without a type argument gets Object.
     */
    public GAHttpListener(){
        // 通过getClass()获取泛型中的 类型，如String
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            //getActualTypeArguments 返回值为泛型类中的携带的类型参数
            genericityType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            genericityType = Object.class;
        }
    }

    /**
     * Leaves genericityType null, and only parseResponseObject reads it. With mCls set, onResponse
     * never goes there.
     */
    public GAHttpListener(Class<T> cls) {
        mCls = cls;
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
            if (null != response) response.close();
            onError("-1", "bad data");
            return;
        }

        if (null != body) {
            // Reads the whole body into memory and always decodes it as UTF-8.
            String message = new String(body.bytes(), CHARSET_UTF_8);
            if (!TextUtils.isEmpty(message)) {
                if (mCls != null) {
                    parseResponse(message);
                } else {
                    parseResponseObject(message);
                }
            } else {
                onError("-1", "response data is empty");
            }
        } else {
            onError("-1", "response data is null");
        }
    }

    private void parseResponse(String response) {
        JsonParser parser = new JsonParser();
        JsonObject json = null;
        try {
            JsonElement el = parser.parse(response);
            // A top-level array or primitive, e.g. "[1,2]", is rejected as malformed.
            if (el.isJsonObject()) json = el.getAsJsonObject();
            else {
                onError("-1", "Malformed Data:" + response);
                return;
            }
            String code = parseResponseCode(json);
            String msg = parseResponseResult(json);
            T data = parseResponseData(json);
            // On this path only the presence of code matters, not its value:
            // {"code":"500","data":{}} still reaches onSuccess. A missing code or missing data
            // gives onError.
            if (TextUtils.isEmpty(code) || data == null) {
                onError("-1", "Malformed Data:" + response);
                return;
            }
            HttpModel responseInfo = new HttpModel(code, msg, null, null, data);
            onSuccess((T) responseInfo.getData());
        } catch (JsonSyntaxException e) {
            onError("-1", "Json Syntax Error");
        }
    }

    private String parseResponseCode(JsonObject json) {
        return getPrimitiveString(json, "code");
    }

    private String parseResponseResult(JsonObject json) {
        // Takes the first of result, msg and message that is present as a key. If that value is
        // not a primitive, the result is null and later keys are not tried.
        return json.has("result") ? getPrimitiveString(json, "result") :
                json.has("msg") ? getPrimitiveString(json, "msg") :
                        json.has("message") ? getPrimitiveString(json, "message") : null;
    }

    private static String getPrimitiveString(JsonObject json, String key) {
        JsonElement el = json.get(key);
        // Numbers become their text, e.g. 200 gives "200". JSON null, objects and arrays give
        // null.
        return el != null && el.isJsonPrimitive() ? el.getAsString() : null;
    }

    private T parseResponseData(JsonObject json) {
        // Builds a new Gson on each call. double, Double and primitive int fields use the
        // default-0 adapters. Integer and long fields keep Gson's own handling.
        Gson wr = new GsonBuilder().
                registerTypeAdapter(double.class, new DoubleDefault0Adapter()).
                registerTypeAdapter(Double.class, new DoubleDefault0Adapter()).
                registerTypeAdapter(int.class, new IntegerDefault0Adapter()).
                create();

        return json.has("data") ? wr.fromJson(json.get("data"), mCls) : null;
    }


    /**
     * 解析新接口返回固定接口
     */
    private void parseResponseObject(String response) {
        try {
            // Uses the plain mGson, without the default-0 adapters. A body that is just the JSON
            // literal null yields null here.
            HttpModel responseBeanObject = mGson.fromJson(response, HttpModel.class);
            if (responseBeanObject == null) {
                onError("-1", "response data is null");
                return;
            }
            //返回正常
            if ("0000".equals(responseBeanObject.getCode())) {
                onSuccess(mGson.fromJson(mGson.toJson(responseBeanObject.getData()), genericityType));
            } else {
                // The error text is the first non-empty of result, msg and message, or "" if none
                // is. The code is the server's own, e.g. {"code":"1001","msg":"expired"} gives
                // onError("1001","expired").
                String errorMsg = "";
                if (!TextUtils.isEmpty(responseBeanObject.getResult())) {
                    errorMsg = responseBeanObject.getResult();
                } else if (!TextUtils.isEmpty(responseBeanObject.getMsg())) {
                    errorMsg = responseBeanObject.getMsg();
                } else if (!TextUtils.isEmpty(responseBeanObject.getMessage())) {
                    errorMsg = responseBeanObject.getMessage();
                }
                onError(responseBeanObject.getCode(), errorMsg);
            }
        } catch (JsonSyntaxException e) {
            onError("-1", "Json Syntax Error");
        }
    }


    public abstract void onSuccess(T x);

    public abstract void onError(String errorCode, String msg);

    public abstract void onLoading();
}

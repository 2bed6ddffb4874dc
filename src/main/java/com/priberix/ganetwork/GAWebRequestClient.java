/*
 * Turns a JSON request description into an HTTP call and relays the outcome to a Callback. request
 * and uploadFile both parse the string with org.json, turn the nested params, headers or formData
 * objects into maps with Gson, build a new client with the scaled timeout, and hand it an
 * anonymous GAHttpListener that forwards onSuccess, onLoading and onError unchanged. request
 * chooses the client class from sslVerify and chooses get or post from method. A string that is
 * not valid JSON reaches onError instead of throwing. getInstance hands out one shared instance.
 */
package com.priberix.ganetwork;

import com.priberix.ganetwork.http.respone.GAHttpListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class GAWebRequestClient {

    private GAWebRequestClient() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GAWebRequestClient getInstance() {
        if (_INST == null) {
            _INST = new GAWebRequestClient();
        }
        return _INST;
    }

    private static GAWebRequestClient _INST = null;

    /**
     * Implemented by the caller. The listeners in request and uploadFile pass each event straight
     * through, and onError also receives JSON parse failures of the request string.
     */
    public interface Callback {

        /**
         * 成功回调
         *
         */
        void onSuccess(String response);

        /**
         * 错误回调
         *
         */
        void onError(String errorCode, @NotNull String errorMsg);

        /**
         * 回调
         *
         */
        void onLoading();
    }

    /**
     * 通用参数签名
     */
    public String signForParamsSync(HashMap<String, Object> requestParams, String url) {
        return null;
    }

    /**
     * 通用Header头部
     */
    public HashMap<String, Object> getCommonHeadersSync() {
        return null;
    }

    public void request(String jsonStr,Callback callback){
        try {
            JSONObject json = new JSONObject(jsonStr);

            // optString gives "" for a missing key, so a missing method goes to post and a missing
            // url is passed on as an empty string.
            String method = json.optString("method");
            String url = json.optString("url");

            JSONObject jsonParams = json.optJSONObject("params");
            Gson gson = new Gson();
            // A missing params object becomes an empty map. With the raw HashMap target, Gson
            // stores numbers as Double, so {"page":1} yields 1.0 rather than "1".
            HashMap<String, String> dataMap = (HashMap<String, String>) gson.fromJson(jsonParams != null ? jsonParams.toString() : "{}", HashMap.class);

            JSONObject jsonHeaders = json.optJSONObject("headers");
            HashMap<String, String> headersMap = (HashMap<String, String>) gson.fromJson(jsonHeaders != null ? jsonHeaders.toString() : "{}", HashMap.class);
            // This is put after the headers are copied, so it overrides any Content-Type given
            // there. Without contentType the value is empty.
            headersMap.put("Content-Type",json.optString("contentType"));

            // The value is scaled by 1000: "timeout":5 gives 5000, and a missing key gives 20 *
            // 1000 = 20000.
            long timeout = json.optLong("timeout",20) * 1000;

            Boolean sslVerify = json.optBoolean("sslVerify",false);

            if(sslVerify) {
                // Only a case-insensitive "get" selects get. Any other method string is sent with
                // post.
                if(method.equalsIgnoreCase("get")){
                    // The anonymous GAHttpListener<String> uses the no-argument constructor, so
                    // String becomes its decode target. GAHttpListener then decodes bodies through
                    // parseResponseObject, where only the envelope code "0000" reaches onSuccess.
                    GAHttpsClient.newBuilder().setConnectTimeout(timeout).build().get(url, headersMap, dataMap, new GAHttpListener<String>() {
                        @Override
                        public void onSuccess(String x) {
                                callback.onSuccess(x);
                        }

                        @Override
                        public void onLoading() {
                            callback.onLoading();
                        }

                        @Override
                        public void onError(String errorCode, @NotNull String msg) {
                            callback.onError(errorCode,msg);
                        }
                    });
                }else{
                    GAHttpsClient.newBuilder().setConnectTimeout(timeout).build().post(url, headersMap, dataMap, new GAHttpListener<String>() {
                        @Override
                        public void onSuccess(String x) {
                                callback.onSuccess(x);
                        }

                        @Override
                        public void onLoading() {
                            callback.onLoading();
                        }

                        @Override
                        public void onError(String errorCode, @NotNull String msg) {
                            callback.onError(errorCode,msg);
                        }
                    });
                }

            } else {
                if(method.equalsIgnoreCase("get")){
                    GAHttpClient.newBuilder().setConnectTimeout(timeout).build().get(url, headersMap, dataMap, new GAHttpListener<String>() {
                        @Override
                        public void onSuccess(String x) {
                                callback.onSuccess(x);
                        }

                        @Override
                        public void onLoading() {
                            callback.onLoading();
                        }

                        @Override
                        public void onError(String errorCode, @NotNull String msg) {
                            callback.onError(errorCode,msg);
                        }
                    });
                }else{
                    GAHttpClient.newBuilder().setConnectTimeout(timeout).build().post(url, headersMap, dataMap, new GAHttpListener<String>() {
                        @Override
                        public void onSuccess(String x) {
                                callback.onSuccess(x);
                        }

                        @Override
                        public void onLoading() {
                            callback.onLoading();
                        }

                        @Override
                        public void onError(String errorCode, @NotNull String msg) {
                            callback.onError(errorCode,msg);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The error code is the exception's simple name, e.g. "JSONException". String.valueOf
            // turns a null message into "null" to satisfy @NotNull.
            callback.onError(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * Unlike request, there is no method or sslVerify option: the upload always goes through
     * GAHttpClient.
     */
    public void uploadFile(String jsonStr,Callback callback){
        try {
            JSONObject json = new JSONObject(jsonStr);
            String url = json.optString("url");

            String filePath = json.optString("filePath");
            JSONObject jsonHeaders = json.optJSONObject("headers");
            Gson gson = new Gson();
            HashMap<String, String> headersMap = (HashMap<String, String>) gson.fromJson(jsonHeaders != null ? jsonHeaders.toString() : "{}", HashMap.class);

            JSONObject formData = json.optJSONObject("formData");
            HashMap<String, Object> formMap = (HashMap<String, Object>) gson.fromJson(formData != null ? formData.toString() : "{}", HashMap.class);
            // The path serves as both the key and the File value. It is added after formData, so
            // it replaces a form field of the same name. A missing filePath gives key "" and new
            // File("").
            formMap.put(filePath, new File(filePath));

            long timeout = json.optLong("timeout",20) * 1000;

            GAHttpClient.newBuilder().setConnectTimeout(timeout).build().uploadFile(url, headersMap, formMap, new GAHttpListener<String>() {
                @Override
                public void onSuccess(String x) {
                        callback.onSuccess(x);
                }

                @Override
                public void onLoading() {
                    callback.onLoading();
                }

                @Override
                public void onError(String errorCode, @NotNull String msg) {
                    callback.onError(errorCode,msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }



}

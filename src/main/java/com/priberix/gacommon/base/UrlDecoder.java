/*
 * Parses URL strings into UrlInfo. decodeParams splits a query string on "&" into unescaped
 * key/value pairs and routes keys beginning with "@" into frameworkParams, with the "@" removed.
 * decodeUrl separates a URL into protocol, page name, path and parameters; an http URL may carry
 * more parameters after "#" and a ":" in the fragment. It then rebuilds url from the path and the
 * re-escaped ordinary parameters. Both methods return null for empty input and use UrlEncoder for
 * decoding and encoding.
 */
package com.priberix.gacommon.base;

import android.text.TextUtils;

import java.util.Map;

public class UrlDecoder {

    /**
     * 分离url的参数
     */
    public static UrlInfo decodeParams(String urlParams) {

        if (GAStringUtils.isEmpty(urlParams)) {
            return null;
        }

        UrlInfo urlInfo = new UrlInfo();

        // Both urlOrigin and url hold the trimmed input string.
        urlParams = urlParams.trim();
        urlInfo.urlOrigin = urlParams;
        urlInfo.url = urlParams;

        String[] split = urlParams.split("&");
        for (String p : split) {
            String[] keyValue;
            int index0 = p.indexOf("=");
            if (index0 > -1) {
                // Only the first "=" becomes "!=", so the split separates the key from the rest of
                // the value. For example, "a=b=c" becomes "a!=b=c", giving key a and value b=c.
                // "a=" splits to ["a"] because trailing empty strings are dropped, so its value
                // stays "".
                p = p.replaceFirst("=", "!=");
                keyValue = p.split("!=");
                if (keyValue.length >= 1) {
                    String key = UrlEncoder.unescape(keyValue[0]), value = "";
                    if (keyValue.length > 1) {
                        value = UrlEncoder.unescape(keyValue[1]);
                    }

                    // For example, "@opts=true" is stored in frameworkParams as opts -> true. A
                    // repeated key keeps its last value but its first position, because
                    // LinkedHashMap keeps insertion order.
                    int index = key.indexOf("@");
                    if (index == 0) {
                        key = key.substring(1);
                        urlInfo.frameworkParams.put(key, value);
                    } else {
                        urlInfo.params.put(key, value);
                    }

                }
            } else {
                // A token without "=" becomes a parameter with an empty value.
                String key = UrlEncoder.unescape(p);
                urlInfo.params.put(key, "");
            }

        }
        return urlInfo;
    }

    /**
     * 如果不存在http那么 已原始url为准 （如果是本地请求url会去掉@opts=true会丢失）
     */
    public static UrlInfo decodeUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        UrlInfo urlInfo = new UrlInfo();

        String paramsString = null;
        String hashParams = null;
        String hashSymbol = null;
        int index = -1;
        int index3;

        urlString = urlString.trim();

        // http 可以带 hash
        if (urlString.startsWith("http")) {
            // Only URLs starting with "http" look for "#". Any other URL keeps "#" as part of its
            // path or query.
            index = urlString.indexOf("#");
        }


        if (index > -1) {
            // hash params
            hashSymbol = urlString.substring(index + 1);
            String original = urlString.substring(0, index);

            // local 以：分割
            String htt = hashSymbol.replace("://", "^//");
            int index2 = htt.indexOf(":");
            index3 = original.indexOf("?");

            if (index2 > -1 || index3 > -1) {
                // 有以：或？分割，hash 可能带参数
                String urlPath = urlString;
                if (index2 > -1) {
                    String hashParamTemp = htt.substring(index2 + 1);
                    hashParams = hashParamTemp.replace("^//", "://");
                    int index1 = urlString.indexOf(hashParams);
                    if (index1 > 1) {
                        // url 地址
                        urlPath = urlString.substring(0, index1 - 1);
                    }
                }

                // 有以?分割，url可能带参数
                if (index3 > -1) {
                    // 主 url 参数
                    paramsString = urlString.substring(index3 + 1, index);
                }

                // 主 url 参数 + hash 参数
                if (!TextUtils.isEmpty(hashParams)) {
                    if (!TextUtils.isEmpty(paramsString)) {
                        paramsString = hashParams + "&" + paramsString;
                    } else {
                        paramsString = hashParams;
                    }
                }
                // The combined string "b=2&a=1" fills params. The url set by decodeParams is
                // replaced at the end of this method.
                UrlInfo decodedInfo = decodeParams(paramsString);
                if (decodedInfo != null) {
                    urlInfo = decodedInfo;
                }
                urlInfo.urlPath = urlPath;
                // 后续只使用 hash 参数
                paramsString = hashParams;

            } else {
                urlInfo.urlPath = urlString;
            }
        } else {
            index3 = urlString.indexOf("?");
            if (index3 > -1) {
                paramsString = urlString.substring(index3 + 1);
                if (!TextUtils.isEmpty(paramsString)) {
                    urlInfo = decodeParams(paramsString);
                    urlInfo.urlPath = urlString.substring(0, index3);
                } else {
                    urlInfo.urlPath = urlString;
                }
            } else {
                urlInfo.urlPath = urlString;
            }
        }
        urlInfo.urlOrigin = urlString;


        int protocolIndex = urlString.indexOf("://");
        if (protocolIndex > -1) {
            urlInfo.protocol = urlString.substring(0, protocolIndex);
            String pageName = urlString.substring(protocolIndex + 3);
            if (index > -1) {
                if (!TextUtils.isEmpty(paramsString)) {
                    pageName = pageName.substring(0, pageName.indexOf(paramsString));
                }
            } else {
                if (index3 > -1) {
                    pageName = pageName.substring(0, pageName.indexOf("?"));
                }
            }
            urlInfo.pageName = pageName;
        }
        boolean isFrist = true;
        StringBuilder build = new StringBuilder();
        build.append(urlInfo.urlPath);

        UrlInfo paramsInfo = decodeParams(paramsString);
        if (paramsInfo != null && paramsInfo.params != null && paramsInfo.params.size() > 0) {
            // ":" is the separator for hash parameters and "?" for a query.
            if (index > -1) {
                build.append(":");
            } else {
                build.append("?");
            }
            for (Map.Entry<String, String> entry : paramsInfo.params.entrySet()) {
                if (isFrist) {
                    isFrist = false;
                } else {
                    build.append("&");
                }
                String key = entry.getKey();
                String value = entry.getValue();
                build.append(UrlEncoder.escape(key));
                // decodeParams never stores null values, so "=" is always written. A bare "flag"
                // becomes "flag=".
                if (value != null) {
                    build.append("=");
                    build.append(UrlEncoder.escape(value));
                }
            }
        }

        urlInfo.url = build.toString();
        return urlInfo;
    }


}

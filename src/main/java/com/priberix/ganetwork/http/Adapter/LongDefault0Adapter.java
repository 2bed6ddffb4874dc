/*
 * Gson adapter for Long that reads blank, "null" or unreadable values as 0L, and writes values
 * back as JSON numbers.
 */
package com.priberix.ganetwork.http.Adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // For example, "42" gives 42L. "abc", or a string beyond the long range such as
            // "99999999999999999999", fails inside and returns 0L with nothing logged.
            if (!json.getAsString().equals("") && !json.getAsString().equals("null")) {
                return json.getAsLong();
            }
            //定义为long类型,如果后台返回""或者null,则返回0
            return 0L;
        } catch (Exception ignore) {
            return 0L;
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

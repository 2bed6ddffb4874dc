/*
 * Gson adapter for Integer that reads blank, "null" or unreadable values as 0, and writes values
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

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Any failure is swallowed without logging and yields 0. Examples are "abc", or the
            // out-of-range string "3000000000", which parseInt rejects.
            if (!json.getAsString().equals("") && !json.getAsString().equals("null")) {
                return json.getAsInt();
            }
            //定义为int类型,如果后台返回""或者null,则返回0
            return 0;
        } catch (Exception ignore) {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

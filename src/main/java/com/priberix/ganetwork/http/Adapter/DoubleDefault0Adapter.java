/*
 * Gson adapter for Double that turns blank or unparseable input into 0.0 instead of failing, and
 * writes values back as plain JSON numbers.
 */
package com.priberix.ganetwork.http.Adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Checks the text form first: "" or the text "null" gives 0.0, and 5 or "5.5" parse
            // normally. For "abc" or an object, the call throws inside, the stack trace is printed
            // and 0.0 is returned.
            if (!json.getAsString().equals("") && !json.getAsString().equals("null")) {
                return json.getAsDouble();
            }
            //如果后台返回""或者null,则返回0.00
            return 0.00;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return 0.00;
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

/*
 * Wraps one shared Gson instance, built in the static initializer with a String adapter factory.
 * It converts objects to JSON, JSON to objects, and JSON arrays to lists. Because of that adapter,
 * a String read from a JSON null comes back as "" instead of null, while writing a null String
 * still emits a JSON null.
 */
package com.tormefen.alloc.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON转换的基本类库
 */
public class JsonUtils {

    private static Gson gson = null;

    static {
        // gson is null only before this block runs, so the null checks in the methods below pass
        // once the class has loaded.
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory()).create();
        }
    }

    /**
     * 转成json
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     */
    public static <T> List<T> fromJsonList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        if (gson != null) {
            // The input must be a JSON array, or getAsJsonArray throws. Each element is converted
            // on its own with the same gson, so an empty array gives an empty list.
            JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        }

        return list;
    }

    /**
     * 空值null转""
     */
    public static class StringAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson fall back to its default adapters for every non-String
            // type.
            if (type.getRawType() != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringTypeAdapter();
        }
    }

    public static class StringTypeAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                // The null token must be consumed before returning, or the reader would stay
                // positioned on it.
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value)
                throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }


}

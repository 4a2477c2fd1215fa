/*
 * Gson factory that gives a list adapter only for List types with a type argument, reading each
 * element with the adapter Gson already has for that element type. Reads take null, an array or a
 * lone value; writes always throw.
 */
package com.video.qjdlocalvodeo.beans;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * For List fields of XmlToJson output (@JsonAdapter): an XML element met once becomes an object,
 * not an array, so a lone value is read as a one-item list.
 */
public class SingleOrList implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null declines the type, so a raw List or a non-list type gets no adapter from
        // here.
        if (type.getRawType() != List.class || !(type.getType() instanceof ParameterizedType)) {
            return null;
        }
        // For List<VideoBean> this is VideoBean, so each item goes through Gson's own VideoBean
        // adapter.
        Type elementType = ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
        TypeAdapter<Object> element = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
        return (TypeAdapter<T>) new TypeAdapter<List<Object>>() {
            @Override
            public void write(JsonWriter out, List<Object> value) {
                throw new UnsupportedOperationException("read only: nothing serializes these beans");
            }

            @Override
            public List<Object> read(JsonReader in) throws IOException {
                // The null must be consumed before returning; the field then stays null, not an
                // empty list.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                List<Object> list = new ArrayList<>();
                // "video":[{..},{..}] gives two items, "video":{..} gives a list of one, and []
                // gives an empty list.
                if (in.peek() == JsonToken.BEGIN_ARRAY) {
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(element.read(in));
                    }
                    in.endArray();
                } else {
                    list.add(element.read(in));
                }
                return list;
            }
        };
    }
}

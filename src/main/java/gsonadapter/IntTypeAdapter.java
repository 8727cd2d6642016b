/*
 * Gson adapter for Integer: writes the value as a number or as null, and reads JSON null, a
 * number, or a numeric string.
 */
package gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an Integer from a number or a numeric string; null and the empty string give null.
 */
public class IntTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a number token, so 12 and "12" both give 12, while a non-numeric
        // string such as "x" throws NumberFormatException.
        String value = in.nextString();
        return value.isEmpty() ? null : Integer.valueOf(value);
    }
}

/*
 * Builds a new Gson on every call, with lenient Integer handling and this package's Date adapters.
 * The Integer adapter turns booleans into 1 or 0, JSON null into 0 and numbers into int. Strings
 * become an int by exact parse or by a first-number fallback, so loosely typed server fields still
 * fill int fields.
 */
package com.jalrarix.housebutler.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsonUtil {
    private static final boolean DEBUG = true ;
    private static final String TAG = "GsonUtil";

    public static Gson getGson() {
        // 解析时处理null的情况
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for both Integer and int, so boxed and primitive fields share the same
        // reading rules.
        gsonBuilder.registerTypeAdapter(Integer.class, primitiveAsIntAdapter);
        gsonBuilder.registerTypeAdapter(int.class, primitiveAsIntAdapter);
        gsonBuilder.registerTypeAdapter(Date.class, new GsonDateDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new GsonDateSerializer());
        return gsonBuilder.create();
    }

    private static final TypeAdapter<Integer> primitiveAsIntAdapter = new TypeAdapter<Integer>() {

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            // Values are written as JSON strings (5 becomes "5", null becomes ""). The STRING case
            // of read accepts these again, with an empty string giving 0.
            if (value == null) {
                out.value("");
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean() ? 1 : 0;
                case NULL:
                    return 0;
                case NUMBER:
                    // nextInt throws NumberFormatException for a number that is not a whole int,
                    // such as 1.5; only STRING values get the fallback parsing.
                    return in.nextInt();
                case STRING:
                    String nextString = in.nextString();
                    // The match is exact and case-sensitive, so "TRUE" goes on to number parsing
                    // and ends as 0.
                    if (nextString.equals("true")) {
                        return 1;
                    } else if (nextString.equals("false")) {
                        return 0;
                    } else {
                        try {
                            return Integer.parseInt(nextString);
                        } catch (Exception e) {
                            // The fallback keeps the first whole number: "12元" gives 12, "1.5" gives 1
                            // and "-5x" gives -5. No digits, or a value out of int range, gives 0.
                            try {
                                Pattern p = Pattern.compile("-?[0-9]+");
                                Matcher m = p.matcher(nextString);
                                String n = m.find() ? m.group() : "";
                                return Integer.parseInt(n);
                            } catch (NumberFormatException ignored) {
                                return 0;
                            }
                        }
                    }

                default:
                    // Arrays and objects are rejected with IllegalStateException.
                    throw new IllegalStateException("Expected BOOLEAN , NUMBER or STRING but was " + peek);
            }
        }

    };

}

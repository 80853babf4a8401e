/*
 * Gson deserializer that reads a numeric JSON string as a Date, accepting either epoch seconds or
 * epoch milliseconds.
 */
package com.jalrarix.housebutler.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonDateDeserializer implements JsonDeserializer<Date> {
    private static final boolean DEBUG = false ;
    private static final String TAG = "GsonDateDeserializer";
    public static final String DATE = "^((20[0-9]{2}))((0[1-9])|(1[0,1,2]))(([0,1,2][0-9])|(3[0,1]))" ;
    final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
    private static final SimpleDateFormat sdf_date = new SimpleDateFormat("yyyyMMdd") ;
    private static final SimpleDateFormat sdf_time = new SimpleDateFormat("hhmmss") ;
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // SEC is the millisecond count of 365 days, and a value below it is taken as seconds. For
        // example, 1,500,000,000 divides to 0 and is multiplied by 1000, while 1,500,000,000,000
        // divides to 47 and is used as milliseconds. A non-numeric string throws
        // NumberFormatException from parseLong.
        final long SEC = 31536000000L ;
        String jsonString = json.getAsJsonPrimitive().getAsString() ;
        final long time = Long.parseLong(jsonString) ;
        final long centurys = time/SEC ;
        if (centurys < 1) {
            // 服务器返回是秒
            return new Date(time*1000) ;
        }
        // 服务器返回是毫秒
        return new Date(time) ;
    }
}

/*
 * Gson serializer that writes a Date as a JSON number of epoch milliseconds.
 */
package com.jalrarix.housebutler.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonDateSerializer implements JsonSerializer<Date> {
    private static final boolean DEBUG = false ;
    private static final String TAG = "GsonDateSerializer";

    @Override
	public JsonElement serialize(Date src, Type typeOfSrc,
			JsonSerializationContext context) {
    	// If serialize is called with null, the result is an empty JSON string rather than JSON
    	// null.
    	JsonPrimitive jsonPrimitive = null;
        if(src != null){
        	// Writes the time in milliseconds, the numeric form that GsonDateDeserializer parses.
        	jsonPrimitive  = new JsonPrimitive(src.getTime()) ;
        }else
        	jsonPrimitive = new JsonPrimitive("") ;
        return jsonPrimitive ;
	}
}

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
    	JsonPrimitive jsonPrimitive = null;
        // A null Date is written as an empty string, not as JSON null.
        if(src != null){
        	// Writes formatted text, while GsonDateDeserializer parses only numeric timestamps.
        	String jsonString = GsonDateDeserializer.sdf.format(src).toString() ;
        	jsonPrimitive  = new JsonPrimitive(jsonString) ;
        }else
        	jsonPrimitive = new JsonPrimitive("") ;
        return jsonPrimitive ;
	}
}

/*
 * Empty type with no fields or methods, so parsing into it keeps nothing.
 */
package com.jalrarix.xinfangbao.bean;

public class MyCustomerNothingResponse {
}

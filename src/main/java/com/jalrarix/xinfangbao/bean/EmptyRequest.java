/*
 * Declares no fields, so every instance carries no data and all instances are alike.
 */
package com.jalrarix.xinfangbao.bean;

public class EmptyRequest {
}

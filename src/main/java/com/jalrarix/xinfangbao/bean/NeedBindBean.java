/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.jalrarix.xinfangbao.bean;

public class NeedBindBean {
}

/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.jalrarix.xinfangbao.bean;

public class FireBean {
}

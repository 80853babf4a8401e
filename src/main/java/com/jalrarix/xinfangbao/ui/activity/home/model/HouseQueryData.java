/*
 * An empty model type with no fields or methods, holding no state.
 */
package com.jalrarix.xinfangbao.ui.activity.home.model;

public class HouseQueryData {
}

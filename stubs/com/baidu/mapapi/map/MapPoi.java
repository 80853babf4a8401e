// Stand-in for the Baidu map SDK (not served): a point of interest handed to OnMapClickListener.onMapPoiClick.
package com.baidu.mapapi.map;

public class MapPoi {
}

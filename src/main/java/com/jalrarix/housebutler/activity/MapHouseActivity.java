/*
 * Shows one house location on a Baidu map and hands navigation off to an external map app.
 * onCreate reads the target coordinates and description from the launching Intent, places a
 * draggable marker drawn from a Button, and starts a location client. The first usable location
 * fix is stored as the navigation origin, and the client is then stopped. Tapping the marker opens
 * a popup: its first item launches the Baidu Map app with a driving-directions intent, and its
 * second launches the app with package com.autonavi.minimap. onDestroy nulls the MapView, so any
 * location callbacks that arrive later are ignored.
 */
package com.jalrarix.housebutler.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.view.ActionItem;
import com.jalrarix.sdk.view.TitlePopup;
import com.jalrarix.xinfangbao.R;

import java.net.URISyntaxException;

public class MapHouseActivity extends BaseFragmentActivity implements BaiduMap.OnMapClickListener {
    // 地图相关
    private MapView mMapView = null;
    private BaiduMap mBaidumap = null;
    private LatLng curLoc; // 当前位置

    // 定位相关
    private LocationClient mLocClient;
    /**
     * Registered with mLocClient in onCreate and dropped in onDestroy.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared on the first accepted fix, so the origin is recorded only once.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    private TextView vBack;
    private TitlePopup vPop;
    private View vLine;
    private Marker mMarkerA;

    /**
     * Target coordinates taken from the Intent. They set the marker, the map centre and the second
     * navigation item.
     */
    private double lati;
    private double longti;
    private String locDesc;

    /**
     * These stay 0,0 until the first accepted fix, and the first navigation item tests both for 0
     * to detect that case.
     */
    private double oLati;
    private double oLongti;

    private BitmapDescriptor bdA;

    private double bLongti;
    private double bLati;

    /**
     * 坐标转换常量（π * 3000 / 180）
     */
    private double x_pi = 52.35987755982988;

    /**
     * Derived from locDesc in onCreate and used as the destination name in the Baidu intent.
     */
    private String destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // When an extra is absent, the defaults 31 and 118 are used.
            lati = getIntent().getDoubleExtra("lati", 31);
            longti = getIntent().getDoubleExtra("longti", 118);
            // Must come after both reads, because bd_encrypt works from lati and longti.
            bd_encrypt();
            locDesc = getIntent().getStringExtra("locDesc");
            if (!TextUtils.isEmpty(locDesc)) {
                // destination is the first line of locDesc, or all of it when there is no line
                // break. It stays null when locDesc is empty.
                if (locDesc.indexOf("\n") != -1 ) {
                    destination = locDesc.substring(0, locDesc.indexOf("\n"));
                } else {
                    destination = locDesc;
                }
            }
        }
        // The extras are read before this point because initOverlay, called further down, uses
        // lati, longti and locDesc.
        setContentView(R.layout.activity_map);
        vBack = (TextView) findViewById(R.id.back);
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        vLine = findViewById(R.id.bottom_line);
        // The switch in the click listener depends on this order: position 0 is the Baidu item and
        // position 1 is the second item.
        vPop = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, R.drawable.p2op_listview_bg);
        vPop.addAction(new ActionItem(this, getString(R.string.navi_baidu)));
        vPop.addAction(new ActionItem(this, getString(R.string.navi_gaode)));
        vPop.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                switch (position) {
                    case 0:

                        try {
                            // This only shows a warning. The intent is still built, with an origin
                            // of 0,0.
                            if (oLati == 0 && oLongti == 0) {
                                Toast.makeText(MapHouseActivity.this, "暂未定位到您的当前位置，如需立即使用导航功能，需要您在导航页面手动选择起始位置。", Toast.LENGTH_SHORT).show();
                            }

                            // The origin is the current fix, the destination is the first line of
                            // locDesc, and the region is the current city from AppProfile. The
                            // scheme and target package go in the #Intent fragment.
                            String locss = "intent://map/direction?origin=latlng:"
                                    + oLati + "," + oLongti + "|name:我的位置" + "&destination="
                                    + destination + "&mode=driving&" + "region=" + AppProfile.getInstance
                                    (MapHouseActivity.this).getCurrentCityName() + "&" +
                                    "src=yourCompanyName|yourAppName" +
                                    "#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end";
                            // A malformed URI throws URISyntaxException, and a missing app throws
                            // ActivityNotFoundException from startActivity. Both are caught below
                            // and shown as a toast.
                            Intent intent = Intent.getIntent(locss);
                            LogUtil.e("===map intent===", locss);
                            startActivity(intent);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MapHouseActivity.this, getString(R.string.navi_bd_no), Toast.LENGTH_SHORT).show();
                        } catch (URISyntaxException e) {
                            Toast.makeText(MapHouseActivity.this, getString(R.string.map_uri_error), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 1:
                        try {
                            // Uses lati and longti exactly as passed in the extras, not the
                            // current fix.
                            Intent intent = new Intent("android.intent.action" +
                                    ".VIEW", Uri.parse("androidamap://navi?sourceApplication=365房管家&poiname=fangheng&lat=" + lati + "&lon=" + longti + "&dev=1&style=2"));
                            // Because the package is fixed, startActivity throws
                            // ActivityNotFoundException when that app is not installed.
                            intent.setPackage("com.autonavi.minimap");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MapHouseActivity.this, getString(R.string.navi_gd_no), Toast.LENGTH_SHORT).show();
                        }

                        break;
                }


            }
        });
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        // 开启定位图层
        mBaidumap.setMyLocationEnabled(true);
        // Runs after mBaidumap is assigned, because it adds the marker to that map.
        initOverlay();
        mBaidumap.setOnMapClickListener(this);
        mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {


                // Returning true consumes the click. A tap on any marker opens the popup above
                // vLine.
                vPop.showAsPullUp(vLine, 0, 0);
                return true;
            }
        });
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The client reports every 1000 ms until the first accepted fix stops it.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        startLocClient();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Only GPS, network and offline fixes are accepted. Any other type returns here and
            // the client keeps scanning.
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation)
                return;
            if (isFirstLoc) {
                isFirstLoc = false;
                curLoc = new LatLng(location.getLatitude(), location.getLongitude());
                if (curLoc != null) {
                    oLati = curLoc.latitude;
                    oLongti = curLoc.longitude;
                    // The origin stays fixed for the rest of the activity. A later startLocClient
                    // would not record a new one, because isFirstLoc remains false.
                    stopLocClient();
                    Toast.makeText(MapHouseActivity.this, "当前位置定位成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private void stopLocClient() {
        // The isStarted check lets this be called before the first start, or twice in a row,
        // without calling stop on an idle client.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    public void startLocClient() {
        // The client is stopped first, so a repeated start begins from a stopped state.
        stopLocClient();
        mLocClient.start();
    }

    private void bd_encrypt() {
        // Longitude is treated as x and latitude as y. The pair is turned into a radius z and an
        // angle theta, each is nudged by a small sine or cosine term of the other coordinate
        // scaled by x_pi, and the result is turned back into x and y plus fixed offsets. The
        // output goes to bLongti and bLati.
        double x = longti, y = lati;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math
                .sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bLongti = z * Math.cos(theta) + 0.0065;
        bLati = z * Math.sin(theta) + 0.006;
    }


    private void bd_decrypt(double bd_lat, double bd_lon, double gg_lat, double gg_lon) {
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon2 = z * Math.cos(theta);
        double gg_lat2 = z * Math.sin(theta);
    }

    public void initOverlay() {
        // The marker sits at the raw coordinates from the Intent.
        LatLng llA = new LatLng(lati, longti);
        // 构建Marker图标

        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.bg_address_zb);
        button.setTextColor(Color.BLACK);
        button.setLineSpacing(1, 1.2f);
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(locDesc)) {
            SpannableString ss = new SpannableString(locDesc);
            // For example, with "Name\nAddr" start is 4, so "\nAddr" is drawn at 14dp and "Name"
            // at the 10dp set below. Without a line break, all the text is 10dp.
            int start = locDesc.indexOf("\n", 0);
            if (start != -1) {
                ss.setSpan(new AbsoluteSizeSpan(14, true), start, locDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            button.setText(ss); // 设置文本
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        bdA = BitmapDescriptorFactory.fromView(button);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(true);
        // 在地图上添加Marker，并显示
        mMarkerA = (Marker) mBaidumap.addOverlay(ooA);


        // Centres the map on the same point as the marker.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lati, longti));
        mBaidumap.setMapStatus(u);
        // 地图标注拖拽监听
        mBaidumap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
                // 拖拽中底图的回调
            }

            public void onMarkerDragEnd(Marker marker) {
                // A drag only reports the new position. lati and longti are not changed, so
                // navigation still targets the original point.
                Toast.makeText(MapHouseActivity.this, "拖拽结束，新位置：" + marker.getPosition().latitude + ", " + marker.getPosition().longitude, Toast.LENGTH_LONG)
                        .show();
                // 拖拽完成底图的回调
            }

            public void onMarkerDragStart(Marker marker) {
                // 拖拽开始底图的回调
            }
        });
    }


    @Override
    public void onMapClick(LatLng point) {

        // A tap anywhere on the map closes any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }

    @Override
    public void onPause() {
        // Passes the activity lifecycle to the MapView, which needs these calls to pause and
        // resume its rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops position updates before the map is torn down.
        mLocClient.stop();
        // 关闭定位图层
        mBaidumap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With mMapView null, onReceiveLocation returns early for any callback that arrives after
        // this point.
        mMapView = null;
        myListener = null;
        // bdA is created by initOverlay during onCreate, so it is set here. recycle releases its
        // bitmap.
        bdA.recycle();
        super.onDestroy();
    }

}

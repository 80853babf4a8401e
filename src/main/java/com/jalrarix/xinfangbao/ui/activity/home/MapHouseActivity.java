/*
 * Shows one property on a Baidu map and lets the user get driving directions to it from the
 * device's position. initParams reads the target coordinates, the title and the address texts from
 * the launching Intent. onCreate then centres the map on those coordinates at zoom 14, adds a
 * marker labelled with the address and starts a location client. The inner listener stores the
 * first usable fix in curLoc, stops further updates and marks that spot. The navigate button needs
 * curLoc, and showNavi lets the user choose between the installed Baidu and Gaode map apps,
 * converting coordinates first for Gaode.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.base.BaseAppActivity;
import com.jalrarix.xinfangbao.utils.Utils;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;

public class MapHouseActivity extends BaseAppActivity implements BaiduMap.OnMapClickListener {

    @BindView(R.id.house_map_map)
    MapView house_map_map;

    @BindView(R.id.house_map_address)
    TextView house_map_address;

    /**
     * Map controller taken from house_map_map in onCreate; it stays null until then.
     */
    private BaiduMap mBaidumap = null;

    private LocationClient mLocClient;

    /**
     * Created together with the activity and set to null in onDestroy after the client has
     * stopped.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Device position in bd09ll coordinates. It stays null until the listener accepts a fix, and
     * both navigation paths read it.
     */
    private LatLng curLoc;

    /**
     * Target coordinates from the Intent, 31 and 118 when those extras are missing. They set the
     * map centre, the house marker and the route destination.
     */
    private double lati;
    private double longti;
    private String name;
    /**
     * addressdetail fills the address TextView, while address is the text drawn inside the house
     * marker.
     */
    private String addressdetail;
    private String address;



    @Override
    public void loadData() {

    }

    @Override
    public int initViews() {
        return R.layout.activity_map;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void initParams() {
        ButterKnife.bind(this);
        if(getIntent()!=null){
            lati = getIntent().getDoubleExtra("lati", 31);
            longti = getIntent().getDoubleExtra("longti", 118);
            name = getIntent().getStringExtra("name");
            addressdetail=getIntent().getStringExtra("addressdetail");
            address = getIntent().getStringExtra("address");
        }
        // Names of 12 or more characters are cut to their first 12 plus "...": a 15-character name
        // shows 12 characters and the dots, while an 11-character name shows unchanged.
        if(name.length()>= 12){
            initTitle(name.substring(0,12)+"...");
        }else{
            initTitle(name);
        }
        house_map_address.setText(addressdetail);
    }

    @OnClick({R.id.house_map_daohang})
    public void onClick(View view){
        // Navigation needs a known start point, so before the first accepted fix a tap only shows
        // a toast.
        if(view.getId()==R.id.house_map_daohang){
            if(curLoc!=null) showNavi();
            else Toast.makeText(this, "当前位置获取失败，无法导航", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Icon for the device-position marker, built in the listener when a fix is accepted.
     */
    BitmapDescriptor signBD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
        // The map view field and lati/longti are read right after super.onCreate. The map setup
        // therefore depends on ButterKnife.bind and the Intent parsing in initParams having run by
        // then.
        mBaidumap = house_map_map.getMap();

        mBaidumap.setMyLocationEnabled(true);
        house_map_map.showZoomControls(false);//是否显示缩放控制器按钮
        house_map_map.showScaleControl(false);//是否显示比例尺控件

        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(14)
                .build();
        // Two separate updates: the first sets zoom 14, and the next one moves the centre to the
        // property.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        //将地图中心移到楼盘坐标
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(lati, longti));
        mBaidumap.setMapStatus(update);

        // The house marker is added before location starts, so the property shows even if no fix
        // ever arrives.
        initOverlay();
        mBaidumap.setOnMapClickListener(this);
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, which matches the map. The Gaode branch of
        // showNavi converts from it as BAIDU.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms. The listener stops the client after the first accepted
        // fix, so repeated polling happens only while no usable fix has come in.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        startLocClient();
    }


    private void stopLocClient(){
        // Does nothing when the client is missing or already stopped, so the listener can call it
        // safely more than once.
        if(mLocClient!=null&&mLocClient.isStarted())
            mLocClient.stop();
    }

    public void startLocClient(){
        mLocClient.start();
    }


    Marker myMarker;
    Marker houseMarker;
    /**
     * 初始化覆盖物
     */
    public void initOverlay() {

        // Removes any earlier house marker, so repeated calls leave only one on the map.
        if(houseMarker!=null) houseMarker.remove();
        View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
        TextView tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
        tv_house_name.setText(address);
        // The inflated layout, with the address text set, becomes the marker icon through
        // Utils.getBitmapDescriptor.
        BitmapDescriptor bd = Utils.getBitmapDescriptor(view);
        // zIndex 0 keeps the house marker under the device marker, which uses zIndex 3.
        MarkerOptions ooD = new MarkerOptions().position(new LatLng(lati, longti)).icon(bd).zIndex(0);
        ooD.animateType(MarkerOptions.MarkerAnimateType.grow);
        houseMarker = (Marker) mBaidumap.addOverlay(ooD);

    }



    @Override
    public void onMapClick(LatLng latLng) {

        // A tap on empty map area closes any open info window.
        mBaidumap.hideInfoWindow();

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled by this activity.
        return false;
    }

    @Override
    public void onPause() {
        // The MapView is paused here and resumed in onResume, so its rendering follows the
        // activity lifecycle.
        house_map_map.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        house_map_map.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        // 关闭定位图层
        mBaidumap.setMyLocationEnabled(false);
        house_map_map.onDestroy();
        myListener = null;
        super.onDestroy();
    }


    /**
     * An inner instance, so it can write curLoc and add markers on the outer activity when
     * mLocClient delivers a fix.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Ignores empty callbacks and any that arrive after the map view field is gone.
            if (location == null || house_map_map == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes are accepted. Any other location type leaves
            // curLoc unchanged, and the client keeps polling.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            curLoc = new LatLng(location.getLatitude(), location.getLongitude());
            // One accepted fix is enough, so updates stop here. curLoc is kept even if the marker
            // check below fails.
            stopLocClient();
            signBD = BitmapDescriptorFactory.fromResource(R.mipmap.img_map_location);
            // A fix of 1 or less on either axis gets no marker, for example (0.5, 118.0), but
            // navigation still uses that curLoc.
            if(curLoc!=null&&curLoc.latitude>1&&curLoc.longitude>1) {
                //MarkerOptions用于在地图上添加Marker覆盖物
                MarkerOptions myOption = new MarkerOptions().position(curLoc).icon(signBD).zIndex(3);
                myMarker = (Marker) mBaidumap.addOverlay(myOption);

            }
        }


    }






    /**
     * 导航
     */
    public void showNavi(){
        // Package-name checks for the Gaode and Baidu apps decide which options appear. When both
        // apps are installed, Baidu is listed first.
        boolean gaodeAvilible = AppUtils.isAppInstalled("com.autonavi.minimap");
        boolean baiduAvilible = AppUtils.isAppInstalled("com.baidu.BaiduMap");
        final String[] items;
        if(gaodeAvilible&&baiduAvilible)
            items = new String[]{"百度地图", "高德地图"};
        else if(gaodeAvilible)
            items = new String[]{"高德地图"};
        else if(baiduAvilible)
            items = new String[]{"百度地图"};
        else
            items = new String[]{};
        // With neither app installed there is nothing to choose, so the sheet is not shown.
        if(items.length==0){
            Toast.makeText(MapHouseActivity.this, "请安装地图软件后再使用此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        ActionSheetFactory.createCenterListActionSheetFragment(MapHouseActivity.this,
                "", "",
                -1,"",
                -1,
                items, pos -> {
                    // The branch is picked by the label at the tapped position, because the
                    // meaning of each index changes with which apps are installed.
                    if(items[pos].equals("高德地图")) {
                        // 百度坐标转换为高德坐标后发起驾车路线
                        CoordinateConverter converter  = new CoordinateConverter(this);
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        try {
                            converter.coord(new DPoint(curLoc.latitude,curLoc.longitude));
                            DPoint curPoint = converter.convert();
                            converter.coord(new DPoint(lati,longti));
                            DPoint destPoint = converter.convert();
                            // Both converted points go to Utils.showRoute. A conversion exception
                            // is only printed, and no route starts.
                            Utils.showRoute(MapHouseActivity.this,
                                    curPoint.getLatitude(),
                                    curPoint.getLongitude(),
                                    destPoint.getLatitude(),
                                    destPoint.getLongitude(),
                                    2);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if(items[pos].equals("百度地图")) {
                        Intent intent = new Intent();
                        // Baidu takes the bd09ll values as they are. With curLoc at 31.2,118.7 and
                        // the target at 31,118, the URL asks for a driving route from
                        // origin=31.2,118.7 to destination=31.0,118.0.
                        String url = "baidumap://map/direction?origin="+curLoc.latitude+","+curLoc.longitude+"&destination="+lati+","+longti+"&mode=driving";
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                },
                () -> {

                });

    }
}

/*
 * Lets the user pick a city from the server's list of open cities, shown as a letter-grouped list
 * with sticky headers, and offers the device's located city as a quick choice. loadData calls
 * grant, whose body is wrapped in a closure for PermissionAspect; that closure reaches grantBody,
 * which fetches the open cities and hands them to showCity. showCity sorts and groups them through
 * dealData, preselects the city saved in LocationUtils, then reads the location and matches it
 * against mOpenCity in checkLocCity. A pick from the list or the location row goes through
 * onItemClick to selectCity, which fetches that city's config off the main thread, caches it,
 * saves the city, posts it on EventBus and finishes.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.BaseAppActivity;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.impl.HomeApiImpl;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver;
import com.jalrarix.xinfangbao.ui.activity.home.holder.CityDataHolder;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.LocationUtils;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.xinfangbao.view.recyclerview.sticky.StickRecyclerAdapter;
import com.jalrarix.xinfangbao.view.recyclerview.sticky.StickyHeadDecoration;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;
import com.lanberen.commonlibrary.permission.aop.PermissionAspect;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the row callback so each CityDataHolder reports taps to onItemClick.
 */
public class SelectCityActivity extends BaseAppActivity implements RecycleViewCallBack<OpenCityInfoResponse> {
    /**
     * Default value of the "type" extra; with this type every tap reselects, even the city already
     * chosen.
     */
    public final static int TYPE_QUERY = 1;

    @BindView(R.id.tv_location)
    public TextView tv_location;

    @BindView(R.id.tv_location_hint)
    public TextView tv_location_hint;

    private int mType = 1;

    @Inject
    HomeApiImpl homeApiImpl;

    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * The row currently flagged selected; selectCity swaps it before the request and its onError
     * puts the previous one back.
     */
    private OpenCityInfoResponse mCurChooseCity;

    /**
     * Sorted list stored by dealData; checkLocCity matches against it, so it stays null until a
     * non-empty list has arrived.
     */
    private List<OpenCityInfoResponse> mOpenCity;

    /**
     * Open city whose name prefixes the located name; while null, tapping the location row does
     * nothing.
     */
    private OpenCityInfoResponse mLocCityInfo;

    @OnClick(R.id.ll_choose_location)
    public void onChooseLoc(){
        // Passes -1 as the position because the location row is not one of the list rows.
        if (mLocCityInfo != null){
            onItemClick(-1,mLocCityInfo);
        }
    }

    @Override
    public int initViews() {
        return R.layout.activity_select_city;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * 数据初始化
     */
    @Override
    public void initParams() {
        ((FGJApp)Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);
        initTitle(R.string.home_select_city);
        super.initRefreshRecyclerView();

        mType = getIntent().getIntExtra("type",TYPE_QUERY);
        // The decoration is built on the same adapter, so header grouping comes from
        // StickAdapter.headId.
        mStickAdapter = new StickAdapter(this);
        mRecyclerView.addItemDecoration(new StickyHeadDecoration(mStickAdapter));
        mRecyclerView.setAdapter(mStickAdapter);
    }

    @Override
    public void loadData() {
        grant();
    }

    /**
     * A null or empty list does nothing at all, so no location lookup happens and the location row
     * keeps its layout text.
     */
    final void showCity(List<OpenCityInfoResponse> openCity) {
        if (openCity != null && openCity.size() > 0) {
            // Sorting happens in place before the holders are built, so row order matches the sort
            // keys and showLine flags.
            dealData(openCity);
            String curCity = LocationUtils.readCity().getCity_name();

            List<RecyclerDataHolder<OpenCityInfoResponse>> dataHolders = new ArrayList<>();
            for (OpenCityInfoResponse  item : openCity) {
                // Prefix match: a saved name "Suzhou City" matches open city "Suzhou". If several
                // items match, each is flagged but mCurChooseCity keeps the last one.
                if (curCity.startsWith(item.getCity_name())){
                    item.selected = true;
                    mCurChooseCity = item;
                }
                CityDataHolder cityDataHolder = new CityDataHolder(item);
                cityDataHolder.setCallBack(this);
                dataHolders.add(cityDataHolder);
            }
            mStickAdapter.setDataHolders(dataHolders);
            // The location is read only after the list is set, so checkLocCity can already match
            // against mOpenCity; the callback returns null to satisfy its return type.
            LocationUtils.readLocation(location -> {
                locationCity(location);
                return null;
            });
        }
    }

    /**
     * A null location, from the location callback or from grantBody's error path, shows a failure
     * message and hides the hint.
     */
    final void locationCity(BDLocation bdLocation) {
        if (bdLocation != null) {
            String city = bdLocation.getCity();
            mLocCity = city;
            checkLocCity();
        } else {
            tv_location.setText("定位失败,请手动选择城市");
            tv_location_hint.setVisibility(View.GONE);
        }
    }

    private void checkLocCity(){
        // An empty located name leaves the location row unchanged.
        if (TextUtils.isEmpty(mLocCity)){
            return;
        }
        boolean isChoose = false;
        // The first open city whose name prefixes the located name wins; with no match, or no
        // list, the raw located name is shown with the hint visible and mLocCityInfo is not set.
        if (mOpenCity != null && mOpenCity.size() > 0){
            for (OpenCityInfoResponse city : mOpenCity){
                if (mLocCity.startsWith(city.getCity_name())){
                    tv_location.setText(city.getCity_name());
                    tv_location_hint.setVisibility(View.GONE);
                    isChoose = true;
                    mLocCityInfo = city;
                    break;
                }
            }
            if (!isChoose){
                tv_location.setText( mLocCity);
                tv_location_hint.setVisibility(View.VISIBLE);
            }
        }else {
            tv_location.setText( mLocCity);
            tv_location_hint.setVisibility(View.VISIBLE);
        }
    }


    private StickAdapter mStickAdapter;

    @Override
    public void onItemClick(int position, OpenCityInfoResponse item) {
        // Under TYPE_QUERY every tap selects; for any other type a tap on the city already chosen,
        // compared by name, is ignored.
        if (mType == 1 || mCurChooseCity == null || !mCurChooseCity.getCity_name().equals(item.getCity_name())){
            selectCity(item);
        }
    }

    /**
     * Marks the new row selected at once, then confirms with a config request; success closes the
     * screen, an error rolls the marks back.
     */
    private void selectCity(OpenCityInfoResponse item){
        // Captured before the swap so onError can restore it.
        final OpenCityInfoResponse previous = mCurChooseCity;
        if (mCurChooseCity != null) {
            mCurChooseCity.selected = false;
        }
        item.selected = true;
        mCurChooseCity = item;
        mStickAdapter.notifyDataSetChanged();

        // call.execute blocks, which is why the emitter runs on the io scheduler and results are
        // observed on the main thread.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            Call<ResponseBody> call = retrofitImpl.getAllConfig("test",item.getCity());
            Response<ResponseBody> response = call.execute();
            ResponseBody responseBody = response.body();
            if (responseBody!=null) {
                String rentAllConfig = responseBody.string();
                // The config body is cached under one key for every city and, for city code "nj",
                // also under a second key.
                ACache.get(SelectCityActivity.this).put("rentallconfig",rentAllConfig);
                if (item.getCity().equals("nj")){
                    ACache.get(SelectCityActivity.this).put("rentallconfig_nj",rentAllConfig);
                }
                // The city is saved only after the config arrived, so a later showCity preselects
                // it.
                LocationUtils.setCity(item);
                emitter.onNext(1);
            } else {
                // A -1 posts nothing and keeps the screen open, with the new row still marked.
                emitter.onNext(-1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Integer integer) {
                        if (integer==1) {
                            // Listeners receive the chosen city before the activity finishes.
                            EventBus.getDefault().post(item);
                            finish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the request or cache lands here and restores the
                        // previous selection.
                        item.selected = false;
                        if (previous != null) {
                            previous.selected = true;
                        }
                        mCurChooseCity = previous;
                        mStickAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Static description of grant's execution, built once in the static block and reused by each
     * call to grant.
     */
    private static JoinPoint.StaticPart jointpoint;

    static {
        Factory factory = new Factory("SelectCityActivity.java", SelectCityActivity.class);
        jointpoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "grant", "com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity", "", "", "", "void"), 298);
    }

    private String mLocCity;

    /**
     * Loads the open cities; this is the body that runs when the closure passed from grant is run.
     */
    final  void grantBody(SelectCityActivity selectCityActivity, JoinPoint joinPoint) {
        homeApiImpl.getOpenCity("getCity")
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new BaseObserver<List<OpenCityInfoResponse>>() {
                    @Override
                    public void onNext(List<OpenCityInfoResponse> openCityInfoResponses) {
                        showCity(openCityInfoResponses);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure no location is read; the location row shows the failure
                        // message instead.
                        locationCity(null);
                    }
                });
    }

    @NeedPermission(permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, deniedDesp = "请授予定位权限")
    public void grant() {
        // The method's own work is not here: a join point and a closure wrapping grantBody go to
        // PermissionAspect's around method, and grantBody runs only when that closure's run is
        // invoked.
        JoinPoint joinPoint = Factory.makeJP(jointpoint, this, this);
        PermissionAspect.aspectOf().aroundRequestPermissionMethod(new SelectCityActivity$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @PermissionDenied(permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void denied() {

    }

    /**
     * Needs a non-empty list, which showCity guarantees; an empty one would fail at the final get.
     * Example: codes "nj", "bj", "nt" give keys N, B, N, sorted B, N, N, with showLine false,
     * true, false.
     */
    private void dealData(List<OpenCityInfoResponse> result) {
        for (OpenCityInfoResponse openCityInfoResponse : result) {
            // The key is the upper-cased first character of the city code, so each code must be
            // non-empty.
            openCityInfoResponse.sort = openCityInfoResponse.getCity().substring(0, 1).toUpperCase();
        }
        Collections.sort(result, (lhs, rhs) -> lhs.sort.compareTo(rhs.sort));
        // Stops one short of the end so each item is compared with its next neighbour; showLine is
        // true only when the next item shares its letter.
        for (int i = 0; i < result.size() - 1; i++) {
            if (result.get(i).sort.equals(result.get(i + 1).sort)) {
                result.get(i).showLine = true;
            } else {
                result.get(i).showLine = false;
            }
        }
        // The last item has no neighbour, so its line is always off.
        result.get(result.size() - 1).showLine = false;

        mOpenCity = result;
    }


    /**
     * Supplies the sticky decoration with a header id and header view per row, grouping rows by
     * their sort letter.
     */
    class StickAdapter extends StickRecyclerAdapter<OpenCityInfoResponse> {

        private StickAdapter(Context context) {
            super(context);
        }

        @Override
        public long headId(int baseIndex, OpenCityInfoResponse baseItem) {
            return baseItem.sort.toCharArray()[0];
        }

        @Override
        public int layoutId() {
            return R.layout.z_sticky_head;
        }

        @Override
        public void onBindHeaderViewHolder(View headerView, int position, OpenCityInfoResponse openCityInfoResponse) {
            TextView tv_sort = headerView.findViewById(R.id.tv_sort);
            // The header shows the sort letter of the first row in its group.
            tv_sort.setText(openCityInfoResponse.sort);
        }

        @Override
        public void firstHead(long headerLong, int baseIndex) {

        }
    }

}

/*
 * Declares Retrofit endpoints for a broker service, each posting to an absolute URL that overrides
 * the client's base URL. Most take a String map that is sent as form-encoded @FieldMap fields. A
 * response comes wrapped in RentResponse for a single object or RentResponseList for a list.
 * signIn returns a Retrofit Call that the caller must execute or enqueue. Every other endpoint
 * returns an RxJava Observable, which sends the request only once something subscribes to it.
 */
package com.jalrarix.xinfangbao.impl;

import com.jalrarix.rent.beans.CheckPriceResponse;
import com.jalrarix.rent.beans.GetHouseDetailResponse;
import com.jalrarix.rent.beans.HouseModelResponse;
import com.jalrarix.rent.beans.HouseOptionResponse;
import com.jalrarix.rent.beans.TagOptionResponse;
import com.jalrarix.xinfangbao.bean.GetBlockResponse;
import com.jalrarix.xinfangbao.bean.HomeResponse;
import com.jalrarix.xinfangbao.bean.RentResponse;
import com.jalrarix.xinfangbao.bean.RentResponseList;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.bean.SignInZSBResponse;
import com.jalrarix.xinfangbao.bean.UsageSurveyResponse;
import com.lanberen.commonlibrary.network.other.EmptyResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ZSBImpl {
  // 登录
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/broker/login")
  Call<RentResponse<SignInZSBResponse>> signIn(@FieldMap Map<String, String> params);

  // 首页数据
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/broker/welcome-fang")
  Observable<RentResponse<HomeResponse>> getHomeData(@FieldMap Map<String, String> params);

  // 获取用经调研列表数据
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/broker/analysis")
  Observable<RentResponseList<UsageSurveyResponse>> getUsageSurveyList(@FieldMap Map<String, String> params);

  /**
   * 获取房源列表
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/house/house-list")
  Observable<RentResponse<HouseModelResponse>> getHouseList(@FieldMap Map<String, String> params);

  /**
   * 按关键字搜索楼盘
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/house/get-block-list-bykeyword")
  Observable<RentResponseList<SearchResultModel>> getSearchBlock(@FieldMap Map<String, String> params);

  /**
   * 获取楼盘列表
   */
  @POST("http://api.example/zsbapi/house/get-block")
  Observable<RentResponse<GetBlockResponse>> getBlockList();

  /**
   * 获取房源选项
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/house/house-option")
  Observable<RentResponseList<HouseOptionResponse>> houseOption(@FieldMap Map<String, String> params);

  /**
   * 检测房源价格
   */
  @FormUrlEncoded
  @POST("http://api.example//zsbapi/house/check-house-price")
  Observable<RentResponse<CheckPriceResponse>> checkPrice(@FieldMap Map<String, String> params);

  /**
   * 获取房源详情
   */
  @FormUrlEncoded
  @POST("http://api.example//zsbapi/house/get-house-detail")
  Observable<RentResponse<GetHouseDetailResponse>> getHouseDetail(@FieldMap Map<String, String> params);

  /**
   * 发布
   */
  @FormUrlEncoded
  @POST("http://api.example//zsbapi/house/publish-house")
  Observable<RentResponse<EmptyResponse>> publishHouse(@FieldMap Map<String, String> params);

  /**
   * 检测本房源是否已经被发布过了
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/house/publish-able")
  Observable<RentResponse<EmptyResponse>> checkPublish(@FieldMap Map<String, String> params);

  /**
   * 房源标签--新增
   */
  @FormUrlEncoded
  @POST("http://api.example//zsbapi/manage/tag-add")
  Observable<RentResponse<TagOptionResponse>> addTag(@FieldMap Map<String, String> params);

  /**
   * 房源标签--取消
   */
  @FormUrlEncoded
  @POST("http://api.example//zsbapi/manage/tag-cancel")
  Observable<RentResponse<TagOptionResponse>> cancelTag(@FieldMap Map<String, String> params);

  /**
   * 头像上传
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/broker/broker-photo")
  Observable<RentResponse<EmptyResponse>> photoUpdate(@Query("city") String city,
                                                      @FieldMap Map<String, String> params);

  /**
   * 改价
   */
  @FormUrlEncoded
  @POST("http://api.example/zsbapi/house/change-price")
  Observable<RentResponse<EmptyResponse>> changePrice(@FieldMap Map<String, String> params);
}

package com.jalrarix.xinfangbao.impl;

import com.jalrarix.xinfangbao.bean.FGJResponseList;
import com.jalrarix.xinfangbao.bean.HouseInfoModel;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页接口
 */
public interface HomeApiImpl {
  // 获取城市列表
  @GET("index.php")
  Observable<FGJResponseList<OpenCityInfoResponse>> getOpenCity(@Query("method") String method);

  // 楼盘搜索
  @GET("index.php")
  Observable<FGJResponseList<HouseInfoModel>> getSearchProject(@Query("method") String method,
                                                               @Query("page") int page,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("key") String key,
                                                               @Query("lp_dist") String area,
                                                               @Query("lp_channel") String channel,
                                                               @Query("lp_tag") String tag,
                                                               @Query("lp_label") String label);
}

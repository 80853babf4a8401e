/*
 * Declares the HTTP contract from which Retrofit builds a client at runtime. Every request goes to
 * the relative path index.php, and the caller-supplied method query value plus call-specific query
 * or form fields are what set one request apart from another. All but two calls return an RxJava
 * Observable, which sends nothing until it is subscribed; signIn and getAllConfig return a Call,
 * which the caller must execute or enqueue. The Retrofit instance's converter decodes responses
 * into FGJResponse or FGJResponseList wrappers, except getAllConfig and getStoreList, which hand
 * back the raw ResponseBody. The interface keeps no state, so the order of calls does not matter
 * to it.
 */
package com.jalrarix.xinfangbao.impl;

import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest;
import com.jalrarix.xinfangbao.bean.AddZFShopRequest;
import com.jalrarix.xinfangbao.bean.AgenInfoResponse;
import com.jalrarix.xinfangbao.bean.AgentSortResponse;
import com.jalrarix.xinfangbao.bean.AttachmentReponse;
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse;
import com.jalrarix.xinfangbao.bean.BindStoreResponse;
import com.jalrarix.xinfangbao.bean.BrokerageResponse;
import com.jalrarix.xinfangbao.bean.ChooseCustomerResponse;
import com.jalrarix.xinfangbao.bean.CommentBean;
import com.jalrarix.xinfangbao.bean.CustomerDetailResponse;
import com.jalrarix.xinfangbao.bean.CustomerTagResponse;
import com.jalrarix.xinfangbao.bean.CustomersBaobeiDetailResponse;
import com.jalrarix.xinfangbao.bean.CustomersInfoResponse;
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse;
import com.jalrarix.xinfangbao.bean.DistResponse;
import com.jalrarix.xinfangbao.bean.DynamicBean;
import com.jalrarix.xinfangbao.bean.FGJResponse;
import com.jalrarix.xinfangbao.bean.FGJResponseList;
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse;
import com.jalrarix.xinfangbao.bean.GetCouponDetail;
import com.jalrarix.xinfangbao.bean.GetGradePointResponse;
import com.jalrarix.xinfangbao.bean.GetMyCouponResponse;
import com.jalrarix.xinfangbao.bean.GetMyPointResponse;
import com.jalrarix.xinfangbao.bean.HouseDetailResponse;
import com.jalrarix.xinfangbao.bean.HouseInfoModel;
import com.jalrarix.xinfangbao.bean.HousePicDetailResponse;
import com.jalrarix.xinfangbao.bean.MainHousePicResponse;
import com.jalrarix.xinfangbao.bean.MsgListResponse;
import com.jalrarix.xinfangbao.bean.MyCustomerResponse;
import com.jalrarix.xinfangbao.bean.MyDynamicListResponse;
import com.jalrarix.xinfangbao.bean.MyShopResponse;
import com.jalrarix.xinfangbao.bean.MyStoreResponse;
import com.jalrarix.xinfangbao.bean.NewHouseListResponse;
import com.jalrarix.xinfangbao.bean.NewhousePicResponse;
import com.jalrarix.xinfangbao.bean.PreferenceResponse;
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse;
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse;
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse;
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse;
import com.jalrarix.xinfangbao.bean.ShareResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SignResponse;
import com.jalrarix.xinfangbao.bean.SignUpResponse;
import com.jalrarix.xinfangbao.bean.StoreResponse;
import com.jalrarix.xinfangbao.bean.VersionResponse;
import com.jalrarix.xinfangbao.bean.ZFAgentDetailResponse;
import com.jalrarix.xinfangbao.bean.ZFAgentResponse;
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse;
import com.jalrarix.xinfangbao.bean.ZFListResponse;
import com.jalrarix.xinfangbao.bean.ZFShopAreaResponse;
import com.jalrarix.xinfangbao.bean.ZFShopResponse;
import com.jalrarix.xinfangbao.bean.ZcResponse;
import com.lanberen.commonlibrary.network.other.EmptyResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitImpl {
    /**
     * Sends only the method parameter and decodes a single MyShopResponse inside FGJResponse, not
     * a list.
     */
    @GET("index.php")
    Observable<FGJResponse<MyShopResponse>> getMyShop(@Query("method") String method);

    /**
     * If kcp_id is null, Retrofit leaves the key out of the URL instead of sending it empty. The
     * list wrapper carries the MyStoreResponse entries.
     */
    @GET("index.php")
    Observable<FGJResponseList<MyStoreResponse>> getCompanyList(@Query("method") String method, @Query("kcp_id") String kcp_id);

    /**
     * Takes no arguments beyond method, so it sends only that one query value.
     */
    @GET("index.php")
    Observable<FGJResponse<AgenInfoResponse>> getAgentInfo(@Query("method") String method);

    /**
     * Nothing is sent until the caller runs execute, which blocks the calling thread, or enqueue,
     * which reports on a callback. A Call runs only once, so a retry needs clone().
     */
    @GET("index.php")
    Call<FGJResponse<SignInResponse>> signIn(@Query("method") String method, @Query("trueLogin") String trueLogin, @Query("phone") String phone, @Query("password") String password);

    /**
     * Query keys are appended in declaration order: method, city, phone, password, code. Any of
     * these Strings left null is dropped from the URL.
     */
    @GET("index.php")
    Observable<FGJResponse<SignUpResponse>> signUp(@Query("method") String method, @Query("city") String city, @Query("phone") String phone, @Query("password") String password, @Query("code") String code);

    /**
     * lp_id is a primitive int, so it is always present in the query, even as lp_id=0.
     */
    @GET("index.php")
    Observable<FGJResponseList<MainHousePicResponse>> getMainHousePic(@Query("method") String method, @Query("lp_id") int lpId);

    /**
     * Both ids are ints, so neither key can be left out; the result is one HousePicDetailResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<HousePicDetailResponse>> getHousePicDetail(@Query("method") String method, @Query("lp_id") int lpId, @Query("pic_id") int pic_id);

    /**
     * Uses the same single int lp_id as getMainHousePic, but decodes one object instead of a list.
     */
    @GET("index.php")
    Observable<FGJResponse<ProjectDetailResponse>> getProjectDetail(@Query("method") String method, @Query("lp_id") int lpId);

    /**
     * The paging key here is lowercase pagesize. For lpId 12, page 2 and pageSize 10, Retrofit
     * builds index.php?method=…&lp_id=12&page=2&pagesize=10.
     */
    @GET("index.php")
    Observable<FGJResponse<ProjectNewsResponse>> getProjectNews(@Query("method") String method, @Query("lp_id") int lpId, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * Returns the undecoded ResponseBody, so the caller parses it. OkHttp holds the connection
     * until the body is fully read or closed, so the caller must close it.
     */
    @GET("index.php")
    Call<ResponseBody> getAllConfig(@Query("method") String method, @Query("city") String city);

    /**
     * The response is a list of NewhousePicResponse, and lp_id is always sent because it is an
     * int.
     */
    @GET("index.php")
    Observable<FGJResponseList<NewhousePicResponse>> getNewhousePic(@Query("method") String method, @Query("lp_id") int lpId);

    /**
     * Sends only method, so any filtering has to come from server-side state, not from parameters
     * here.
     */
    @GET("index.php")
    Observable<FGJResponse<NewHouseListResponse>> getNewHouseList(@Query("method") String method);

    /**
     * projectId is camel-cased and an int, unlike the snake_case lp_id used by nearby calls.
     */
    @GET("index.php")
    Observable<FGJResponseList<ProjectCouponResponse>> getProjectCoupon(@Query("method") String method, @Query("projectId") int projectId);

    /**
     * Reads into a single PreferenceResponse; updatePreference below writes the dist and layout
     * values.
     */
    @GET("index.php")
    Observable<FGJResponse<PreferenceResponse>> showPreference(@Query("method") String method);

    /**
     * The item type is EmptyResponse, the pattern most write-style calls in this interface follow.
     * Callers read the outcome from the FGJResponseList wrapper. A null dist or layout omits that
     * key.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> updatePreference(@Query("method") String method, @Query("dist") String dist, @Query("layout") String layout);

    /**
     * act and phone pass through unchanged; a null in either one removes that key from the
     * request.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> getAuthCode(@Query("method") String method, @Query("act") String act, @Query("phone") String phone);

    /**
     * Retrofit percent-encodes picUrl as a query value, so a URL containing & or = still arrives
     * as a single parameter.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> modifyIcon(@Query("method") String method, @Query("picUrl") String picUrl);

    /**
     * All thirteen values, method included, are Strings, so the caller must format the price and
     * area bounds as text. Any value left null is omitted, and the request then carries only the
     * fields that were filled.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> submitCustomer(@Query("method") String method,
                                                          @Query("lp_id") String lp_id,
                                                          @Query("cm_name") String cm_name,
                                                          @Query("cm_phone") String cm_phone,
                                                          @Query("cm_photo_url") String cm_photo_url,
                                                          @Query("cm_sex") String cm_sex,
                                                          @Query("cm_intentiondist") String cm_intentiondist,
                                                          @Query("cm_intentionlayout") String cm_intentionlayout,
                                                          @Query("cm_intentiontag") String cm_intentiontag,
                                                          @Query("cm_intentionprice_min") String cm_intentionprice_min,
                                                          @Query("cm_intentionprice_max") String cm_intentionprice_max,
                                                          @Query("cm_aim_low_area") String cm_aim_low_area,
                                                          @Query("cm_aim_high_area") String cm_aim_high_area);

    /**
     * Takes the same jjr_id and fp_jjr_id pair as setQuit and distCust. Only the method value
     * passed in tells these requests apart.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> getSetQuitInfo(@Query("method") String method, @Query("jjr_id") String jjr_id, @Query("fp_jjr_id") String fp_jjr_id);

    /**
     * Same query shape as getSetQuitInfo, with the result typed as an EmptyResponse list.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> setQuit(@Query("method") String method, @Query("jjr_id") String jjr_id, @Query("fp_jjr_id") String fp_jjr_id);

    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> signOut(@Query("method") String method, @Query("phone") String phone);

    /**
     * phone, code and password are all query values, appended in that order after method.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> resetPassword(@Query("method") String method, @Query("phone") String phone, @Query("code") String code, @Query("password") String password);

    /**
     * type is an int and always sent, while a null h_id is dropped. handleFaver sends the same two
     * keys, but with type as a nullable String.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> removeCollection(@Query("method") String method,
                                                        @Query("h_id") String h_id,
                                                        @Query("type") int type);

    /**
     * Retrofit percent-encodes content in the URL, so spaces and punctuation survive, but long
     * text makes the URL longer.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> mySuggestion(@Query("method") String method,
                                                      @Query("content") String content,
                                                      @Query("ag_phone") String ag_phone);

    /**
     * Five String fields follow method, and any left null is omitted rather than sent empty.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> storeApply(@Query("method") String method,
                                                          @Query("company_name") String company_name,
                                                          @Query("address") String address,
                                                          @Query("name") String name,
                                                          @Query("sex") String sex,
                                                          @Query("phone") String phone);

    /**
     * Shares name, sex and phone with storeApply but replaces company_name and address with
     * message.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> cooperationApply(@Query("method") String method,
                                                          @Query("name") String name,
                                                          @Query("sex") String sex,
                                                          @Query("phone") String phone,
                                                          @Query("message") String message);

    /**
     * Decodes one CustomersInfoResponse object, not a list.
     */
    @GET("index.php")
    Observable<FGJResponse<CustomersInfoResponse>> getMyBaoBei(@Query("method") String method);

    /**
     * Paging values are Strings under the camel-case key pageSize, so the caller converts numbers,
     * for example page "1" and pageSize "20". A null status or key drops that filter.
     */
    @GET("index.php")
    Observable<FGJResponseList<ReportCustomersResponse>> getReportCustomers(
            @Query("method") String method,
            @Query("lpId") String lpId,
            @Query("status") String status,
            @Query("key") String key,
            @Query("page") String page,
            @Query("pageSize") String pageSize);

    /**
     * Declares no paging keys, so the search sends only key and gets back one list per request.
     */
    @GET("index.php")
    Observable<FGJResponseList<ReportCustomersResponse>> searchBaoBeiList(
            @Query("method") String method,
            @Query("key") String key);

    /**
     * Same paging keys as messageList, but without type.
     */
    @GET("index.php")
    Observable<FGJResponseList<MsgListResponse>> recentMessageList(@Query("method") String method,
                                                                   @Query("page") String page,
                                                                   @Query("pageSize") String pageSize);

    /**
     * type is a String, so a null type drops the key, and the request then differs from
     * recentMessageList only by its method value.
     */
    @GET("index.php")
    Observable<FGJResponseList<MsgListResponse>> messageList(@Query("method") String method,
                                                             @Query("type") String type,
                                                             @Query("page") String page,
                                                             @Query("pageSize") String pageSize);

    /**
     * h_ids is one String, so the caller must join several ids into that single value; Retrofit
     * does not split or repeat it.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> newReportFromCutomer(
            @Query("method") String method,
            @Query("c_id") String c_id,
            @Query("h_ids") String h_ids);

    /**
     * The mirror of newReportFromCutomer, with one h_id and a joined c_ids String.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> reportFromHouse(
            @Query("method") String method,
            @Query("h_id") String h_id,
            @Query("c_ids") String c_ids);

    /**
     * page is an int and always sent; no page-size key is declared.
     */
    @GET("index.php")
    Observable<FGJResponseList<MyCustomerResponse>> getAllCustomerList(@Query("method") String method,
                                                                     @Query("ag_id") String ag_id,
                                                                     @Query("page") int page);

    /**
     * kam_id and flag are both nullable Strings, and the result is one CustomersLoupanResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<CustomersLoupanResponse>> getCustomerLoupan(@Query("method") String method,
                                                                       @Query("kam_id") String kam_id,
                                                                       @Query("flag") String flag);

    /**
     * Looks up by cm_id alone; getCustomerTags below uses the same key.
     */
    @GET("index.php")
    Observable<FGJResponse<CustomerDetailResponse>> getNewCustomerDetail(@Query("method") String method,
                                                                         @Query("cm_id") String cm_id);

    /**
     * Keyed by cp_id, like the confirm and start calls further down.
     */
    @GET("index.php")
    Observable<FGJResponse<CustomersBaobeiDetailResponse>> getNewBaoBeiNewDetail(
            @Query("method") String method,
            @Query("cp_id") String cp_id);

    /**
     * Returns one CustomerTagResponse for the cm_id given.
     */
    @GET("index.php")
    Observable<FGJResponse<CustomerTagResponse>> getCustomerTags(@Query("method") String method,
                                                                 @Query("cm_id") String cm_id);

    /**
     * Shares the customer fields of submitCustomer and adds remark. It drops the intention fields
     * and decodes FastReportCustomerResponse items instead of EmptyResponse.
     */
    @GET("index.php")
    Observable<FGJResponseList<FastReportCustomerResponse>> getFastReportCustomer(@Query("method") String method,
                                                                                  @Query("cm_name") String cm_name,
                                                                                  @Query("cm_phone") String cm_phone,
                                                                                  @Query("lp_id") String lp_id,
                                                                                  @Query("cm_sex") String cm_sex,
                                                                                  @Query("cm_photo_url") String cm_photo_url,
                                                                                  @Query("remark") String remark);

    /**
     * Returns ReportLoupanResponse items for the cm_id given.
     */
    @GET("index.php")
    Observable<FGJResponseList<ReportLoupanResponse>> getChooseLouPan(@Query("method") String method,
                                                                       @Query("cm_id") String cm_id);

    /**
     * Keyed by kam_id, and it decodes AttachmentReponse items, using that type name exactly as it
     * is spelled.
     */
    @GET("index.php")
    Observable<FGJResponseList<AttachmentReponse>> getLouPanListByManager(@Query("method") String method,
                                                                          @Query("kam_id") String kam_id);

    /**
     * idString goes as one value; any separators inside it are kept and percent-encoded as
     * Retrofit requires.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> loupanCheckData(@Query("method") String method,
                                                               @Query("idString") String idString);

    @POST("index.php")
    Observable<FGJResponseList<EmptyResponse>> giveClick(@Query("method") String method,
                                                                 @Query("ag_id") String ag_id,
                                                                 @Query("dy_id") String dy_id,
                                                                 @Query("c_type") String c_type);
    /**
     * Like giveClick, this is a POST whose only input is the query string.
     */
    @POST("index.php")
    Observable<FGJResponseList<EmptyResponse>> dynamicDelete(@Query("method") String method,
                                                             @Query("dy_id") String dy_id);
    /**
     * Uses GET, so title, content and the images string all go in the URL, which grows with their
     * length. lp_id is an int and is always included.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> dynamicPublish(@Query("method") String method,
                                                              @Query("kam_id") String kam_id,
                                                              @Query("title") String title,
                                                              @Query("content") String content,
                                                              @Query("images") String images,
                                                              @Query("lp_id") int lp_id);

    /**
     * String paging under pageSize, decoding ReportCustomerResponse items.
     */
    @GET("index.php")
    Observable<FGJResponseList<ReportCustomerResponse>> getMyCustomer(@Query("method") String method,
                                                                      @Query("page") String page,
                                                                      @Query("pageSize") String pageSize);

    /**
     * Adds h_id ahead of the same String page and pageSize keys used by getMyCustomer.
     */
    @GET("index.php")
    Observable<FGJResponseList<ChooseCustomerResponse>> getChooseCustomer(@Query("method") String method,
                                                                          @Query("h_id") String h_id,
                                                                          @Query("page") String page,
                                                                          @Query("pageSize") String pageSize);

    /**
     * Sends only couponId and receives EmptyResponse items.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> receiveCoupon(@Query("method") String method,
                                                             @Query("couponId") String couponId);

    /**
     * Four String values follow method in the order couponId, customerPhone, agentPhone,
     * agentPassword. Because they are all Strings, swapping arguments at a call site still
     * compiles.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> couponVerify(@Query("method") String method,
                                                          @Query("couponId") String couponId,
                                                          @Query("customerPhone") String customerPhone,
                                                          @Query("agentPhone") String agentPhone,
                                                          @Query("agentPassword") String agentPassword);

    /**
     * Returns one GetCouponDetail for the couponId given.
     */
    @GET("index.php")
    Observable<FGJResponse<GetCouponDetail>> couponDetail(@Query("method") String method,
                                                          @Query("couponId") String couponId);

    /**
     * Takes cp_id, h_id and c_id in the same order as sendVercode, and decodes one
     * BaobeiResultResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<BaobeiResultResponse>> customerOperate(@Query("method") String method,
                                                                  @Query("cp_id") String cp_id,
                                                                  @Query("h_id") String h_id,
                                                                  @Query("c_id") String c_id);

    /**
     * u_birthday is sent as text, exactly as the caller formats it.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> modifyBirthday(@Query("method") String method,
                                                             @Query("u_birthday") String u_birthday);

    /**
     * sex is an int here, so it is always sent; storeApply and cooperationApply send sex as a
     * String instead.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> modifySex(@Query("method") String method,
                                                             @Query("sex") int sex);

    /**
     * u_age_employ is an int and always present in the query.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> modifyAgeEmploy(@Query("method") String method,
                                                         @Query("u_age_employ") int u_age_employ);

    /**
     * Paging values are ints here, so page and pageSize are always present, for example
     * page=1&pageSize=10.
     */
    @GET("index.php")
    Observable<FGJResponseList<BrokerageResponse>> myBrokerage(@Query("method") String method,
                                                               @Query("page") int page,
                                                               @Query("pageSize") int pageSize);

    /**
     * This call and the other confirm, start and sendVercode calls up to sendVercode all take
     * cp_id and return one ZcResponse. Its seven data values are Strings, and any left null are
     * omitted.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmQYPass(@Query("method") String method,
                                                      @Query("cp_id") String cp_id,
                                                      @Query("qy_time") String qy_time,
                                                      @Query("house_num") String house_num,
                                                      @Query("pay_time") String pay_time,
                                                      @Query("receipt_no") String receipt_no,
                                                      @Query("house_price") String house_price,
                                                      @Query("content") String content);

    /**
     * Sends cp_id and content only; the result type matches confirmQYPass.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmQYFailed(@Query("method") String method,
                                                        @Query("cp_id") String cp_id,
                                                        @Query("content") String content);

    /**
     * verify_type is an int and always sent, while lxtime and dctime are Strings and can be
     * omitted when null.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmDKPass(@Query("method") String method,
                                                      @Query("cp_id") String cp_id,
                                                      @Query("verify_type") int verify_type,
                                                      @Query("lxtime") String lxtime,
                                                      @Query("dctime") String dctime);

    /**
     * err_type is an int, so it is sent even when the caller has only content to report.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmDKFailed(@Query("method") String method,
                                                        @Query("cp_id") String cp_id,
                                                        @Query("content") String content,
                                                        @Query("err_type") int err_type);

    /**
     * Unlike its neighbours, this call takes no cp_id and returns an EmptyResponse list.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> setAllRead(@Query("method") String method,
                                                          @Query("type") String type);

    /**
     * The start calls differ only by the method value passed; each sends a single cp_id.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> startDaikan(@Query("method") String method,
                                                          @Query("cp_id") String cp_id);

    /**
     * Same shape as startDaikan: a cp_id in, one ZcResponse out.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> startJieyong(@Query("method") String method,
                                                          @Query("cp_id") String cp_id);

    /**
     * Same shape as startDaikan and startJieyong.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> startQianyue(@Query("method") String method,
                                                          @Query("cp_id") String cp_id);

    /**
     * Shares cp_id and content with confirmAuditFailed; only the method value distinguishes them.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmAuditPass(@Query("method") String method,
                                                          @Query("cp_id") String cp_id,
                                                          @Query("content") String content);

    /**
     * Same parameters and result type as confirmAuditPass.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmAuditFailed(@Query("method") String method,
                                                         @Query("cp_id") String cp_id,
                                                         @Query("content") String content);

    /**
     * Sends cp_id alone, with no content.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> confirmReview(@Query("method") String method,
                                                      @Query("cp_id") String cp_id);

    /**
     * Takes the same cp_id, h_id, c_id triple in the same order as customerOperate, but decodes
     * ZcResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<ZcResponse>> sendVercode(@Query("method") String method,
                                                      @Query("cp_id") String cp_id,
                                                    @Query("h_id") String h_id,
                                                    @Query("c_id") String c_id);

    /**
     * Returns a list of the ZcResponse type the single-item calls above return. page is an int,
     * while key, status and lpId are nullable Strings.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZcResponse>> getBBListByZC(@Query("method") String method,
                                                          @Query("key") String key,
                                                          @Query("status") String status,
                                                          @Query("lpId") String lpId,
                                                          @Query("page") int page);
    /**
     * Keyed by an int lp_id like the other project calls, and decodes one HouseDetailResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<HouseDetailResponse>> getHouseDetail(@Query("method") String method,
                                                                @Query("lp_id") int lpId);

    /**
     * Holds submitCustomer's fields plus act and cm_id, fourteen values after method. A null cm_id
     * drops the key entirely instead of sending it empty.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> addCustomer(@Query("method") String method,
                                                           @Query("act") String act,
                                                           @Query("lp_id") String lp_id,
                                                           @Query("cm_id") String cm_id,
                                                           @Query("cm_name") String cm_name,
                                                           @Query("cm_phone") String cm_phone,
                                                           @Query("cm_photo_url") String cm_photo_url,
                                                           @Query("cm_sex") String cm_sex,
                                                           @Query("cm_intentiondist") String cm_intentiondist,
                                                           @Query("cm_intentionlayout") String cm_intentionlayout,
                                                           @Query("cm_intentiontag") String cm_intentiontag,
                                                           @Query("cm_intentionprice_min") String cm_intentionprice_min,
                                                           @Query("cm_intentionprice_max") String cm_intentionprice_max,
                                                           @Query("cm_aim_low_area") String cm_aim_low_area,
                                                           @Query("cm_aim_high_area") String cm_aim_high_area
    );

    /**
     * Shares the act key with addCustomer and identifies the record by cm_id.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> deleteCustomer(@Query("method") String method,
                                                              @Query("act") String act,
                                                              @Query("cm_id") String cm_id);

    /**
     * The remark text goes in the URL and is percent-encoded.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> addCustomerRemark(@Query("method") String method,
                                                              @Query("remark_content") String remark_content,
                                                              @Query("cp_id") String cp_id);

    /**
     * Both values are Strings, so a null type is left out; removeCollection sends type as an int.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> handleFaver(@Query("method") String method,
                                                         @Query("h_id") String h_id,
                                                         @Query("type") String type);

    /**
     * Sends method only and decodes one VersionResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<VersionResponse>> getVersion(@Query("method") String method);

    /**
     * Overloaded with the next method, and Java chooses by argument count, four versus five. This
     * one sends lp_id; the other sends ag_id and kam_id under the same page and pageSize keys.
     */
    @GET("index.php")
    Observable<FGJResponseList<DynamicBean>> getDynamicList(@Query("method") String method,
                                                            @Query("lp_id") String lp_id,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * With five arguments this overload is chosen; its ints are always sent, and a null ag_id or
     * kam_id is dropped.
     */
    @GET("index.php")
    Observable<FGJResponseList<DynamicBean>> getDynamicList(@Query("method") String method,
                                                            @Query("ag_id") String ag_id,
                                                            @Query("kam_id") String kam_id,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * Same paging keys as getDynamicList, but decodes MyDynamicListResponse items.
     */
    @GET("index.php")
    Observable<FGJResponseList<MyDynamicListResponse>> getMyDynamicList(@Query("method") String method,
                                                       @Query("kam_id") String kam_id,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);
    /**
     * Returns a single DynamicBean, the type getDynamicList returns in lists.
     */
    @GET("index.php")
    Observable<FGJResponse<DynamicBean>> getDynamicDetail(@Query("method") String method,
                                                          @Query("ag_id") String ag_id,
                                                          @Query("kam_id") String kam_id,
                                                          @Query("dy_id") String dy_id);

    /**
     * POST with eight query values after method and no body. The content and both names are
     * percent-encoded into the URL, and a null to_ag_id or to_ag_name drops that key.
     */
    @POST("index.php")
    Observable<FGJResponse<CommentBean>> comment(@Query("method") String method,
                                            @Query("dy_id") String dy_id,
                                            @Query("c_id") String c_id,
                                            @Query("type") String type,
                                            @Query("content") String content,
                                            @Query("to_ag_id") String to_ag_id,
                                            @Query("to_ag_name") String to_ag_name,
                                            @Query("from_ag_id") String from_ag_id,
                                            @Query("from_ag_name") String from_ag_name);
    /**
     * Declares c_id before dy_id, so both go into the URL in that order. Both are Strings, so
     * swapped arguments at a call site still compile and send the wrong ids.
     */
    @POST("index.php")
    Observable<FGJResponseList<EmptyResponse>> commentDelete(@Query("method") String method,
                                            @Query("c_id") String c_id,
                                            @Query("dy_id") String dy_id);

    /**
     * Sends cp_id and verify_code; the result carries only EmptyResponse items.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> checkVerifyCode(@Query("method") String method,
                                                           @Query("cp_id") String cp_id,
                                                           @Query("verify_code") String verify_code );

    /**
     * type and target_id are free Strings, and a null in either one omits that key.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> addSharePoint(@Query("method") String method,
                                                             @Query("type") String type,
                                                             @Query("target_id") String target_id);

    /**
     * Uses the same jjr_id and fp_jjr_id pair as setQuit, but decodes one ShareResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<ShareResponse>> distCust(@Query("method") String method,
                                                    @Query("jjr_id") String jjr_id,
                                                    @Query("fp_jjr_id") String fp_jjr_id);

    /**
     * Int paging keys are always present; the result holds HouseInfoModel items.
     */
    @GET("index.php")
    Observable<FGJResponseList<HouseInfoModel>> myCollection(@Query("method") String method,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * Emits the raw ResponseBody, so the subscriber parses it and must close it. Paging values are
     * Strings under lowercase pagesize.
     */
    @GET("index.php")
    Observable<ResponseBody> getStoreList(@Query("method") String method,
                                          @Query("ks_id") String ks_id,
                                          @Query("page") String page,
                                          @Query("pagesize") String pagesize);

    /**
     * Arguments come in the order key, pagesize, page, so the two ints are easy to swap:
     * getStore(m, "k", 20, 1) asks for page 1 of size 20.
     */
    @GET("index.php")
    Observable<FGJResponseList<StoreResponse>> getStore(@Query("method") String method,
                                                        @Query("key") String key,
                                                        @Query("pagesize") int pagesize,
                                                        @Query("page") int page);

    /**
     * Overloaded with the five-argument getStoreByDist below, and Java chooses by argument count.
     * This four-argument form sends no key.
     */
    @GET("index.php")
    Observable<FGJResponseList<StoreResponse>> getStoreByDist(@Query("method") String method,
                                                               @Query("dist") String dist,
                                                               @Query("pagesize") int pagesize,
                                                               @Query("page") int page);

    /**
     * s_id, ag_name and credentials are Strings; the result is one BindStoreResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<BindStoreResponse>> bindStore(@Query("method") String method,
                                                        @Query("s_id") String s_id,
                                                        @Query("ag_name") String ag_name,
                                                        @Query("credentials") String credentials);

    /**
     * Needs only s_id, matching the store bound through bindStore.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> unBindStore(@Query("method") String method,
                                                         @Query("s_id") String s_id);

    /**
     * Sends method only and decodes a list of DistResponse.
     */
    @GET("index.php")
    Observable<FGJResponseList<DistResponse>> getStoreDists(@Query("method") String method);

    /**
     * Adds key between dist and pagesize. Keep argument positions in mind, since the leading
     * Strings are indistinguishable at a call site.
     */
    @GET("index.php")
    Observable<FGJResponseList<StoreResponse>> getStoreByDist(@Query("method") String method,
                                                               @Query("dist") String dist,
                                                               @Query("key") String key,
                                                               @Query("pagesize") int pagesize,
                                                               @Query("page") int page);

    /**
     * Form-encoded POST: method stays in the query string, and each map entry becomes a body
     * field. Retrofit fails the request with IllegalArgumentException if the map, a key or a value
     * is null.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<FGJResponseList<EmptyResponse>> addJFCompany(@Query("method") String method,
                                                            @FieldMap Map<String, String> map);

    /**
     * Same form-encoded shape as addJFCompany, with the same rule against null map entries.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<FGJResponseList<EmptyResponse>> addJFShop(@Query("method") String method,
                                               @FieldMap Map<String, String> map);

    /**
     * type is a String, and the response is one AgentSortResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<AgentSortResponse>> agentSort(@Query("method") String method,
                                                         @Query("type") String type);

    /**
     * Takes ag_id and type; a null in either one removes that key.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> receiveSortReward(@Query("method") String method,
                                                                 @Query("ag_id") String ag_id,
                                                                 @Query("type") String type);

    /**
     * step is an int and always sent, while phone, newphone and authcode are nullable Strings.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> updatePhone(@Query("method") String method,
                                                           @Query("step") int step,
                                                           @Query("phone") String phone,
                                                           @Query("newphone") String newphone,
                                                           @Query("authcode") String authcode);

    /**
     * Sends method only and decodes one GetGradePointResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<GetGradePointResponse>> getGradePoint(@Query("method") String method);

    /**
     * page and pointType are Strings, and there is no page-size key.
     */
    @GET("index.php")
    Observable<FGJResponse<GetMyPointResponse>> getMyPoint(@Query("method") String method,
                                                           @Query("page") String page,
                                                           @Query("pointType") String pointType);

    /**
     * A single-parameter call whose result is one SignResponse.
     */
    @GET("index.php")
    Observable<FGJResponse<SignResponse>> sign(@Query("method") String method);

    /**
     * Same shape as getMyPoint, with couponType instead of pointType, but returns a list.
     */
    @GET("index.php")
    Observable<FGJResponseList<GetMyCouponResponse>> getMyCoupon(@Query("method") String method,
                                                                 @Query("page") String page,
                                                                 @Query("couponType") String couponType);

    /**
     * Sends method only and decodes ZFListResponse items.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZFListResponse>> zfList(@Query("method") String method);

    /**
     * ag_status is a String here, but an int in zfPassAgent; keep each type as declared.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZFAgentResponse>> zfAgentList(@Query("method") String method,
                                                             @Query("ag_status") String ag_status,
                                                             @Query("ag_name") String ag_name);

    /**
     * Returns one ZFAgentDetailResponse for ag_id.
     */
    @GET("index.php")
    Observable<FGJResponse<ZFAgentDetailResponse>> zfAgentDetail(@Query("method") String method,
                                                                 @Query("ag_id") String ag_id);

    /**
     * ag_status is an int and always sent, while city and ag_id may be omitted when null.
     */
    @GET("index.php")
    Observable<FGJResponseList<EmptyResponse>> zfPassAgent(@Query("method") String method,
                                                            @Query("city") String city,
                                                            @Query("ag_status") int ag_status,
                                                            @Query("ag_id") String ag_id);

    /**
     * page and pagesize are ints under the lowercase key; companyName is the optional filter.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZFCompanyResponse>> zfCompanyList(@Query("method") String method,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize,
                                                          @Query("companyName") String companyName);

    /**
     * Decodes the detail into AddZFCompanyRequest, not a separate response type.
     */
    @GET("index.php")
    Observable<FGJResponse<AddZFCompanyRequest>> zfCompanyDetail(@Query("method") String method,
                                                                 @Query("kcp_id") String kcp_id);

    /**
     * Same paging shape as zfCompanyList, but filters by storeName.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZFShopResponse>> zfShopList(@Query("method") String method,
                                                            @Query("page") int page,
                                                            @Query("pagesize") int pagesize,
                                                            @Query("storeName") String storeName);

    /**
     * Decodes the shop detail into AddZFShopRequest, keyed by ks_id.
     */
    @GET("index.php")
    Observable<FGJResponse<AddZFShopRequest>> zfShopDetail(@Query("method") String method,
                                                           @Query("ks_id") String ks_id);

    /**
     * Sends method only and returns the ZFShopAreaResponse list.
     */
    @GET("index.php")
    Observable<FGJResponseList<ZFShopAreaResponse>> zfShopAreaList(@Query("method") String method);


}

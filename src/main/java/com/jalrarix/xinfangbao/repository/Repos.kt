/*
 * Wraps each backend call made through the injected RetrofitImpl in a LiveData of Resource, so
 * view models can observe loading, result and failure. Callers get the one shared Repos through
 * the companion, and its init block runs Dagger injection before any request method can use the
 * client. Each request method creates a fresh MutableLiveData and starts the RetrofitImpl call
 * with a fixed action string plus fields copied from the request object. It then composes a
 * transformer matched to the result shape, followed by withSchedulers(), and returns the LiveData
 * at once. The four subscribe callbacks fill it later: loading on subscription, success on each
 * value, error on failure, and nothing on completion.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.jalrarix.xinfangbao.bean.AgenInfoResponse
import com.jalrarix.xinfangbao.bean.BaoBeiListRequest
import com.jalrarix.xinfangbao.bean.BaobeiResultRequest
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse
import com.jalrarix.xinfangbao.bean.CustomersLoupanRequest
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.DynamicListRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.FastReportCustomerRequest
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse
import com.jalrarix.xinfangbao.bean.GetCouponRequest
import com.jalrarix.xinfangbao.bean.HandleFaverRequest
import com.jalrarix.xinfangbao.bean.HouseDetailRequest
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.bean.HousePicDetailRequest
import com.jalrarix.xinfangbao.bean.HousePicDetailResponse
import com.jalrarix.xinfangbao.bean.MainHousePicRequest
import com.jalrarix.xinfangbao.bean.MainHousePicResponse
import com.jalrarix.xinfangbao.bean.MsgListResponse
import com.jalrarix.xinfangbao.bean.NewHouseListResponse
import com.jalrarix.xinfangbao.bean.NewhousePicResponse
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.jalrarix.xinfangbao.bean.ProjectDetailRequest
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.jalrarix.xinfangbao.bean.ProjectNewsRequest
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse
import com.jalrarix.xinfangbao.bean.SharePointRequest
import com.jalrarix.xinfangbao.bean.VersionResponse
import com.jalrarix.xinfangbao.bean.ZFAgentDetailRequest
import com.jalrarix.xinfangbao.bean.ZFAgentDetailResponse
import com.jalrarix.xinfangbao.bean.ZFAgentRequest
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.bean.ZFCompanyDetailRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.bean.ZFListResponse
import com.jalrarix.xinfangbao.bean.ZFShopAreaResponse
import com.jalrarix.xinfangbao.bean.ZFShopDetailRequest
import com.jalrarix.xinfangbao.bean.ZFShopRequest
import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.jalrarix.xinfangbao.bean.ZfPassAgentRequest
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.lanberen.commonlibrary.network.Retrofit2Utils.background
import com.lanberen.commonlibrary.network.Retrofit2Utils.backgroundList
import com.lanberen.commonlibrary.network.Retrofit2Utils.emptyBackgroundList
import com.lanberen.commonlibrary.network.Retrofit2Utils.withSchedulers
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource

import javax.inject.Inject

/**
 * Its only state is the injected client, so one instance serves every caller. Requests it starts
 * are not kept or cancelled here; their Disposable is only handed to Resource.loading.
 */
class Repos {
    /**
     * Set by inject() in the init block. The property initializer runs before init because it is
     * declared first, so the null assignment cannot overwrite the injected value. If injection
     * leaves it null, every request method throws at its retrofitImpl!! dereference.
     */
    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null

    companion object {
        @Volatile
        private var instance: Repos? = null

        // Lazily created singleton with double-checked locking
        @get:JvmName("reposInstance")
        val reposInstance: Repos
            get() {
                // Once set, instance is never reset, so after the first call this unlocked check
                // lets every later access skip synchronization entirely.
                if (instance == null) {
                    synchronized(Repos::class) {
                        // Checked again under the lock because two threads can both pass the first
                        // check. Without this, each would construct a Repos and run injection, and
                        // one caller would keep an instance that was later replaced.
                        if (instance == null) {
                            instance = Repos()
                        }
                    }
                }
                // Both paths above leave instance assigned, so the non-null assertion holds once
                // the getter reaches this point.
                return instance!!
            }

        /** The form the view models call; the getter above is renamed so the two do not clash. */
        fun getReposInstance(): Repos = reposInstance
    }

    /**
     * Requires the Application returned by Utils.getApp() to be an FGJApp, otherwise the cast
     * throws during construction. With the singleton, this injection runs once per process, and it
     * completes before reposInstance returns the object.
     */
    init {
        (Utils.getApp() as FGJApp).appComponent.plusRepos().inject(this)
    }

    /**
     * Every request method below follows this same shape, differing only in the client call, its
     * arguments, the result type and the transformer.
     */
    fun getVersion(request: EmptyRequest): MutableLiveData<Resource<VersionResponse>> {
        val data=MutableLiveData<Resource<VersionResponse>>()
        // The transformer matches the result shape: background() for a single object,
        // backgroundList() for a List, and emptyBackgroundList() for EmptyResponse. Every method
        // in this class follows that pairing and always composes withSchedulers() after it.
        retrofitImpl!!.getVersion("getVersion").compose(background()).compose(withSchedulers()).subscribe({
            // LiveData.setValue throws when called off the main thread, so the composed chain has
            // to deliver this and the other callbacks there. This callback may run once per
            // emitted value, and each run replaces the previous one.
            data.value= Resource.sucess(it)
        },{
            // The cast expects every error reaching this callback to be a NetworkException. Any
            // other Throwable makes the cast itself throw inside the error callback, and no
            // Resource.error is posted.
            data.value= Resource.error(it as NetworkException)
        },{  },{
            // This runs at subscription with the Disposable, so loading is posted before any
            // answer can arrive. Because the completion callback above is empty, the last success
            // or error stays as the value after the stream ends.
            data.value= Resource.loading(it)
        })
        // Returned before the request has finished, so callers must observe it rather than read
        // value directly. Calling again starts a second request with its own LiveData.
        return data
    }

    fun updateAgentInfo(request: EmptyRequest): MutableLiveData<Resource<AgenInfoResponse>> {
        val data=MutableLiveData<Resource<AgenInfoResponse>>()
        // The client method called is getAgentInfo, with the action string agentInfo. The response
        // is a single AgenInfoResponse, hence background().
        retrofitImpl!!.getAgentInfo("agentInfo").compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun recentMessageList(request: EmptyRequest): MutableLiveData<Resource<List<MsgListResponse>>> {
        val data=MutableLiveData<Resource<List<MsgListResponse>>>()
        // The two trailing arguments are the fixed strings "1" and "100", so callers cannot vary
        // them.
        retrofitImpl!!.recentMessageList("newsAttentionList", "1", "100").compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getHouseDetail(request: HouseDetailRequest): MutableLiveData<Resource<HouseDetailResponse>> {
        val data=MutableLiveData<Resource<HouseDetailResponse>>()
        // lp_id is forwarded unchanged, and nothing here checks it before the request is sent.
        retrofitImpl!!.getHouseDetail("getNewhouseDetail", request.lp_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getDynamicList(request: DynamicListRequest): MutableLiveData<Resource<List<DynamicBean>>> {
        val data=MutableLiveData<Resource<List<DynamicBean>>>()
        // Only page varies with the caller; the last argument is always 3. The result arrives as a
        // List through backgroundList().
        retrofitImpl!!.getDynamicList("getDynamicList", request.lp_id, request.page, 3).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getProjectNews(request: ProjectNewsRequest): MutableLiveData<Resource<ProjectNewsResponse>> {
        val data=MutableLiveData<Resource<ProjectNewsResponse>>()
        // The trailing 5 is fixed while page comes from the request. Unlike getDynamicList, this
        // returns one ProjectNewsResponse through background(), not a List.
        retrofitImpl!!.getProjectNews("getProjectNews", request.lp_id, request.page,5).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getProjectDetail(request: ProjectDetailRequest): MutableLiveData<Resource<ProjectDetailResponse>> {
        val data=MutableLiveData<Resource<ProjectDetailResponse>>()
        // Takes a ProjectDetailRequest but, like getHouseDetail, reads only lp_id from it.
        retrofitImpl!!.getProjectDetail("getProjectDetail", request.lp_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getHousePicDetail(request: HousePicDetailRequest): MutableLiveData<Resource<HousePicDetailResponse>> {
        val data=MutableLiveData<Resource<HousePicDetailResponse>>()
        // Both lp_id and pic_id are forwarded in that order after the action string.
        retrofitImpl!!.getHousePicDetail("getHousePicDetail", request.lp_id, request.pic_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getMainHousePic(request: MainHousePicRequest): MutableLiveData<Resource<List<MainHousePicResponse>>> {
        val data=MutableLiveData<Resource<List<MainHousePicResponse>>>()
        // Sends only lp_id, and the result is a List of MainHousePicResponse.
        retrofitImpl!!.getMainHousePic("getMainHousePic", request.lp_id).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    /**
     * Takes the same MainHousePicRequest as getMainHousePic and also sends only lp_id. It differs
     * in the action string and in the element type of the returned list.
     */
    fun getNewhousePic(request: MainHousePicRequest): MutableLiveData<Resource<List<NewhousePicResponse>>> {
        val data=MutableLiveData<Resource<List<NewhousePicResponse>>>()
        retrofitImpl!!.getNewhousePic("getNewhousePic", request.lp_id).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    /**
     * Reuses HouseDetailRequest and reads only its lp_id.
     */
    fun getProjectCoupon(request: HouseDetailRequest): MutableLiveData<Resource<List<ProjectCouponResponse>>> {
        val data=MutableLiveData<Resource<List<ProjectCouponResponse>>>()
        retrofitImpl!!.getProjectCoupon("getProjectCoupon", request.lp_id).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun receiveCoupon(request: GetCouponRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // The result is an EmptyResponse, so observers learn only whether the call succeeded or
        // failed.
        retrofitImpl!!.receiveCoupon("receiveCoupon", request.couponId).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun handleFaver(request: HandleFaverRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // h_id and type are forwarded as given. The result carries no payload, so a caller that
        // needs the new state must track it itself or reload.
        retrofitImpl!!.handleFaver("handleFaver", request.h_id, request.type).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getNewHouseList(request: EmptyRequest): MutableLiveData<Resource<NewHouseListResponse>> {
        val data=MutableLiveData<Resource<NewHouseListResponse>>()
        // Sends only the action string, and the answer is one NewHouseListResponse object.
        retrofitImpl!!.getNewHouseList("getNewHouseList").compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun chooseBaoBeiList(request: CustomersLoupanRequest): MutableLiveData<Resource<CustomersLoupanResponse>> {
        val data=MutableLiveData<Resource<CustomersLoupanResponse>>()
        // The client method is getCustomerLoupan, but the action string sent is chooseBaoBeiList;
        // kamId and flag pass through unchanged.
        retrofitImpl!!.getCustomerLoupan("chooseBaoBeiList",request.kamId,request.flag).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getBaoBeiList(request: BaoBeiListRequest): MutableLiveData<Resource<List<ReportCustomersResponse>>> {
        val data=MutableLiveData<Resource<List<ReportCustomersResponse>>>()
        // Unlike the other methods, the action string comes from request.methodName, so the caller
        // chooses it. page is turned into a String, for example page 2 becomes "2", and the last
        // argument is fixed at "20".
        retrofitImpl!!.getReportCustomers(request.methodName, request.h_id, request.status, request.key, request.page.toString(), "20").compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    /**
     * The same request.method string is sent as the action and then matched in the success
     * callback below. Any value not listed there is handled by the else branch.
     */
    fun customerOperate(request: BaobeiResultRequest): MutableLiveData<Resource<BaobeiResultResponse>> {
        val data=MutableLiveData<Resource<BaobeiResultResponse>>()
        // request.method is the row's project_action_method (startDaikan, sendVercode, startQianyue,
        // startJieyong); success and errors are posted whatever the method.
        retrofitImpl!!.customerOperate(request.method, request.cp_id, request.h_id, request.c_id).compose(background()).compose(withSchedulers()).subscribe({ it ->
            when(request.method) {
                "wu_customer"-> {
                    data.value= Resource.sucess(it)
                }
                "cus_valid"-> {
                    data.value= Resource.sucess(it)
                }
                "cus_invalid"-> {
                    data.value= Resource.sucess(it)
                }
                else -> data.value= Resource.sucess(it)
            }
        },{
            // An error is posted the same way for every request.method value; only the success
            // path looks at it.
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun getFastReportCustomer(request: FastReportCustomerRequest): MutableLiveData<Resource<List<FastReportCustomerResponse>>> {
        val data=MutableLiveData<Resource<List<FastReportCustomerResponse>>>()
        // Six request fields follow the action string by position, so their order here has to
        // match the parameter order of RetrofitImpl.getFastReportCustomer. The answer is posted as
        // a List.
        retrofitImpl!!.getFastReportCustomer("getFastReportCustomer", request.cm_name, request.cm_phone, request.lp_id, request.cm_sex, request.cm_photo_url, request.remark).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun addSharePoint(request: SharePointRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // type and target_id are forwarded unchanged; the EmptyResponse result reports only
        // success or failure.
        retrofitImpl!!.addSharePoint("addSharePoint", request.type, request.target_id).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfCompanyList(request: ZFCompanyRequest): MutableLiveData<Resource<List<ZFCompanyResponse>>> {
        val data=MutableLiveData<Resource<List<ZFCompanyResponse>>>()
        // Unlike the fixed values used elsewhere, both page and pagesize come from the request,
        // along with companyName.
        retrofitImpl!!.zfCompanyList("fetchCompanyList",request.page,request.pagesize,request.companyName).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun addJFCompany(request: AddZFCompanyRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // Keys are spelled exactly as the request fields. The map is typed String to String, so
        // all six values, kcp_id included, must be non-null Strings.
        val map= HashMap<String, String>()
        map["kcp_name"]=request.kcp_name
        map["realname"]=request.realname
        map["phone"]=request.phone
        map["manager_id"]=request.manager_id
        map["manager_username"]=request.manager_username
        map["kcp_id"]=request.kcp_id
        // The whole map goes to addJFCompany under the action string addNewCompany, and the result
        // carries no payload.
        retrofitImpl!!.addJFCompany("addNewCompany",map).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfList(request: EmptyRequest): MutableLiveData<Resource<List<ZFListResponse>>> {
        val data=MutableLiveData<Resource<List<ZFListResponse>>>()
        // Sends only the fixed action string fetchManagerList and posts the list it returns.
        retrofitImpl!!.zfList("fetchManagerList").compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfCompanyDetail(request: ZFCompanyDetailRequest): MutableLiveData<Resource<AddZFCompanyRequest>> {
        val data=MutableLiveData<Resource<AddZFCompanyRequest>>()
        // The detail comes back typed as AddZFCompanyRequest, the same type addJFCompany reads, so
        // a loaded detail can be passed straight back to it.
        retrofitImpl!!.zfCompanyDetail("getCompanyDetail",request.kcp_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfShopList(request: ZFShopRequest): MutableLiveData<Resource<List<ZFShopResponse>>> {
        val data=MutableLiveData<Resource<List<ZFShopResponse>>>()
        // Mirrors zfCompanyList, with storeName in place of companyName and fetchStoreList as the
        // action.
        retrofitImpl!!.zfShopList("fetchStoreList",request.page,request.pagesize,request.storeName).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfShopArea(request: EmptyRequest): MutableLiveData<Resource<List<ZFShopAreaResponse>>> {
        val data=MutableLiveData<Resource<List<ZFShopAreaResponse>>>()
        // Needs no request data; only the action string fetchStoreDist is sent.
        retrofitImpl!!.zfShopAreaList("fetchStoreDist").compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun addJFShop(request: AddZFShopRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // The six keys match the AddZFShopRequest field names, and every value must be a non-null
        // String to fit the map type.
        val map= HashMap<String, String>()
        map["kcp_id"]=request.kcp_id
        map["dist"]=request.dist
        map["city"]=request.city
        map["ks_id"]=request.ks_id
        map["storeName"]=request.storeName
        map["address"]=request.address
        // Sent under addNewStore; as with addJFCompany, only success or failure reaches observers.
        retrofitImpl!!.addJFShop("addNewStore",map).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfShopDetail(request: ZFShopDetailRequest): MutableLiveData<Resource<AddZFShopRequest>> {
        val data=MutableLiveData<Resource<AddZFShopRequest>>()
        // The result is typed as AddZFShopRequest, so a loaded store detail can be passed straight
        // to addJFShop.
        retrofitImpl!!.zfShopDetail("getStoreDetail",request.ks_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfAgentList(request: ZFAgentRequest): MutableLiveData<Resource<List<ZFAgentResponse>>> {
        val data=MutableLiveData<Resource<List<ZFAgentResponse>>>()
        // Forwards ag_status and ag_name. No page arguments are sent here, unlike the company and
        // store lists.
        retrofitImpl!!.zfAgentList("fetchAgentList",request.ag_status,request.ag_name).compose(backgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfAgentDetail(request: ZFAgentDetailRequest): MutableLiveData<Resource<ZFAgentDetailResponse>> {
        val data=MutableLiveData<Resource<ZFAgentDetailResponse>>()
        // Forwards only ag_id and posts one ZFAgentDetailResponse.
        retrofitImpl!!.zfAgentDetail("getAgentDetail",request.ag_id).compose(background()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        return data
    }

    fun zfPassAgent(request: ZfPassAgentRequest): MutableLiveData<Resource<EmptyResponse>> {
        val data=MutableLiveData<Resource<EmptyResponse>>()
        // ag_status is converted with toInt() while the call is being built, in the caller's
        // thread. An exception from that conversion therefore reaches the caller directly instead
        // of arriving as Resource.error.
        retrofitImpl!!.zfPassAgent("passAgent",request.city,request.ag_status.toInt(),request.ag_id).compose(emptyBackgroundList()).compose(withSchedulers()).subscribe({
            data.value= Resource.sucess(it)
        },{
            data.value= Resource.error(it as NetworkException)
        },{  },{
            data.value= Resource.loading(it)
        })
        // As in every method here, the LiveData is returned before the request completes, and its
        // first value is the loading Resource.
        return data
    }
}

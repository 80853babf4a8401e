package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.CheckPriceResponse
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.rent.beans.HouseModelRequest
import com.jalrarix.rent.beans.HouseModelResponse
import com.jalrarix.rent.beans.HouseOptionRequest
import com.jalrarix.rent.beans.HouseOptionResponse
import com.jalrarix.rent.beans.TagOptionRequest
import com.jalrarix.rent.beans.TagOptionResponse
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.ChangePriceRequest
import com.jalrarix.xinfangbao.bean.CheckPublishRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.GetBlockResponse
import com.jalrarix.xinfangbao.bean.HomeResponse
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.SearchRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.UsageSurveyResponse
import com.jalrarix.xinfangbao.impl.ZSBImpl
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.AllInfoListResponse
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource
import javax.inject.Inject

/**
 * Wraps the ZSBImpl endpoints. Each call returns a new LiveData and starts its request at once, so
 * every call sends a fresh request and callers should observe the returned instance, not keep an
 * old one.
 */
class ReposZSB {
    /**
     * Filled by the injection in init. Every method dereferences it with !!, so a call made before
     * injection runs throws.
     */
    @Inject @JvmField var retrofitImpl: ZSBImpl? = null

    /**
     * Runs in the constructor, so the field is set before any method can run. Utils.getApp() must
     * return an FGJApp or this cast throws.
     */
    init {
        (Utils.getApp() as FGJApp).appComponent.plusRepos().inject(this)
    }

    fun getHomeData(request: EmptyRequest) : MutableLiveData<Resource<HomeResponse>> {
        val data = MutableLiveData<Resource<HomeResponse>>()
        val map = hashMapOf<String, String>()
        // Of the four RxJava callbacks, the first is next, then error, then complete (left empty,
        // so completion posts nothing), then the on-subscribe callback. Loading is therefore
        // posted before success or error.
        retrofitImpl!!.getHomeData(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    // LiveData.setValue must be called on the main thread. The thread these
                    // callbacks run on is set by the composed withSchedulers.
                    data.value = Resource.sucess(it)
                },{
                    // Upstream errors must arrive as NetworkException. Any other Throwable makes
                    // this cast throw inside the error callback.
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    // Sent once, at subscription, so observers can show progress before the result
                    // arrives.
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun getUsageSurveyList(request: EmptyRequest) : MutableLiveData<Resource<MutableList<UsageSurveyResponse>>> {
        val data = MutableLiveData<Resource<MutableList<UsageSurveyResponse>>>()
        val map = hashMapOf<String, String>()
        // backgroundList is used because the result is a list. The transformer must match the
        // declared result shape, or the types will not line up.
        retrofitImpl!!.getUsageSurveyList(map).compose(Retrofit2Utils.backgroundList()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun checkPublish(request: CheckPublishRequest) : MutableLiveData<Resource<EmptyResponse>> {
        val data = MutableLiveData<Resource<EmptyResponse>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        retrofitImpl!!.checkPublish(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun getHouseList(request: HouseModelRequest) : MutableLiveData<Resource<HouseModelResponse>> {
        val data = MutableLiveData<Resource<HouseModelResponse>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["price"] = request.price
        map["labelType"] = request.labelType
        map["esta"] = request.esta
        map["infotype"] = request.infotype
        map["blockid"] = request.blockid
        map["roomtype"] = request.roomtype
        map["buildarea"] = request.buildarea
        map["page"] = request.page
        map["pageNum"] = request.pageNum
        map["rentprice"] = request.rentprice
        map["rentlabelType"] = request.rentlabelType
        map["extendtype"] = request.extendtype
        map["cpt_house"] = request.cpt_house
        retrofitImpl!!.getHouseList(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun getBlockList(request: EmptyRequest) : MutableLiveData<Resource<GetBlockResponse>> {
        val data = MutableLiveData<Resource<GetBlockResponse>>()
        // This endpoint takes no query map, so the request argument is not read.
        retrofitImpl!!.getBlockList().compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun houseOption(request: HouseOptionRequest) : MutableLiveData<Resource<AllInfoListResponse<HouseOptionResponse>>> {
        val data = MutableLiveData<Resource<AllInfoListResponse<HouseOptionResponse>>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["type"] = request.type
        map["ids"] = request.ids
        // The WithAllInfo transformers keep the AllInfo wrapper around the payload, matching the
        // AllInfoListResponse and AllInfoResponse result types.
        retrofitImpl!!.houseOption(map).compose(Retrofit2Utils.backgroundListWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun addTag(request: TagOptionRequest) : MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>> {
        val data = MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["hid"] = request.hid
        retrofitImpl!!.addTag(map).compose(Retrofit2Utils.backgroundWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun cancelTag(request: TagOptionRequest) : MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>> {
        val data = MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["hid"] = request.hid
        retrofitImpl!!.cancelTag(map).compose(Retrofit2Utils.backgroundWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun changePrice(request: ChangePriceRequest) : MutableLiveData<Resource<AllInfoResponse<EmptyResponse>>> {
        val data = MutableLiveData<Resource<AllInfoResponse<EmptyResponse>>>()
        val map = hashMapOf<String, String>()
        map["hid"] = request.hid
        map["price"] = request.price
        retrofitImpl!!.changePrice(map).compose(Retrofit2Utils.backgroundWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun searchBlock(request: SearchRequest) : MutableLiveData<Resource<MutableList<SearchResultModel>>> {
        val data = MutableLiveData<Resource<MutableList<SearchResultModel>>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["keyword"] = request.keyword
        map["infotype"] = request.infotype
        retrofitImpl!!.getSearchBlock(map).compose(Retrofit2Utils.backgroundList()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    /**
     * Builds a flat string map for the shared publishHouse endpoint. Scalar fields are copied
     * under their own names.
     */
    fun publishSellHouse(request: PublishSellRequest) : MutableLiveData<Resource<EmptyResponse>> {
        val data = MutableLiveData<Resource<EmptyResponse>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["blockid"] = request.blockid
        map["buildarea"] = request.buildarea
        map["price"] = request.price
        map["housetype"] = request.housetype
        map["buildingfloor"] = request.buildingfloor
        map["fitment"] = request.fitment
        map["forward"] = request.forward
        map["infotype"] = request.infotype
        map["parktype"] = request.parktype
        map["taxation"] = request.taxation
        map["buildyear"] = request.buildyear
        map["mright"] = request.mright
        map["title"] = request.title
        map["remark"] = request.remark
        map["feature"] = request.feature
        map["id"] = request.id
        map["pic1"] = request.pic1
        // A fixed source marker, the same as in publishRentHouse.
        map["publish_from"] = "fang"
        // A non-empty picture list is sent as indexed keys, for example ["a","b"] gives
        // room_pic[0]=a and room_pic[1]=b, with no plain room_pic key. A null or empty list sends
        // room_pic="" instead, so the field is always present in one form.
        if (request.room_pic != null) {
            if (request.room_pic!!.size>0) {
                request.room_pic!!.forEachIndexed { index, s -> map["room_pic[$index]"] = s }
            } else {
                map["room_pic"] = ""
            }
        } else {
            map["room_pic"] = ""
        }
        // Same encoding as room_pic.
        if (request.outdoor_pic != null) {
            if (request.outdoor_pic!!.size>0) {
                request.outdoor_pic!!.forEachIndexed { index, s -> map["outdoor_pic[$index]"] = s }
            } else {
                map["outdoor_pic"] = ""
            }
        } else {
            map["outdoor_pic"] = ""
        }
        // Same encoding as room_pic.
        if (request.house_type_pic != null) {
            if (request.house_type_pic!!.size>0) {
                request.house_type_pic!!.forEachIndexed { index, s -> map["house_type_pic[$index]"] = s }
            } else {
                map["house_type_pic"] = ""
            }
        } else {
            map["house_type_pic"] = ""
        }
        // Sell and rent publishing call the same endpoint. Only the set of fields in the map
        // differs.
        retrofitImpl!!.publishHouse(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun checkPrice(request: CheckPriceRequest) : MutableLiveData<Resource<CheckPriceResponse>> {
        val data = MutableLiveData<Resource<CheckPriceResponse>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["blockid"] = request.blockid
        map["buildarea"] = request.buildarea
        map["infotype"] = request.infotype
        map["price"] = request.price
        map["renttype"] = request.renttype
        map["mright"] = request.mright
        map["forward"] = request.forward
        map["room"] = request.room
        map["floor"] = request.floor
        map["totalfloor"] = request.totalfloor
        retrofitImpl!!.checkPrice(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    /**
     * Rent counterpart of publishSellHouse. It adds the contract, identity and rent-terms fields,
     * plus credit_image.
     */
    fun publishRentHouse(request: PublishRentRequest) : MutableLiveData<Resource<EmptyResponse>> {
        val data = MutableLiveData<Resource<EmptyResponse>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["id"] = request.id
        map["infotype"] = request.infotype
        map["blockid"] = request.blockid
        map["codehf"] = request.codehf
        map["buildarea"] = request.buildarea
        map["price"] = request.price
        map["housetype"] = request.housetype
        map["buildingfloor"] = request.buildingfloor
        map["fitment"] = request.fitment
        map["forward"] = request.forward
        map["parktype"] = request.parktype
        map["title"] = request.title
        map["remark"] = request.remark
        map["equipment"] = request.equipment
        map["contract_type"] = request.contract_type
        map["contract_number"] = request.contract_number
        map["land_right_number"] = request.land_right_number
        map["identity_card_number"] = request.identity_card_number
        map["identity_card_name"] = request.identity_card_name
        map["priceunit"] = request.priceunit
        map["renttype"] = request.renttype
        map["payment"] = request.payment
        map["floor_type"] = request.floor_type
        map["pic1"] = request.pic1
        map["publish_from"] = "fang"
        // credit_image uses the same indexed-or-empty encoding as the picture lists below it.
        if (request.credit_image != null) {
            if (request.credit_image!!.size>0) {
                request.credit_image!!.forEachIndexed { index, s -> map["credit_image[$index]"] = s }
            } else {
                map["credit_image"] = ""
            }
        } else {
            map["credit_image"] = ""
        }
        // Same encoding as credit_image.
        if (request.room_pic != null) {
            if (request.room_pic!!.size>0) {
                request.room_pic!!.forEachIndexed { index, s -> map["room_pic[$index]"] = s }
            } else {
                map["room_pic"] = ""
            }
        } else {
            map["room_pic"] = ""
        }
        // Same encoding as credit_image.
        if (request.outdoor_pic != null) {
            if (request.outdoor_pic!!.size>0) {
                request.outdoor_pic!!.forEachIndexed { index, s -> map["outdoor_pic[$index]"] = s }
            } else {
                map["outdoor_pic"] = ""
            }
        } else {
            map["outdoor_pic"] = ""
        }
        // Same encoding as credit_image.
        if (request.house_type_pic != null) {
            if (request.house_type_pic!!.size>0) {
                request.house_type_pic!!.forEachIndexed { index, s -> map["house_type_pic[$index]"] = s }
            } else {
                map["house_type_pic"] = ""
            }
        } else {
            map["house_type_pic"] = ""
        }
        retrofitImpl!!.publishHouse(map).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    fun getHouseDetail(request: GetHouseDetailRequest) : MutableLiveData<Resource<AllInfoResponse<GetHouseDetailResponse>>> {
        val data = MutableLiveData<Resource<AllInfoResponse<GetHouseDetailResponse>>>()
        val map = hashMapOf<String, String>()
        map["tab"] = request.tab
        map["id"] = request.id
        retrofitImpl!!.getHouseDetail(map).compose(Retrofit2Utils.backgroundWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(
                {
                    data.value = Resource.sucess(it)
                },{
                    data.value = Resource.error(it as NetworkException)
                },{

                },{
                    data.value = Resource.loading(it)
                }
        )
        return data
    }

    /**
     * Process-wide single instance. Creating it triggers injection.
     */
    companion object {
        @Volatile private var instance: ReposZSB? = null
        @JvmStatic fun getReposInstance(): ReposZSB {
                // Lets reads after creation skip the lock.
                if (instance == null)
                    synchronized(ReposZSB::class) {
                        // Checked again under the lock, so when two threads race past the first
                        // check only one constructs.
                        if (instance == null)
                            instance = ReposZSB()
                    }
                // Non-null here, since the lock block assigns it whenever it was still null.
                return instance!!
            }

    }
}

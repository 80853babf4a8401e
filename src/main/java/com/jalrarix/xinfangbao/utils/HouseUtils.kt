/*
 * Gives house-listing screens a set of helpers. It builds the share menu and the per-state action
 * menus, maps comma-separated tag id strings to FilterModel lists and joined display names, opens
 * the photo-source action sheet and the image preview screen, and stores drafts and search history
 * as Gson JSON in ACache. The menu, feature and equipment lookups read
 * CommonParams.configResponse, so that config must be loaded before they are called. Drafts move
 * through a fixed path: the public saveDraft and removeDraftItem read the stored list, change it,
 * and write the whole list back through the private saveDraft under the same key. Search history
 * uses a key built from the user id and the tab, and all three history methods must build it the
 * same way.
 */
package com.jalrarix.xinfangbao.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ChoiceModel
import com.jalrarix.xinfangbao.bean.CoverBean
import com.jalrarix.xinfangbao.bean.DraftModel
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.SecondSearchHistoryData
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.activity.house.ImagePreviewActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

import java.util.UUID

object HouseUtils {

    /**
     * Each item's choiceId is its position as a string, "0" to "4". drawableRes is read with
     * nameList's indices, so both lists must keep the same length and order, or adding a name
     * throws IndexOutOfBoundsException.
     */
    fun getShareMenu():ArrayList<ChoiceModel> {
        val nameList =arrayListOf("朋友圈", "微信好友", "QQ", "房源海报", "复制链接")
        val drawableRes= arrayListOf(R.mipmap.ic_share1,R.mipmap.ic_share2,R.mipmap.ic_share3,R.mipmap.ic_share4,R.mipmap.ic_share5)
        val list=ArrayList<ChoiceModel>()
        for (i in nameList.indices){
            val model=ChoiceModel()
            model.choiceId=i.toString()
            model.choiceName=nameList[i]
            model.choiceIcon=drawableRes[i]
            list.add(model)
        }
        return list
    }

    /**
     * Menu entries, their ids and their names come from config for the given tab and state; this
     * method only wraps them in ChoiceModel and picks an icon.
     */
    fun getMenuItems(tab:String,state:String, houseModel:HouseModel?):ArrayList<ChoiceModel>{
        val list=getMenuButton(tab,state)
        val result=ArrayList<ChoiceModel>()
        for (it in list){
            val model=ChoiceModel()
            model.choiceId= it.tag_id
            model.choiceName= it.tag_name

            // A tag_id with no matching case gets 0 as its icon resource, meaning no icon.
            model.choiceIcon= when(it.tag_id){
                "edit"->R.mipmap.ic_menu_edit
                "active"->R.mipmap.ic_menu_activate
                "invalid"->R.mipmap.ic_menu_invalid
                "refresh"->R.mipmap.ic_menu_refresh
                "price_set"->R.mipmap.ic_menu_price_adjustment
                "push_tag"->R.mipmap.ic_menu_push
                "delete"->R.mipmap.ic_menu_delete
                else->0
            }
            result.add(model)

        }
        return result
    }

    /**
     * 根据状态获取菜单按钮
     * @param state String
     * @return List<Tag_val>
     */
    private fun getMenuButton(tab:String,state: String):List<Tag_val>{
        // Any tab other than "sell" reads the rent config. State "1" selects valid, "2" selects
        // novalid and "-1" selects draft; any other state gives an empty menu.
        if (tab=="sell") {
            val sellHouseButton = CommonParams.configResponse.sell_house_button
            return when (state) {
                "1" -> {
                    sellHouseButton.valid.tag_val
                }
                "2" -> {
                    sellHouseButton.novalid.tag_val
                }
                "-1" -> {
                    sellHouseButton.draft.tag_val
                }else->{
                    ArrayList()
                }
            }
        }else{
            val rentHouseButton=CommonParams.configResponse.rent_house_button
            return when (state) {
                "1" -> {
                    rentHouseButton.valid.tag_val
                }
                "2" -> {
                    rentHouseButton.novalid.tag_val
                }
                "-1" -> {
                    rentHouseButton.draft.tag_val
                }else->{
                    ArrayList()
                }
            }
        }
    }

    /**
     * Appends each key followed by a comma, then cuts at the last comma. For example, keys "3" and
     * "5" give "3,5," and then "3,5". A null or empty list returns "".
     */
    fun getTagId(labelList: ArrayList<FilterModel>?): String {
        if (labelList!=null&&labelList.size>0){
            val sb=StringBuilder()
            for (pos in labelList){
                sb.append(pos.key)
                sb.append(",")
            }
            val temp=sb.toString()
            val index=sb.lastIndexOf(",")
            return temp.substring(0,index)
        }
        return ""
    }

    /**
     * There is no break, so the index of the last match wins. If nothing matches, it returns 0,
     * which looks the same as a match at index 0.
     */
    fun getInitPosition(tag_val: List<Tag_val>,tag_id:String):Int{
        var position=0
        for ((index,it) in tag_val.withIndex()){
            if (it.tag_id==tag_id){
                position=index
            }
        }
        return position
    }

    /**
     * Returns the first entry whose tag_id equals tagId. An empty tagId returns null without
     * scanning.
     */
    fun getTagValById(tagId:String,tag_val: List<Tag_val>):Tag_val?{
        if (TextUtils.isEmpty(tagId)){
            return null
        }
        for (it in tag_val){
            if (it.tag_id==tagId){
                return it
            }
        }
        return null
    }

    fun getTagName(tagId:String,tag_val: List<Tag_val>):String{
        // Returns "" when the id is empty or not found.
        return getTagValById(tagId,tag_val)?.tag_name?:""
    }

    /**
     * Same lookup as getTagValById, but matches on tag_name.
     */
    fun getTagValByName(tagName:String,tag_val: List<Tag_val>):Tag_val?{
        if (TextUtils.isEmpty(tagName)){
            return null
        }
        for (it in tag_val){
            if (it.tag_name==tagName){
                return it
            }
        }
        return null
    }

    /**
     * Keeps the input order. A null list gives an empty list.
     */
    fun getTagNames(tagBeans: List<Tag_val>?): java.util.ArrayList<String> {
        val list= ArrayList<String>()
        if (tagBeans!=null) {
            for (pos in tagBeans){
                list.add(pos.tag_name)
            }
        }
        return list
    }

    /**
     * Types "1" and "7" share the residential feature list. Types not listed, such as "5", have no
     * features.
     */
    fun getHouseFeature(infoTypeId:String):List<Tag_val>{
        val houseConfig=CommonParams.configResponse.house
        return when(infoTypeId){
            "1","7"-> houseConfig.zz_feature.tag_val
            "2"-> houseConfig.bs_feature.tag_val
            "3"-> houseConfig.xzl_feature.tag_val
            "4"-> houseConfig.sp_feature.tag_val
            else->ArrayList()
        }
    }

    /**
     * Walks the chosen ids in their stored order and adds every config entry with the same tag_id,
     * with index set to the token's position in the input. For example, "5,9,2" where config has
     * only 5 and 2 gives two models with index 0 and 2; id 9 is dropped.
     */
    fun getChooseFeature(feature:String,infoTypeId:String):ArrayList<FilterModel>{
        val chooseTemp=feature.split(",")
        val houseFeature=getHouseFeature(infoTypeId)
        val temp=ArrayList<FilterModel>()
        for ((index,pos) in chooseTemp.withIndex()){
            for (it in houseFeature){
                if (pos==it.tag_id){
                    val model=FilterModel()
                    model.index=index
                    model.value=it.tag_name
                    model.key=it.tag_id
                    temp.add(model)
                }
            }
        }
        return temp
    }

    /**
     * Joins values with "、" and puts none after the last one, so ["A","B"] gives "A、B". An empty
     * list makes the range 0..-1, which is empty and returns "".
     */
    fun getFeatureNames(chooseFeature:ArrayList<FilterModel>):String{
        var str=""
        for (i in 0..chooseFeature.size-1){
            str += if (i!=chooseFeature.size-1){
                chooseFeature[i].value+"、"
            }else{
                chooseFeature[i].value
            }
        }
        return str
    }

    /**
     * Callback that choosePic calls with the tapped view and the request codes passed to it; the
     * caller starts the camera or gallery itself.
     */
    interface OnAddImageListener{
        fun takePhoto(view:View,requestCode:Int)

        fun choosePhoto(view:View,maxNum:Int,requestCode:Int)
    }

    /**
     * 选择图片
     */
    fun choosePic(activity: FragmentActivity, takePhotoRequestCode:Int,choosePhotoRequestCode:Int,maxNum:Int,listener:OnAddImageListener){
        // Inflated with a null root and attachToRoot false, so the view is attached only through
        // the action sheet.
        val customView = LayoutInflater.from(activity).inflate(R.layout.custom_choose_pic_layout, null, false)
        // The OK and cancel callbacks do nothing. Closing happens through the three buttons below,
        // and each of them calls dismiss on this fragment.
        val actionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(activity, "", "", -1, "", -1, "", -1, true, customView!!,
                object : ActionSheetFragment.OnOKListener {
                    override fun onOKClick(data: Any?) {
                    }
                },
                object : ActionSheetFragment.OnCancelListener {
                    override fun onCancelClick() {

                    }

                })
        // 拍照
        val tvTakePhoto = customView.findViewById<TextView>(R.id.pop_choice1)
        tvTakePhoto.text="拍照"
        // The listener runs before dismiss, so it gets the clicked view while the sheet is still
        // showing.
        tvTakePhoto.setOnClickListener {
            listener.takePhoto(it,takePhotoRequestCode)
            actionSheetFragment.dismiss()
        }
        // 从相册选择
        val tvChoosePhoto = customView.findViewById<TextView>(R.id.pop_choice2)
        tvChoosePhoto.text="从手机相册选择"
        tvChoosePhoto.setOnClickListener {
            listener.choosePhoto(it,maxNum,choosePhotoRequestCode)
            actionSheetFragment.dismiss()
        }
        // 取消
        val btnCancel = customView.findViewById<TextView>(R.id.pop_cancel)
        btnCancel.text="取消"
        btnCancel.setOnClickListener {
            actionSheetFragment.dismiss()
        }
    }

    /**
     * 获取房源设施
     * @param infoTypeId String
     * @return List<Tag_val>
     */
    fun getHouseEquipment(infoTypeId:String):List<Tag_val>{
        // Types "3" and "4" use the commercial equipment list and "1", "2", "5" and "7" use the
        // house list. This grouping differs from getHouseFeature: for example, "5" has equipment
        // but no features.
        val houseConfig=CommonParams.configResponse.house
        return when(infoTypeId){
            "3","4"-> houseConfig.equipment_sp.tag_val
            "1","2","5","7"-> houseConfig.equipment_house.tag_val
            else-> ArrayList()
        }
    }

    /**
     * 获取房源已选设施
     * @param equipment String
     * @param infoTypeId String
     * @return ArrayList<FilterModel>
     */
    fun getChooseEquipment(equipment:String, infoTypeId:String):ArrayList<FilterModel> {
        // Same matching as getChooseFeature, but checked against the equipment list, so index
        // keeps each token's position in the input string.
        val temp=equipment.split(",")
        val houseEquipment=getHouseEquipment(infoTypeId)
        val feature=ArrayList<FilterModel>()
        for ((index,pos) in temp.withIndex()){
            for (it in houseEquipment){
                if (pos==it.tag_id){
                    val model=FilterModel()
                    model.index=index
                    model.value=it.tag_name
                    model.key=it.tag_id
                    feature.add(model)
                }
            }
        }
        return feature
    }


    /**
     * 获取房源已选设备的汉字
     * @param chooseEquipment ArrayList<FilterModel>
     * @return String
     */
    fun getEquipmentNames(chooseEquipment: ArrayList<FilterModel>?):String {
        // Unlike getFeatureNames, this accepts null and returns "" for null or empty input.
        if (chooseEquipment==null||chooseEquipment.size==0){
            return ""
        }
        var str=""
        for (i in 0..chooseEquipment.size-1){
            str += if (i!=chooseEquipment.size-1){
                chooseEquipment[i].value+"、"
            }else{
                chooseEquipment[i].value
            }
        }
        return str
    }

    /**
     * position is path's index in picPath, so a path not in the list sends -1. Only the first
     * image can be marked as cover, and only when isCover is true. The preview screen's result
     * comes back to activity's onActivityResult with requestCode.
     */
    fun goToImagePreview(activity: Activity,picPath:ArrayList<String>,path:String,requestCode:Int,isSetCover:Boolean,isCover:Boolean){
        val index=picPath.indexOf(path)
        val list = ArrayList<CoverBean>()
        for ((i,pos) in picPath.withIndex()){
            val model = CoverBean()
            model.isCover = i==0&&isCover
            model.url = pos
            list .add(model)
        }
        val intent = Intent(activity, ImagePreviewActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("position", index)
        bundle.putParcelableArrayList("data", list)
        bundle.putBoolean("isSetCover", isSetCover)
        intent.putExtras(bundle)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the preview without cover options.
     */
    fun goToImagePreview(activity: Activity,picPath:ArrayList<String>,path:String,requestCode:Int){
        goToImagePreview(activity,picPath,path,requestCode,false,false)
    }

    /**
     * 保存草稿
     * @param context Context
     * @param data GetHouseDetailResponse
     * @param key String
     */
    fun saveDraft(context: Context, data: GetHouseDetailResponse, key:String){
        // Gson returns null for a missing cached string, which is why model is read with ?. below.
        val list=ArrayList<GetHouseDetailResponse>()
        val aCache = ACache.get(context)
        val temp=aCache.getAsString(key)
        val model = Gson().fromJson(temp, DraftModel::class.java)
        val draftModel=model?.draftModel
        // The caller's object gets a new UUID when it has none, so later saves of the same object
        // replace its entry instead of adding another.
        if (TextUtils.isEmpty(data.draftId)) {
            val uuid = UUID.randomUUID().toString()
            data.draftId = uuid
        }
        // The saved draft goes first, followed by the stored drafts minus any with the same
        // draftId. Saving a draft that already exists therefore replaces it and moves it to the
        // top.
        list.add(data)
        if (draftModel!=null){
            for (pos in draftModel){
                if (pos.draftId!=data.draftId) {
                    list.add(pos)
                }
            }
        }
        // Calls the private list overload, which overwrites everything stored under key.
        saveDraft(context,list,key)
    }

    /**
     * 清空所有草稿
     * @param context Context
     * @param key String
     */
    fun clearAllDraft(context: Context, key:String){
        ACache.get(context).remove(key)
    }

    /**
     * 删除指定的草稿
     * @param context Context
     * @param data GetHouseDetailResponse
     * @param key String
     */
    fun removeDraftItem(context: Context, data: GetHouseDetailResponse, key:String){
        // Removes only the first draft whose draftId matches.
        val list=getAllDraft(context,key)
        if (list!=null){
            val size=list.size
            for (i in 0..size-1) {
                if (data.draftId ==list[i].draftId) {
                    list.removeAt(i)
                    // The break is needed: removeAt shifts the later items, and going on up to the
                    // old size would read past the end.
                    break
                }
            }
        }
        if (list!=null){
            // Clears the key and then saves the shortened list. When nothing is stored, list is
            // null and nothing is written.
            clearAllDraft(context,key)
            saveDraft(context,list,key)
        }
    }

    /**
     * Wraps the list in DraftModel and replaces the whole value under key.
     */
    private fun saveDraft(context: Context,datas:ArrayList<GetHouseDetailResponse>,key:String){
        val model=DraftModel()
        model.draftModel=datas
        val s=Gson().toJson(model)
        ACache.get(context).put(key,s)
    }

    /**
     * 获取草稿列表
     * @param context Context
     * @param key String
     * @return ArrayList<GetHouseDetailResponse>
     */
    fun getAllDraft(context: Context, key:String):ArrayList<GetHouseDetailResponse>?{
        val temp=ACache.get(context).getAsString(key)
        // Returns null, not an empty list, when nothing is stored.
        if (TextUtils.isEmpty(temp)){
            return null
        }
        return Gson().fromJson(temp, DraftModel::class.java).draftModel
    }

    fun addSearchResult(context: Context,data:SearchResultModel,tab:String) {
        // The key combines the user id and the tab, so each user and tab has its own history.
        // getSearchHistory and removeSearchHistory build the same string and must stay in step
        // with it.
        val key= AppConfig.getInstance().userId.let { "house_search_history_key_${it}_${tab}" }
        val list=ArrayList<SearchResultModel>()
        val temp= ACache.get(context).getAsString(key)
        val history= Gson().fromJson(temp,SecondSearchHistoryData::class.java)?.history
        // The new entry goes first and any older entry with the same id is skipped, so a repeated
        // search moves to the top.
        list.add(data)
        if (history!=null){
            for (pos in history){
                if (pos.id!=data.id) {
                    list.add(pos)
                }
            }
        }
        val searchHistoryData=SecondSearchHistoryData()
        // Only one item is added per call, so dropping the last, oldest item keeps a stored list
        // of up to 10 at 10.
        if (list.size>10){
            list.removeAt(list.size-1)
        }
        searchHistoryData.history=list
        val value=Gson().toJson(searchHistoryData)
        ACache.get(context).put(key,value)
    }

    /**
     * 获取最近搜索记录
     * @param context Context
     * @return ArrayList<SearchResultModel>
     */
    fun getSearchHistory(context: Context, tab:String): ArrayList<SearchResultModel>? {
        // Returns null, not an empty list, when this user and tab have no stored history.
        val key= AppConfig.getInstance().userId.let { "house_search_history_key_${it}_${tab}" }
        val temp= ACache.get(context).getAsString(key)
        if (TextUtils.isEmpty(temp)){
            return null
        }
        return Gson().fromJson(temp,SecondSearchHistoryData::class.java).history
    }

    fun removeSearchHistory(context: Context,tab:String) {
        // Deletes the whole history for this user and tab.
        val key= AppConfig.getInstance().userId.let { "house_search_history_key_${it}_${tab}" }
        ACache.get(context).remove(key)
    }

}

package com.jalrarix.xinfangbao.ui.activity.house

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment
import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

// This file shows part of the ReleaseSaleActivity class: the option pickers for floor, building year,
// housing type and tax, and the logic that shows or hides the sale form fields.
// Members used here and declared in other parts of the class:
// private fun filterArea()
// private fun initLooper(loopView: LoopView, strings: ArrayList<String>, position: Int)
class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener{

    private var publishRequest: PublishSellRequest? = null

    private var chooseFeature: ArrayList<FilterModel>? = null

    private var infoType: Tag_val? = null

    private var infoTypeIndex = 0

    /**
     * Each index keeps the last confirmed choice and is passed to initLooper as the starting
     * position when its picker reopens.
     */
    private var fitmentIndex = 0
    private var forwardIndex = 0
    private var parktypeIndex = 0
    private var mrightIndex = 0
    private var pricetermIndex=0
    private var pricetypeIndex=0
    private var taxonlytypeIndex=0

    private var buildyearIndex = 0
    /**
     * 0 means single-level and 1 means duplex, matching the order of listModelLayer in
     * chooseFloor.
     */
    private var floorIndex1 = 0
    private var floorIndex2 = 0   //所在楼层
    private var floorIndex3 = 0   //总楼层
    private var floorIndex4 = 0   //跃层结束楼层

    private var roomIndex = 0    //户型间
    private var hallIndex = 0    //厅
    private var toiletIndex = 0  //卫

    private fun chooseOneLoopView(editText: EditText, tagValues: List<Tag_val>, tagId: String, initPosition: Int) {
        val v = LayoutInflater.from(this).inflate(R.layout.custom_one_looper_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view) as LoopView
        val strings = HouseUtils.getTagNames(tagValues)
        initLooper(loopView1, strings, initPosition)
        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                val index=loopView1.getSelectedItem()
                // getSelectedItem indexes both tagValues and strings, so getTagNames must keep the
                // order and size of tagValues.
                val tagVal = tagValues.get(index)
                when(tagId){
                    "infotype" ->{
                        infoTypeIndex = index
                        // Changing the type drops previously chosen features from the field, from
                        // chooseFeature and from the request before the form is refiltered.
                        findViewById<EditText>(R.id.et_house_feature).setText("")
                        chooseFeature?.clear()
                        publishRequest?.feature=""
                        publishRequest?.infotype=tagVal.tag_id
                        infoType = tagVal
                        doFilter(tagVal)
                    }
                    "fitment" ->{
                        fitmentIndex=index
                        publishRequest?.fitment=tagVal.tag_id
                    }
                    "forward" ->{
                        forwardIndex=index
                        publishRequest?.forward=tagVal.tag_id
                    }
                    "parktype" ->{
                        parktypeIndex=index
                        publishRequest?.parktype=tagVal.tag_id
                    }
                    "mright" ->{
                        mrightIndex=index
                        publishRequest?.mright=tagVal.tag_id
                    }
                    "buildyear" ->{
                        buildyearIndex=index
                        publishRequest?.buildyear=tagVal.tag_id
                    }
                }
                if(tagId=="buildyear"){
                    // Only the build year gets the "年" suffix. Every other tag shows the plain
                    // name.
                    editText.setText(strings[index] +"年")
                }else{
                    editText.setText(strings[index])
                }
            }
        }, ActionSheetFragment.OnCancelListener { })

    }

    /**
     * A null tag changes nothing. Otherwise every group's visibility is set on each call, so
     * switching types never leaves a stale layout.
     */
    private fun doFilter(tagValBean: Tag_val?) {
        if(tagValBean!=null){
            // Tag "6" hides floor, orientation and decoration and is the only value that shows the
            // parking type.
            if(tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout4).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_floor).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_orientation).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_decorate).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.layout4).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_floor).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_orientation).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_decorate).visibility = View.VISIBLE
            }

            if(tagValBean.tag_id=="1"||tagValBean.tag_id=="2"||tagValBean.tag_id=="7"){
                findViewById<LinearLayout>(R.id.layout5).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_style).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.layout5).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_style).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_style).setText("")
            }

            if(tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout6).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_parking_type).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.layout6).visibility = View.GONE
                findViewById<EditText>(R.id.et_parking_type).visibility = View.GONE
            }
            if(tagValBean.tag_id=="5"||tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout11).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.layout11).visibility = View.VISIBLE
            }
            // Runs after the visibility changes so filterArea sees the updated form.
            filterArea()
        }
    }


    private fun chooseFloor() {
        // Declared before the sheet is created so the OK callback can dismiss it. It is null until
        // createCustomActionSheetFragment returns.
        var dialog: CustomActionSheetFragment? = null
        val listModelLayer = arrayListOf<String>("单层", "跃层")
        val listFloor1 = ArrayList<String>()
        val listFloor2 = ArrayList<String>()
        val listFloor3 = ArrayList<String>()

        // All three floor wheels offer 1 to 99, so a stored index ranges from 0 to 98.
        for (i in 1..99) {
            listFloor1.add("" + i)
            listFloor2.add("" + i)
            listFloor3.add("" + i)
        }

        val v = LayoutInflater.from(this).inflate(R.layout.custom_floor_looper_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view1) as LoopView
        val loopView2 = v.findViewById<View>(R.id.loop_view2) as LoopView
        val loopView3 = v.findViewById<View>(R.id.loop_view3) as LoopView
        val loopView4 = v.findViewById<View>(R.id.loop_view4) as LoopView
        val textView = v.findViewById<View>(R.id.textview) as TextView
        // Initial visibility follows the saved choice. The listener below only reacts to later
        // scrolling of the first wheel.
        if (floorIndex1 == 0) {
            loopView4.visibility = View.GONE
            textView.visibility = View.GONE
        } else {
            loopView4.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
        }
        // 单层时隐藏跃层结束楼层的选择
        loopView1.setListener(OnItemSelectedListener { index ->
            if (index == 0) {
                loopView4.visibility = View.GONE
                textView.visibility = View.GONE
            } else {
                loopView4.visibility = View.VISIBLE
                textView.visibility = View.VISIBLE
            }
        })

        initLooper(loopView1, listModelLayer, floorIndex1)
        initLooper(loopView2, listFloor1, floorIndex2)
        initLooper(loopView3, listFloor2, floorIndex3)
        initLooper(loopView4, listFloor3, floorIndex4)

        dialog = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), false, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                floorIndex1 = loopView1.selectedItem
                floorIndex2 = loopView2.selectedItem
                floorIndex3 = loopView3.selectedItem

                if(floorIndex1==0){
                    // Floor indices are zero-based, so the floor shown and sent is index + 1. A
                    // single-level choice is rejected only when the current floor exceeds the
                    // total; equal floors pass.
                    if (floorIndex2 + 1 > floorIndex3 + 1){
                        ToastUtils.showShort("当前楼层不能大于总楼层")
                    }else{
                        findViewById<EditText>(R.id.et_house_floor).setText("${floorIndex2 + 1} / ${floorIndex3 + 1} 层")
                        // Single-level format is "0|current|total", with 0 in the first slot. For
                        // example, indices 4 and 17 give "0|5|18".
                        publishRequest?.buildingfloor = "0|"+(floorIndex2 + 1)+"|"+(floorIndex3 + 1)
                        // dismiss is called only after a valid selection, so an invalid one shows
                        // a toast and leaves the sheet open for correction.
                        dialog?.dismiss()
                    }
                }else if(floorIndex1==1){
                    // The end floor is read only for duplex, so a single-level confirm leaves the
                    // previous floorIndex4 unchanged.
                    floorIndex4 = loopView4.selectedItem
                    // Duplex needs start < end <= total. For example, indices 2, 4 and 9 give "3 -
                    // 5 / 10 层" and "3|5|10". A start equal to the end is rejected.
                    if (floorIndex2 + 1 < floorIndex4 + 1 && floorIndex4 + 1 <= floorIndex3 + 1) {
                        findViewById<EditText>(R.id.et_house_floor).setText("${floorIndex2 + 1} - ${floorIndex4 + 1} / ${floorIndex3 + 1} 层")
                        publishRequest?.buildingfloor = "${floorIndex2 + 1}|${floorIndex4 + 1}|${floorIndex3 + 1}"
                        dialog?.dismiss()
                    }else{
                        ToastUtils.showShort("请选择正确楼层")
                    }
                }
            }
        }, ActionSheetFragment.OnCancelListener { })
    }



    private fun chooseThreeLoopView(editText: EditText, tagValue1:List<Tag_val> ,tagValue2: List<Tag_val>, tagValue3: List<Tag_val>, tag: String) {

        var index1 = -1
        var index2 = -1
        var index3 = -1

        val v = LayoutInflater.from(this).inflate(R.layout.custom_three_floor_loop_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view1) as LoopView
        loopView1.setListener() { index -> index1 = index }
        val loopView2 = v.findViewById<View>(R.id.loop_view2) as LoopView
        loopView2.setListener { index -> index2 = index }
        val loopView3 = v.findViewById<View>(R.id.loop_view3) as LoopView
        loopView3.setListener { index -> index3 = index }

        val strings1 = HouseUtils.getTagNames(tagValue1)
        val strings2 = HouseUtils.getTagNames(tagValue2)
        val strings3 = HouseUtils.getTagNames(tagValue3)
        // Any tag other than "housetype" preselects from the taxation indices.
        if (tag == "housetype") {
            initLooper(loopView1, strings1, roomIndex)
            initLooper(loopView2, strings2, hallIndex)
            initLooper(loopView3, strings3, toiletIndex)
        }else{
            initLooper(loopView1, strings1, pricetermIndex)
            initLooper(loopView2, strings2, pricetypeIndex)
            initLooper(loopView3, strings3, taxonlytypeIndex)
        }

        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                index1 = loopView1.getSelectedItem()
                index2 = loopView2.getSelectedItem()
                index3 = loopView3.getSelectedItem()

                // Only "taxation" and "housetype" are handled. Any other tag confirms without
                // storing anything.
                if(tag=="taxation"){
                    pricetermIndex = index1
                    pricetypeIndex = index2
                    taxonlytypeIndex = index3
                    // Stored as "id1|id2|id3" from the three tag lists. The display text is joined
                    // with "/" here but concatenated for housetype.
                    publishRequest?.taxation = tagValue1.get(index1).tag_id+"|"+ tagValue2.get(index2).tag_id+"|"+ tagValue3.get(index3).tag_id
                    editText.setText(strings1[index1]+"/"+strings2[index2]+"/"+ strings3[index3])
                }else if(tag=="housetype"){
                    roomIndex = index1
                    hallIndex = index2
                    toiletIndex = index3
                    publishRequest?.housetype = tagValue1.get(index1).tag_id+"|"+ tagValue2.get(index2).tag_id+"|"+ tagValue3.get(index3).tag_id
                    editText.setText(strings1[index1]+strings2[index2]+strings3[index3])
                }

            }
        }, ActionSheetFragment.OnCancelListener { })
    }




}

package com.jalrarix.xinfangbao.ui.activity.house

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment
import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    private var infoType: Tag_val? = null
    private var isSetCoverOut = false
    private var isSetCoverRoom = false
    private var isSetCoverStyle = false
    private var publishRequest: PublishRentRequest? = null
    private lateinit var viewModel: ReleaseViewModel
    private val roomPicPath = ArrayList<String>()
    private val outdoorPicPath = ArrayList<String>()
    private val houseTypePicPath = ArrayList<String>()
    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()
    // floorIndex1: 0 single floor, 1 duplex, 2 detached house
    private var floorIndex1 = 0
    /**
     * These are 0-based wheel positions, kept between openings so each picker reopens on the last
     * confirmed choice.
     */
    private var floorIndex2 = 0
    private var floorIndex3 = 0
    private var floorIndex4 = 0
    private var roomIndex = 0
    private var hallIndex = 0
    private var toiletIndex = 0

    private fun chooseFloor() {
        var actionSheetFragment: CustomActionSheetFragment? = null
        val loopFloorList1: MutableList<String>
        loopFloorList1 = if (AppConfig.getInstance().userInfo.u_cityCode.equals("nj")) {
            // The third option exists only for "nj" with tag_id "3" or "4". Elsewhere the list has
            // two entries, so index 2 cannot be picked.
            if (infoType?.tag_id.equals("3") || infoType?.tag_id.equals("4")) {
                arrayListOf<String>("单层", "跃层", "独栋")
            } else {
                arrayListOf<String>("单层", "跃层")
            }
        } else {
            arrayListOf<String>("单层", "跃层")
        }
        val loopFloorList2: MutableList<String> = ArrayList()
        val loopFloorList3: MutableList<String> = ArrayList()
        val loopFloorList4: MutableList<String> = ArrayList()
        for (index in 1..99) {
            loopFloorList2.add("" + index)
            loopFloorList3.add("" + index)
            loopFloorList4.add("" + index)
        }
        val floorView = LayoutInflater.from(this).inflate(R.layout.custom_floor_looper_view, null, false)
        val loopFloor1 = floorView.findViewById<LoopView>(R.id_2.loop_view1)
        val loopFloor2 = floorView.findViewById<LoopView>(R.id_2.loop_view2)
        val loopFloor3 = floorView.findViewById<LoopView>(R.id_2.loop_view3)
        val loopFloor4 = floorView.findViewById<LoopView>(R.id_2.loop_view4)
        // Visibility is set from the stored mode before the listener is attached, so the sheet
        // opens with the right wheels shown.
        changeViewStatus(floorView, floorIndex1)
        loopFloor1.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                changeViewStatus(floorView, index)
            }
        })
        initLooper(loopFloor1, loopFloorList1 as java.util.ArrayList<String>, floorIndex1)
        initLooper(loopFloor2, loopFloorList2 as java.util.ArrayList<String>, floorIndex2)
        initLooper(loopFloor3, loopFloorList3 as java.util.ArrayList<String>, floorIndex3)
        initLooper(loopFloor4, loopFloorList4 as java.util.ArrayList<String>, floorIndex4)
        actionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), false,
                floorView, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(returnData: Any?) {
                floorIndex1 = loopFloor1.getSelectedItem()
                floorIndex2 = loopFloor2.getSelectedItem()
                floorIndex3 = loopFloor3.getSelectedItem()
                // floor_type is the 1-based picker option: 1 single, 2 duplex, 3 detached.
                publishRequest?.floor_type = "" + (floorIndex1 + 1)
                if (floorIndex1 == 0) {
                    // The sheet is dismissed only when the floors are valid, so the user can
                    // correct them without reopening it.
                    if (floorIndex2 + 1 > floorIndex3 + 1) {
                        ToastUtils.showShort("当前楼层不能大于总楼层")
                    } else {
                        findViewById<EditText>(R.id_2.et_house_floor).setText("" + (floorIndex2 + 1) + " / " + "" + (floorIndex3 + 1) + " 层")
                        // Wheel positions are 0-based and the wheels list floors 1 to 99, hence
                        // the +1. A single floor is stored as "0|current|total", e.g. floor 5 of
                        // 18 gives "0|5|18".
                        publishRequest?.buildingfloor = "" + 0 + "|" + "" + (floorIndex2 + 1) + "|" + "" + (floorIndex3 + 1)
                        actionSheetFragment?.dismiss()
                    }
                } else if (floorIndex1 == 1) {
                    // floorIndex4 is only read for a duplex. Other modes keep its earlier value,
                    // so the wheel reopens there.
                    floorIndex4 = loopFloor4.getSelectedItem()
                    // The lower floor must be strictly below the upper floor, and the upper floor
                    // may not exceed the total. On failure the sheet stays open.
                    if (floorIndex2 + 1 < floorIndex4 + 1 && floorIndex4 + 1 <= floorIndex3 + 1) {
                        findViewById<EditText>(R.id_2.et_house_floor).setText("" + (floorIndex2 + 1) + " - " + "" + (floorIndex4 + 1) + " / " + "" + (floorIndex3 + 1) + " 层")
                        // A duplex is stored as "lower|upper|total", e.g. floors 3 to 4 of 18 give
                        // "3|4|18".
                        publishRequest?.buildingfloor = "" + (floorIndex2 + 1) + "|" + "" + (floorIndex4 + 1) + "|" + "" + (floorIndex3 + 1)
                        actionSheetFragment?.dismiss()
                    } else {
                        ToastUtils.showShort("请选择正确楼层")
                    }
                } else {
                    // A detached house keeps only the total, e.g. "0|0|3" for 3 floors.
                    publishRequest?.buildingfloor = "" + 0 + "|" + "" + 0 + "|" + "" + (floorIndex3 + 1)
                    findViewById<EditText>(R.id_2.et_house_floor).setText("共" + (floorIndex3 + 1) + "层")
                    actionSheetFragment?.dismiss()
                }
            }
        }, object : ActionSheetFragment.OnCancelListener {
            override fun onCancelClick(returnData: Any?) {

            }
        })
    }

    /**
     * Index 0 shows current and total floors, 1 adds the upper-floor wheel and range text, and
     * anything else shows only the total wheel. Index 0 does not set loop_view3; both other
     * branches make it visible.
     */
    private fun changeViewStatus(floorView: View, index: Int) {
        if (index == 0) {
            floorView.findViewById<TextView>(R.id_2.tv_label1).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id_2.tv_label2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view4).visibility = View.GONE
            floorView.findViewById<TextView>(R.id_2.text_range).visibility = View.GONE
        } else if (index == 1) {
            floorView.findViewById<TextView>(R.id_2.tv_label1).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id_2.tv_label2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view3).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view4).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id_2.text_range).visibility = View.VISIBLE
        } else {
            floorView.findViewById<TextView>(R.id_2.tv_label1).visibility = View.GONE
            floorView.findViewById<TextView>(R.id_2.tv_label2).visibility = View.GONE
            floorView.findViewById<LoopView>(R.id_2.loop_view2).visibility = View.GONE
            floorView.findViewById<LoopView>(R.id_2.loop_view3).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id_2.loop_view4).visibility = View.GONE
            floorView.findViewById<TextView>(R.id_2.text_range).visibility = View.GONE
        }
    }

    /**
     * Only type "housetype" is handled. For any other type the wheels get no items and OK changes
     * nothing.
     */
    private fun chooseThreeLoopView(editText: EditText, list1: List<Tag_val>, list2: List<Tag_val>, list3: List<Tag_val>, type: String) {
        var choice1 = -1
        var choice2 = -1
        var choice3 = -1
        val view = LayoutInflater.from(this).inflate(R.layout.custom_three_floor_loop_view, null, false)
        val loopView1 = view.findViewById<LoopView>(R.id_2.loop_view1)
        loopView1.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice1 = index
            }
        })
        val loopView2 = view.findViewById<LoopView>(R.id_2.loop_view2)
        loopView2.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice2 = index
            }
        })
        val loopView3 = view.findViewById<LoopView>(R.id_2.loop_view3)
        loopView3.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice3 = index
            }
        })
        val list1Names = HouseUtils.getTagNames(list1)
        val list2Names = HouseUtils.getTagNames(list2)
        val list3Names = HouseUtils.getTagNames(list3)
        if (type.equals("housetype")) {
            initLooper(loopView1, list1Names, roomIndex)
            initLooper(loopView2, list2Names, hallIndex)
            initLooper(loopView3, list3Names, toiletIndex)
        }
        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true,
                view, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(returnData: Any?) {
                // The selection is read straight from the wheels, so the -1 defaults and the
                // listener updates above are overwritten here.
                choice1 = loopView1.selectedItem
                choice2 = loopView2.selectedItem
                choice3 = loopView3.selectedItem
                if (type.equals("housetype")) {
                    // The indices are kept so the next opening starts on the last confirmed
                    // choice.
                    roomIndex = choice1
                    hallIndex = choice2
                    toiletIndex = choice3
                    // Stored as "roomId|hallId|toiletId" from tag ids, while the field shows the
                    // three names joined with no separator.
                    publishRequest?.housetype = list1[choice1].tag_id + "|" + list2[choice2].tag_id + "|" + list3[choice3].tag_id
                    editText.setText(list1Names[choice1] + list2Names[choice2] + list3Names[choice3])
                }
            }
        }, object : ActionSheetFragment.OnCancelListener {
            override fun onCancelClick(returnData: Any?) {

            }
        })
    }

    private fun initLooper(loopView: LoopView, list: ArrayList<String>, selectIndex: Int) {
        loopView.setNotLoop()
        loopView.setViewPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(15f), SizeUtils.dp2px(20f), SizeUtils.dp2px(15f))
        loopView.setItems(list)
        loopView.setTextSize(15f)
        loopView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_common_121212))
        loopView.setOuterTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
        loopView.setInitPosition(selectIndex)
    }

    /**
     * This does nothing if publishRequest was never set. Every field below is refreshed from the
     * current inputs on each call.
     */
    internal fun publishHouse() {
        if (publishRequest != null) {
            val title = findViewById<EditText>(R.id_2.et_house_title).text.toString().trim()
            publishRequest!!.tab = "rent"
            val checkNum = findViewById<EditText>(R.id_2.et_check_num).text.toString().trim()
            publishRequest!!.codehf = checkNum
            publishRequest!!.buildarea = getBuildAreaText()
            publishRequest!!.price = getPriceText()
            publishRequest!!.title = title
            publishRequest!!.room_pic = getPicUrl(roomUrlMaps, roomPicPath)
            publishRequest!!.outdoor_pic = getPicUrl(outdoorUrlMaps, outdoorPicPath)
            publishRequest!!.house_type_pic = getPicUrl(houseTypeUrlMaps, houseTypePicPath)
            publishRequest!!.pic1 = getCoverPicPath()
            viewModel.publishHouse(publishRequest!!)
        }
    }

    /**
     * Priority is room, then outdoor, then house type, so if several flags are set the room
     * picture wins. Only the first picture of the chosen group is used. The result is "" when no
     * flag is set or that group is empty.
     */
    private fun getCoverPicPath(): String {
        if (isSetCoverRoom && roomPicPath.size > 0) {
            return getCoverPicUrl(roomUrlMaps, roomPicPath[0])
        } else if (isSetCoverOut && outdoorPicPath.size > 0) {
            return getCoverPicUrl(outdoorUrlMaps, outdoorPicPath[0])
        } else if (isSetCoverStyle && houseTypePicPath.size > 0) {
            return getCoverPicUrl(houseTypeUrlMaps, houseTypePicPath[0])
        }
        return ""
    }

    /**
     * The result is "" for an empty path or when the map holds no non-empty value for that path,
     * so the cover is never a local path.
     */
    private fun getCoverPicUrl(urlMaps: HashMap<String, String>, picPath: String): String {
        if (TextUtils.isEmpty(picPath)) {
            return ""
        }
        return if (TextUtils.isEmpty(urlMaps.get(picPath))) {
            ""
        } else {
            urlMaps.get(picPath)!!
        }
    }

}

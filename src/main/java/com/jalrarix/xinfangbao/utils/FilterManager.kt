/*
 * Builds and shows a full-width filter popup with up to three tag groups, each drawn as a grid of
 * selectable FilterModel items with its own FlowTagAdapter. The two shorter overloads pass null
 * for the missing groups to the six-argument version. That version fills each group through
 * getTagModelList and checkChoose, and hides groups 2 and 3 when isShow rejects them. Choices
 * travel back through the TagModel objects. On confirm, each adapter's choose list is written into
 * filter_tag_val, and the next popup built from the same models marks those keys as selected
 * again.
 */
package com.jalrarix.xinfangbao.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.TagModel
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.adapter.FlowTagAdapter
import com.jalrarix.xinfangbao.view.CustomGridView

object FilterManager {
    fun showFilterPop(
        context: Context,
        view: View,
        tagModel: TagModel,
        listener: OnFilterLister
    ): PopupWindow {
        return showFilterPop(context, view, tagModel, null, null, listener)
    }

    fun showFilterPop(
        context: Context,
        view: View,
        tagModel1: TagModel,
        tagModel2: TagModel?,
        listener: OnFilterLister
    ): PopupWindow {
        return showFilterPop(context, view, tagModel1, tagModel2, null, listener)
    }

    fun showFilterPop(
        context: Context,
        view: View,
        tagModel1: TagModel,
        tagModel2: TagModel?,
        tagModel3: TagModel?,
        listener: OnFilterLister
    ): PopupWindow {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.house_filter_layout, null)
        (contentView.findViewById<View>(R.id.tv_tag1) as TextView).setText(tagModel1.tag_name)

        val adapter = FlowTagAdapter(context)
        val tagModelList = getTagModelList(tagModel1)
        adapter.setItems(tagModelList)
        val gv_first = contentView.findViewById<View>(R.id.flow_tag_view1) as CustomGridView
        gv_first.setAdapter(adapter)
        // The first group is shown even when it has no values; an empty list shows tv_no_data
        // instead.
        contentView.findViewById<TextView>(R.id.tv_no_data).visibility =
            if (tagModelList.size > 0) View.GONE else View.VISIBLE

        var adapter2: FlowTagAdapter? = null

        // A group with no name or no values is hidden along with its title. Its adapter stays
        // null, so the safe calls in the click handlers below skip it.
        if (isShow(tagModel2)) {
            (contentView.findViewById<View>(R.id.tv_tag2) as TextView).text = tagModel2!!.tag_name
            adapter2 = FlowTagAdapter(context)
            adapter2.setItems(getTagModelList(tagModel2))
            val gv_second =
                contentView.findViewById<View>(R.id.flow_tag_view2) as CustomGridView
            gv_second.setAdapter(adapter2)
        } else {
            contentView.findViewById<TextView>(R.id.tv_tag2).visibility = View.GONE
            contentView.findViewById<CustomGridView>(R.id.flow_tag_view2).visibility =
                View.GONE
        }

        var adapter3: FlowTagAdapter? = null

        if (isShow(tagModel3)) {
            (contentView.findViewById<View>(R.id.tv_tag3) as TextView).text = tagModel3!!.tag_name
            adapter3 = FlowTagAdapter(context)
            adapter3.setItems(getTagModelList(tagModel3))
            val gv_three =
                contentView.findViewById<View>(R.id.flow_tag_view3) as CustomGridView
            gv_three.setAdapter(adapter3)
        } else {
            contentView.findViewById<TextView>(R.id.tv_tag3).visibility = View.GONE
            contentView.findViewById<CustomGridView>(R.id.flow_tag_view3).visibility =
                View.GONE
        }
        // context must be an Activity, or this cast throws ClassCastException.
        val mWindowManager = (context as Activity).windowManager
        val metrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(metrics)
        val windowHeight = metrics.heightPixels

        // Height is the screen height minus a fixed dp offset and the status bar, and the same sum
        // is used as the y position, so the bottom edge meets the screen bottom. For example, a
        // 2000 px screen, an offset of about 254 px at density 3 and a 72 px status bar give a
        // height of 1674 and a y of 326.
        val window =
            PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                windowHeight - SizeUtils.dp2px(16 + 22 + 46.5f) - BarUtils.getStatusBarHeight()
            )
        window.showAtLocation(
            view,
            Gravity.TOP,
            0,
            SizeUtils.dp2px(16 + 22 + 46.5f) + BarUtils.getStatusBarHeight()
        )

        // Reset clears each shown group's choose list and resets its adapter, then tells the
        // listener. It leaves the popup open and does not change filter_tag_val.
        contentView.findViewById<TextView>(R.id.tv_no_limit).setOnClickListener {
            adapter.getChooseList().clear()
            adapter2?.chooseList?.clear()
            adapter3?.chooseList?.clear()

            adapter.reset()
            adapter2?.reset()
            adapter3?.reset()
            listener.onResetClick(it)
        }
        // Confirm writes the choose lists into the models in place, then notifies the listener
        // before dismissing. A model passed in whose group was hidden has a null adapter, so it
        // gets a null filter_tag_val.
        contentView.findViewById<TextView>(R.id.tv_ensure).setOnClickListener {
            tagModel1.filter_tag_val = adapter.getChooseList()
            tagModel2?.filter_tag_val = adapter2?.chooseList
            tagModel3?.filter_tag_val = adapter3?.chooseList

            listener.onOkClick(it, tagModel1, tagModel2, tagModel3)
            window.dismiss()
        }

        return window
    }


    /**
     * A null model, an empty tag_name, a null tag_val or an empty tag_val all count as hidden.
     */
    private fun isShow(tagModel: TagModel?): Boolean {
        return !TextUtils.isEmpty(tagModel?.tag_name) && tagModel?.tag_val != null && (tagModel?.tag_val?.size
            ?: 0) > 0
    }


    /**
     * Copies each tag_val entry into a new FilterModel and keeps its position as index. An entry
     * is pre-marked as selected when its key appears in filter_tag_val. A null tag_val yields an
     * empty list.
     */
    private fun getTagModelList(tagModel: TagModel): java.util.ArrayList<FilterModel> {
        val tagModelList = java.util.ArrayList<FilterModel>()

        tagModel.tag_val?.forEachIndexed { index, model ->
            val flowModel = FilterModel()
            flowModel.index = index
            flowModel.value = model.value
            flowModel.key = model.key
            checkChoose(tagModel.filter_tag_val, flowModel)
            tagModelList.add(flowModel)
        }
        return tagModelList
    }

    /**
     * Matches by key only and stops at the first match. A null or empty selection list leaves
     * isSelected unchanged, and this method never sets it to false.
     */
    private fun checkChoose(selectList: java.util.ArrayList<FilterModel>?, model: FilterModel) {
        if (selectList != null && selectList.size > 0) {
            for (selectModel in selectList) {
                if (model.key == selectModel.key) {
                    model.isSelected = true
                    return

                }
            }
        }
    }

    /**
     * onOkClick receives the same TagModel instances that were passed in, already updated with the
     * new choices.
     */
    interface OnFilterLister {
        fun onOkClick(view: View, filter1: TagModel, filter2: TagModel?, filter3: TagModel?)
        fun onResetClick(view: View)

    }
}

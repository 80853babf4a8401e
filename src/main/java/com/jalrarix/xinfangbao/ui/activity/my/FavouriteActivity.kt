/*
 * Lets the user pick up to three districts and up to three channels as tag grids, and saves them
 * through the remote API. loadData decides the start: with no user id, or when the "from" extra is
 * 6, both grids are built at once with nothing selected. Otherwise getPreference first loads the
 * saved choices into selectCitys and selectTypes, then builds the grids. Tag clicks change those
 * two lists, and the save button joins them with commas for updatePreference. Every exit goes
 * through onBackPressed, which returns RESULT_OK.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.RentAllConfigBean
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException

import kotlinx.android.synthetic.main.activity_favourite.*

import javax.inject.Inject

class FavouriteActivity : SingleActivity() {
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    /**
     * Created in the subscribe callback of each request and set back to null by its dismiss
     * listener. The ?. calls cope with it already being gone.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    /**
     * Holds the chosen dist_id values. An empty list means the "不限" (any) tag is the selection.
     * The click handler refuses a fourth entry, but getPreference adds whatever the server returns
     * without that check.
     */
    val selectCitys = ArrayList<String>()
    /**
     * Same rules as selectCitys, holding channel_id values for the type grid.
     */
    val selectTypes = ArrayList<String>()

    override fun initViews(): Int {
        return R.layout.activity_favourite
    }

    override fun loadData() {
        // The builds are posted so they run after layout, when measuredWidth, used for the cell
        // width, has a real value.
        if (TextUtils.isEmpty(AppConfig.getInstance().userId) || intent.getIntExtra("from", -1) == 6) {
            grid_favarea.post { loadCity() }
            grid_favtype.post { loadChannel() }
        } else {
            grid_favtype.post {
                getPreference()
            }
        }
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        // The skip button stays hidden unless "from" is 6. Both skip and the back arrow only call
        // onBackPressed, so nothing is saved.
        tv_nav_right.text = "跳过"
        tv_nav_right.visibility = View.GONE
        nav_layout.setBackgroundColor(Color.WHITE)
        tv_nav_title.text = "偏好设置"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener { onBackPressed() }

        if (intent.getIntExtra("from", -1) == 6) {
            tv_nav_right.visibility = View.VISIBLE
            tv_nav_right.setOnClickListener { onBackPressed() }
        }

        // Joins each list into a comma string. For example, ["3","7"] becomes "3,7," and then
        // "3,7". An empty list gives "", which is sent as is and means no preference.
        btn_favtype.setOnClickListener {
            var dist_id = ""
            selectCitys.forEach {
                dist_id += "$it,"
            }
            // Every element adds a trailing comma, so a non-empty string always ends with one, and
            // this drops it.
            if (!TextUtils.isEmpty(dist_id) && dist_id.lastIndexOf(",") == dist_id.length - 1) {
                dist_id = dist_id.substring(0, dist_id.length - 1)
            }

            var channel_id = ""
            selectTypes.forEach {
                channel_id += "$it,"
            }
            if (!TextUtils.isEmpty(channel_id) && channel_id.lastIndexOf(",") == channel_id.length - 1) {
                channel_id = channel_id.substring(0, channel_id.length - 1)
            }

            updatePreference(dist_id, channel_id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base class setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("InflateParams")
    fun loadCity() {
        val config = AppConfig.getInstance().config
        val district = config.dist

        val dist = RentAllConfigBean.DistBean()
        dist.dist_name = "不限"
        dist.dist_id = ""
        // Index 0 is the "any" entry, so grid child 0 is always the "any" tag. The click handler
        // relies on this when it resets or highlights child 0.
        district.add(0, dist)

        for (i in 0 until district.size) {
            val item = district[i]

            val view = LayoutInflater.from(this).inflate(R.layout.adapter_addcustomertag, null, false)
            val tvTag = view.findViewById<TextView>(R.id.adapter_customertag)
            tvTag.text = item.dist_name
            // The first highlight comes from selectCitys. That list is filled before this runs on
            // the getPreference path and is empty on the others.
            if (selectCitys.contains(item.dist_id)) {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
            } else {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
            }

            if (i == 0 && selectCitys.size == 0) {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
            }

            // Tapping "any" clears every highlight and the list, then highlights only itself.
            // Tapping another tag always unhighlights "any" and toggles that tag. Removing the
            // last choice highlights "any" again.
            view.setOnClickListener {
                if (item.dist_id == "") {
                    for (i1 in 0 until grid_favarea.childCount) {
                        grid_favarea.getChildAt(i1).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                        grid_favarea.getChildAt(i1).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                    }
                    tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                    tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                    selectCitys.clear()
                } else {
                    grid_favarea.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                    grid_favarea.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                    if (selectCitys.contains(item.dist_id)) {
                        tvTag.setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                        tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                        selectCitys.remove(item.dist_id)
                        if (selectCitys.size == 0) {
                            grid_favarea.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                            grid_favarea.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                        }
                    } else {
                        // A fourth new choice shows the "at most 3 items" toast and returns before
                        // any highlight or list change.
                        if (selectCitys.size == 3) {
                            Toast.makeText(this, "最多可选择3项", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                        tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                        selectCitys.add(item.dist_id)
                    }
                }
            }
            val params = androidx.gridlayout.widget.GridLayout.LayoutParams()
            // Width is (gridWidth − 3×10dp) / 3. For example, a 1080px grid at 3× density gives
            // (1080 − 90) / 3 = 330px. With 5dp margins on each side, three cells fill the row.
            // Item i goes to column i % 3 and row i / 3, so i = 4 sits at row 1, column 1.
            params.width = (grid_favtype.measuredWidth - SizeUtils.dp2px(10f) * 3) / 3
            params.height = SizeUtils.dp2px(44f)
            params.leftMargin = SizeUtils.dp2px(5f)
            params.rightMargin = SizeUtils.dp2px(5f)
            params.columnSpec = androidx.gridlayout.widget.GridLayout.spec(i % 3)
            params.rowSpec = androidx.gridlayout.widget.GridLayout.spec(i / 3)
            grid_favarea.addView(view, params)
        }
    }

    @SuppressLint("InflateParams")
    fun loadChannel() {
        val config = AppConfig.getInstance().config
        val channel = config.channel

        val channelBean = RentAllConfigBean.ChannelBean()
        channelBean.channel_name = "不限"
        channelBean.channel_id = ""
        channel.add(0, channelBean)

        for (i in 0 until channel.size) {
            val item = channel[i]

            val view = LayoutInflater.from(this).inflate(R.layout.adapter_addcustomertag, null, false)
            val tvTag = view.findViewById<TextView>(R.id.adapter_customertag)
            tvTag.text = item.channel_name
            if (selectTypes.contains(item.channel_id)) {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
            } else {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
            }

            if (i == 0 && selectTypes.size == 0) {
                tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
            }

            view.setOnClickListener {
                if (item.channel_id == "") {
                    for (i1 in 0 until grid_favtype.childCount) {
                        grid_favtype.getChildAt(i1).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                        grid_favtype.getChildAt(i1).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                    }
                    tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                    tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                    selectTypes.clear()
                } else {
                    grid_favtype.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                    grid_favtype.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                    if (selectTypes.contains(item.channel_id)) {
                        tvTag.setTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
                        tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor)
                        selectTypes.remove(item.channel_id)
                        if (selectTypes.size == 0) {
                            grid_favtype.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                            grid_favtype.getChildAt(0).findViewById<TextView>(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                        }
                    } else {
                        // Like the district grid, this caps the choice at three channels.
                        if (selectTypes.size == 3) {
                            Toast.makeText(this, "最多可选择3项", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        tvTag.setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
                        tvTag.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel)
                        selectTypes.add(item.channel_id)
                    }
                }
            }
            val params = androidx.gridlayout.widget.GridLayout.LayoutParams()
            params.width = (grid_favtype.measuredWidth - SizeUtils.dp2px(10f) * 3) / 3
            params.height = SizeUtils.dp2px(44f)
            params.leftMargin = SizeUtils.dp2px(5f)
            params.rightMargin = SizeUtils.dp2px(5f)
            params.columnSpec = androidx.gridlayout.widget.GridLayout.spec(i % 3)
            params.rowSpec = androidx.gridlayout.widget.GridLayout.spec(i / 3)
            grid_favtype.addView(view, params)
        }
    }

    // 查询
    private fun getPreference() {
        // The four lambdas are onNext, onError, onComplete and onSubscribe. onSubscribe runs first
        // and opens the loading dialog before the response arrives.
        retrofitImpl!!.showPreference("showPreference")
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe({
                    loadingDialog?.close()
                    // Empty strings are skipped, so the lists stay empty and "any" starts
                    // highlighted. Otherwise "3,7" splits into "3" and "7". The layout field fills
                    // selectTypes.
                    if (!TextUtils.isEmpty(it.dist)) {
                        it.dist.split(",").forEach {
                            selectCitys.add(it)
                        }
                    }
                    if (!TextUtils.isEmpty(it.layout)) {
                        it.layout.split(",").forEach {
                            selectTypes.add(it)
                        }
                    }
                    // The grids are built only after the saved selection has been read, so the
                    // initial highlight reflects it. On failure they are built with nothing selected.
                    grid_favarea.post { loadCity() }
                    grid_favtype.post { loadChannel() }
                }, {
                    // On failure the grids are still built, with no saved selection, so the screen
                    // stays usable.
                    it.printStackTrace()
                    loadingDialog?.close()
                    grid_favarea.post { loadCity() }
                    grid_favtype.post { loadChannel() }
                }, {}, {
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog!!.setDialogDismissListener { loadingDialog = null }
                    // A failure to show the dialog is only logged, so the request still goes
                    // ahead.
                    try {
                        loadingDialog!!.show(this)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
    }

    // 修改
    private fun updatePreference(dist_id: String, channel_id: String) {
        // The button sends the joined id strings. On success the server's message is shown and the
        // screen closes once the dialog is dismissed. On error the message is shown but the screen
        // stays open.
        retrofitImpl!!.updatePreference("modifyPreference", dist_id, channel_id)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe({
                    // The dismiss listener set at subscribe time is replaced before closing.
                    // Dismissing the message dialog then also calls onBackPressed.
                    loadingDialog?.setDialogDismissListener {
                        onBackPressed()
                        loadingDialog = null
                    }
                    loadingDialog?.closeWithText(it.message)
                }, {
                    it.printStackTrace()
                    // A NetworkException shows its own message. Any other error shows the generic
                    // "network error, please try again later" text.
                    if (it is NetworkException) loadingDialog?.closeWithText(it.message)
                    else loadingDialog?.closeWithText("网络异常，请稍后再试")
                }, {}, {
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog?.setDialogDismissListener { loadingDialog = null }
                    try {
                        loadingDialog?.show(this)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
    }

    override fun onBackPressed() {
        // The result is RESULT_OK with an empty Intent whether or not a save happened, so the
        // caller cannot tell a skip from a save by the result code.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}

/*
 * Shows a list of ZcResponse records in a RecyclerView, one card per record, and turns each card's
 * action labels into buttons that call a FieldOperation. The adapter inflates adapter_field rows
 * and passes each bound record to FieldViewHolder.setData. That method fills the text fields,
 * makes the name/phone line copy to the clipboard, and makes a tap on the card open
 * CustomerBaobeiDetailActivity. For each non-empty confirm, shPass or shFailed label it adds a
 * button whose tap sends the paired method name to click, which turns it into one FieldOperation
 * call keyed by the record's ids.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZcResponse
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity
import com.jalrarix.xinfangbao.ui.fragment.FieldOperation

import kotlinx.android.synthetic.main.adapter_field.view.*

import java.util.ArrayList

/**
 * The list is read by position on every bind, so changes to beans only show once the adapter is
 * notified; impl is handed to every holder it creates.
 */
class FieldAdapter(val context: Context, val beans: ArrayList<ZcResponse>, val impl: FieldOperation) : RecyclerView.Adapter<FieldAdapter.FieldViewHolder>() {

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        holder.setData(beans[position])
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.adapter_field, parent, false)
        return FieldViewHolder(inflate, impl)
    }

    /**
     * Being inner, the holder uses the adapter's context for the toast and for starting the detail
     * activity.
     */
    inner class FieldViewHolder(itemView: View, val impl: FieldOperation) : RecyclerView.ViewHolder(itemView) {

        fun setData(response: ZcResponse) {
            itemView.tv_adapter_field_namephone.text = response.cm_name + " · " + response.cm_phone
            itemView.tv_adapter_field_namephone.setOnClickListener {
                // Copies the name and phone joined by a single space, not the " · " separator
                // shown on screen.
                val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(response.cm_name + " " + response.cm_phone)
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
            itemView.tv_adapter_field_statue.text = response.nowDesc
            itemView.tv_adapter_field_housename.text = response.lp_name
            itemView.tv_adapter_field_housetime.text = response.create_time
            // Only an exactly empty kcp_name picks the shorter two-part line; any other value is
            // appended as a third part.
            if (response.kcp_name == "") {
                itemView.tv_adapter_field_customer.text = response.ag_name + " · " + response.ag_phone
            } else {
                itemView.tv_adapter_field_customer.text = response.ag_name + " · " + response.ag_phone + " · " + response.kcp_name
            }
            itemView.tv_adapter_field_mark.text = "备注：" + response.remark
            // The label text is set first, but the whole line is hidden when remark is null or
            // empty.
            if (TextUtils.isEmpty(response.remark)) {
                itemView.tv_adapter_field_mark.visibility = View.GONE
            } else {
                itemView.tv_adapter_field_mark.visibility = View.VISIBLE
            }
            // Recycled holders still carry the buttons from their previous record, so they are
            // cleared before new ones are added.
            itemView.tv_adapter_field_oper.removeAllViews()
            itemView.setOnClickListener {
                val intent = Intent(context, CustomerBaobeiDetailActivity::class.java)
                intent.putExtra("come_from", "zc")
                intent.putExtra("cp_id", response.cp_id)
                context.startActivity(intent)
            }

            // One params instance is shared by every button added below: 24dp high with a 10dp
            // right margin, and width fitting the label.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = SizeUtils.dp2px(24f)
            layoutParams.rightMargin = SizeUtils.dp2px(10f)

            // Buttons are added in a fixed order (confirm, then shPass, then shFailed), and each
            // one appears only when its label is non-empty.
            if (!TextUtils.isEmpty(response.confirm)) {
                val textView = TextView(itemView.context)
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.shape_rounded_corner_line_gray)
                textView.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
                textView.text = response.confirm
                itemView.tv_adapter_field_oper.addView(textView, layoutParams)
                // The confirm button is disabled only when its method is confirmReview and
                // msgConfirm is "1", so its click listener does not fire in that case.
                textView.isEnabled = !(response.confirm_method == "confirmReview" && response.msgConfirm == "1")
                textView.setOnClickListener {
                    click(response.confirm_method, response)
                }
            }

            if (!TextUtils.isEmpty(response.shPass)) {
                val textView = TextView(itemView.context)
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.shape_rounded_corner_line_gray)
                textView.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
                textView.text = response.shPass
                itemView.tv_adapter_field_oper.addView(textView, layoutParams)
                textView.setOnClickListener {
                    click(response.shPass_method, response)
                }
            }

            if (!TextUtils.isEmpty(response.shFailed)) {
                val textView = TextView(itemView.context)
                textView.gravity = Gravity.CENTER
                textView.setBackgroundResource(R.drawable.shape_rounded_corner_line_gray)
                textView.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
                textView.text = response.shFailed
                itemView.tv_adapter_field_oper.addView(textView, layoutParams)
                textView.setOnClickListener {
                    click(response.shFailed_method, response)
                }
            }

            // If none of the three labels is set, no buttons were added, so the empty container is
            // hidden.
            if (TextUtils.isEmpty(response.confirm) && TextUtils.isEmpty(response.shPass) && TextUtils.isEmpty(response.shFailed)) {
                itemView.tv_adapter_field_oper.visibility = View.GONE
            } else {
                itemView.tv_adapter_field_oper.visibility = View.VISIBLE
            }
        }

        // Dispatches the method name supplied with the item to the matching operation
        fun click(methodName: String, response: ZcResponse) {
            // A name not in this list does nothing. confirmDKPass also passes report_type, turned
            // into a String by concatenation, and sendVercode passes three ids where every other
            // call passes only cp_id.
            when (methodName) {
                "sendVercode" -> impl.sendVercode(response.cp_id, response.lp_id, response.cm_id)
                "confirmDKPass" -> impl.confirmDKPass(response.cp_id, "" + response.report_type)
                "confirmDKFailed" -> impl.confirmDKFailed(response.cp_id)
                "startDaikan" -> impl.startDaikan(response.cp_id)
                "startQianyue" -> impl.startQianyue(response.cp_id)
                "confirmQYPass" -> impl.confirmQYPass(response.cp_id)
                "confirmQYFailed" -> impl.confirmQYFailed(response.cp_id)
                "startJieyong" -> impl.startJieyong(response.cp_id)
                "confirmJYPass" -> impl.confirmJYPass(response.cp_id)
                "confirmJYFailed" -> impl.confirmJYFailed(response.cp_id)
                "confirmReview" -> impl.confirmReview(response.cp_id)
                "confirmAuditPass" -> impl.confirmAuditPass(response.cp_id)
                "confirmAuditFailed" -> impl.confirmAuditFailed(response.cp_id)
            }
        }
    }
}

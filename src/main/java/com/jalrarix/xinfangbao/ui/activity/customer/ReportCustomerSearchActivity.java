/*
 * Fills the base search screen's list from the intent, then supplies what that screen asks for:
 * its history key, hint and no-result texts, the name-or-phone test that decides which customers
 * match a key, and an adapter over searchList. The adapter's pick callback closes the screen with
 * the chosen customer.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.ui.adapter.ReportCustomerAdapter;

import java.util.ArrayList;

/**
 * Searches the customers handed over by MyCustomerBaobeiListActivity ("customerList"; "cm_id"
 * marks the chosen one) by name or phone; a pick returns RESULT_OK with "cm_id", "customer_name"
 * and "customer_phone".
 */
public class ReportCustomerSearchActivity extends LocalSearchActivity<ReportCustomerResponse> {

    @SuppressWarnings("unchecked")
    @Override
    public void initParams() {
        // The cast is unchecked, so the extra is simply taken as an ArrayList of
        // ReportCustomerResponse. A missing extra gives null and leaves list empty.
        ArrayList<ReportCustomerResponse> customers = (ArrayList<ReportCustomerResponse>) getIntent().getSerializableExtra("customerList");
        if (customers != null) {
            list.addAll(customers);
        }
        // The list is filled before the super call, so it already holds the customers when the
        // base step runs.
        super.initParams();
    }

    @Override
    String historyKey() {
        return "customer_report_search_history_data";
    }

    @Override
    String hint() {
        return "请输入客户姓名、手机号码";
    }

    @Override
    String noResultText() {
        return "未找到相关客户";
    }

    @Override
    boolean matches(ReportCustomerResponse item, String key) {
        // This is a case-sensitive substring test on either field: key "138" matches phone
        // "13800001111". An empty key matches every customer, since contains("") is true.
        return item.getCm_name().contains(key) || item.getCm_phone().contains(key);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new ReportCustomerAdapter(this, searchList, getIntent().getStringExtra("cm_id"), (cmId, name, phone) -> {
            Intent intent = new Intent();
            intent.putExtra("cm_id", cmId);
            intent.putExtra("customer_name", name);
            intent.putExtra("customer_phone", phone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}

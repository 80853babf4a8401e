/*
 * Searches, in memory, the contacts that CustomerMailListActivity put in the "contactList" extra,
 * using the shared LocalSearchActivity flow. A contact matches when its name or its number
 * contains the key. A pick returns the name and phone with RESULT_OK, which the list screen passes
 * on to its own caller.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.bean.ContactsBean;
import com.jalrarix.xinfangbao.ui.adapter.CustomerMailAdapter;

import java.util.ArrayList;

/**
 * Searches the contacts handed over by CustomerMailListActivity ("contactList") by name or
 * number; a pick returns RESULT_OK with "customer_name" and "customer_phone".
 */
public class CustomerMailSearchActivity extends LocalSearchActivity<ContactsBean> {

    @Override
    void bindViews() {
        ButterKnife.bind(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initParams() {
        // A missing extra leaves the list empty, so every search finds nothing. The list is filled
        // before super.initParams sets up searching.
        ArrayList<ContactsBean> contacts = (ArrayList<ContactsBean>) getIntent().getSerializableExtra("contactList");
        if (contacts != null) {
            list.addAll(contacts);
        }
        super.initParams();
    }

    @Override
    String historyKey() {
        return "customer_mail_search_history_data";
    }

    @Override
    String hint() {
        return "请输入联系人姓名、手机号码";
    }

    @Override
    String noResultText() {
        return "未找到相关联系人";
    }

    @Override
    boolean matches(ContactsBean item, String key) {
        // Plain substring test, case-sensitive; for example, the key "456" matches a contact whose
        // number is "1234567890".
        return item.getName().contains(key) || item.getPhone().contains(key);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        // Uses the same adapter as the contact list, with the same name to mark, so results look
        // identical there.
        return new CustomerMailAdapter(this, searchList, getIntent().getStringExtra("contact_name"), (name, phone) -> {
            Intent intent = new Intent();
            intent.putExtra("customer_name", name);
            intent.putExtra("customer_phone", phone);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}

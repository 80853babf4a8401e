/*
 * Reads the phone's contacts, one entry per number, and lists them for picking a customer.
 * loadData either reads the contacts at once or asks for READ_CONTACTS first and reads them in
 * onRequestPermissionsResult. Both a pick in the list and a pick on the search screen end in
 * choose, which returns the name and phone with RESULT_OK and finishes. The contacts list is
 * filled once, and it feeds both the adapter and the search screen.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ContactsBean;
import com.jalrarix.xinfangbao.ui.adapter.CustomerMailAdapter;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;

/**
 * Picks a customer from the phone's contacts (extra "contact_name" marks the contact with that
 * name); returns RESULT_OK with "customer_name" and "customer_phone". The search icon searches the
 * contacts by name or number.
 */
public class CustomerMailListActivity extends SingleActivity {

    /**
     * Kept apart from the permission request code; the two arrive through different callbacks.
     */
    private static final int REQUEST_SEARCH = 1013;
    private static final int REQUEST_CONTACTS_PERMISSION = 1;

    /**
     * Filled only by readContacts, and shared with the adapter and with the search screen's
     * intent.
     */
    private final ArrayList<ContactsBean> contacts = new ArrayList<>();
    private CustomerMailAdapter adapter;
    private SwipyRefreshLayout swipyList;
    private LinearLayout layoutNoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_customer_report_customer;
    }

    @Override
    public void initParams() {
        ImageButton navLeft = findViewById(R.id.ib_nav_left);
        navLeft.setVisibility(View.VISIBLE);
        navLeft.setImageResource(R.mipmap.ic_black_left_arrow);
        navLeft.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_nav_title)).setText("通讯录");
        ImageButton navRight = findViewById(R.id.ib_nav_right);
        navRight.setVisibility(View.VISIBLE);
        navRight.setImageResource(R.mipmap.search_gray);
        navRight.setOnClickListener(v -> {
            Intent intent = new Intent(this, CustomerMailSearchActivity.class);
            // The search screen gets the contacts already read, plus the same name to mark, so it
            // needs no permission of its own.
            intent.putExtra("contactList", contacts);
            intent.putExtra("contact_name", getIntent().getStringExtra("contact_name"));
            startActivityForResult(intent, REQUEST_SEARCH);
        });

        swipyList = findViewById(R.id.swipy_customer_simple_list);
        // Pull-to-refresh is turned off because the contacts are read once, in loadData or after
        // the permission is granted.
        swipyList.setEnabled(false);
        layoutNoList = findViewById(R.id.layout_no_customer_simple_list);
        RecyclerView list = findViewById(R.id.rv_customer_simple_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The name from the caller lets the adapter mark that contact; picks come back through
        // choose.
        adapter = new CustomerMailAdapter(this, contacts, getIntent().getStringExtra("contact_name"), this::choose);
        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the contacts request is handled here; results for other codes pass through
        // untouched.
        if (requestCode != REQUEST_CONTACTS_PERMISSION) return;
        // An empty grant array, which can happen when the request is interrupted, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        } else {
            Toast.makeText(this, "请授予读取通讯录权限", Toast.LENGTH_SHORT).show();
            // Shows the empty state so a denial leaves a visible "no list" screen rather than a
            // blank one.
            showList();
        }
    }

    /**
     * Every number of every contact, by name; spaces and dashes are dropped from the numbers.
     */
    private void readContacts() {
        // Cleared first so that reading again cannot duplicate entries.
        contacts.clear();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Rows are sorted by display name, and a contact with several numbers gives several rows.
        // The try-with-resources closes the cursor and also accepts a null one, which the loop
        // guards against.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the name and 1 is the number.
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows missing a name or a number are skipped.
                if (name == null || phone == null) continue;
                // Spaces and dashes are removed; for example, "123-456 7890" becomes "1234567890".
                contacts.add(new ContactsBean(name, phone.replaceAll("[\\s-]", "")));
            }
        }
        showList();
    }

    private void showList() {
        // With no contacts, the list container is hidden and the empty layout is shown instead.
        swipyList.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        layoutNoList.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void choose(String name, String phone) {
        Intent intent = new Intent();
        intent.putExtra("customer_name", name);
        intent.putExtra("customer_phone", phone);
        // The caller reads customer_name and customer_phone from this intent.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick on the search screen is passed on through choose, so the caller gets one result
        // with the same extras whichever screen the pick came from.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            choose(data.getStringExtra("customer_name"), data.getStringExtra("customer_phone"));
        }
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }
}

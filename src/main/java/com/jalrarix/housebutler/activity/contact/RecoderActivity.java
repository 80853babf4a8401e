/*
 * Hosts a two-tab screen that puts either a Fragment_Recentcall or a Fragment_Contacts into one
 * container and tags each fragment with its tab name. The string field type records which tab is
 * showing. The search key, the search button and clearing the search box all look up the fragment
 * by that same tag and pass it the box text through matchCustomer. A "phone" extra opens the
 * recent-call tab with that number already set on the fragment. Finishing always reports RESULT_OK
 * to the caller.
 */
package com.jalrarix.housebutler.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.xinfangbao.R;

public class RecoderActivity extends FragmentActivity implements View.OnClickListener {

	private EditText vSearch;
	Topbar topbar;
	private TextView txt_main_recentcall;
	private TextView txt_main_contacts;
	/**
	 * Must equal the tag of the fragment now in the container, because the search handlers use it
	 * as the lookup tag; if they differ, no fragment is found. It starts as "recentcall" to match
	 * the fragment that onCreate adds.
	 */
	String type = "recentcall";

	public TextView getTxt_main_recentcall() {
		return txt_main_recentcall;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recoder);
		topbar = (Topbar) findViewById(R.id.type_name);
		topbar.setTitle("通讯录");
		// Final so the listeners below can use it; they always find the current fragment through
		// it by tag rather than holding a reference.
		final FragmentManager mmanager = getSupportFragmentManager();
		FragmentTransaction mtrainTransaction = mmanager.beginTransaction();
		Fragment_Recentcall mFragment_Recentcall = new Fragment_Recentcall();
		// The "recentcall" tag is what type and the search handlers look up; replace leaves only
		// this fragment in the container.
		mtrainTransaction.replace(R.id.Connect_framelayout, mFragment_Recentcall, "recentcall");
		mtrainTransaction.commit();
		txt_main_contacts = (TextView) findViewById(R.id.txt_main_contacts);
		txt_main_recentcall = (TextView) findViewById(R.id.txt_main_recentcall);
		vSearch = (EditText) findViewById(R.id.searchContent);
		txt_main_contacts.setOnClickListener(this);
		txt_main_recentcall.setOnClickListener(this);

		vSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both the search key and enter start a search; because false is returned, the key
				// event is not consumed and the EditText still handles it.
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
					if (type.equals("contacts")) {
						Fragment_Contacts contacts = (Fragment_Contacts) mmanager.findFragmentByTag("contacts");
						// findFragmentByTag returns null if the commit has not run yet or the
						// other tab is showing, and the search is then skipped.
						if (contacts != null) {
							contacts.matchCustomer(vSearch.getText().toString(), v);
						}
					} else if (type.equals("recentcall")) {
						Fragment_Recentcall mrecentcall = (Fragment_Recentcall) mmanager.findFragmentByTag("recentcall");
						if (mrecentcall != null) {
							mrecentcall.matchCustomer(vSearch.getText().toString(), v);
						}
					}

				}
				return false;
			}
		});
		vSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box starts a search, passing "" to matchCustomer; other edits do
				// nothing until the search key or button is used.
				if (s == null || "".equals(s.toString())) {
					if (type.equals("contacts")) {
						Fragment_Contacts contacts = (Fragment_Contacts) mmanager.findFragmentByTag("contacts");
						if (contacts != null) {
							contacts.matchCustomer(vSearch.getText().toString(), vSearch);
						}
					} else if (type.equals("recentcall")) {
						Fragment_Recentcall recentcall = (Fragment_Recentcall) mmanager.findFragmentByTag("recentcall");
						if (recentcall != null) {
							recentcall.matchCustomer(vSearch.getText().toString(), vSearch);
						}
					}
				}

			}
		});
		findViewById(R.id.search_Btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("contacts")) {
					Fragment_Contacts contacts = (Fragment_Contacts) mmanager.findFragmentByTag("contacts");
					if (contacts != null) {
						contacts.matchCustomer(vSearch.getText().toString(), v);
					}
				} else if (type.equals("recentcall")) {
					Fragment_Recentcall recentcall = (Fragment_Recentcall) mmanager.findFragmentByTag("recentcall");
					if (recentcall != null) {
						recentcall.matchCustomer(vSearch.getText().toString(), v);
					}
				}
			}
		});
		// Runs after the default tab was committed, so Jump replaces that fragment with one
		// carrying the number.
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("phone")) {
			String tel = intent.getStringExtra("phone");
			Jump(tel);
		}
	}

	@Override
	public void onClick(View v) {
		FragmentManager mmanager = getSupportFragmentManager();
		FragmentTransaction mtrainTransaction = mmanager.beginTransaction();
		// Both fragments are built on every click, but only the one for the clicked tab is
		// committed.
		Fragment_Contacts contacts = new Fragment_Contacts();
		Fragment_Recentcall recentcall = new Fragment_Recentcall();
		switch (v.getId()) {
		case R.id.txt_main_recentcall:
			recentcall.type = 0;
			txt_main_recentcall.setBackgroundResource(R.drawable.bg_pptit_on);
			txt_main_contacts.setBackgroundResource(R.drawable.bg_pptit);
			mtrainTransaction.replace(R.id.Connect_framelayout, recentcall, "recentcall");
			mtrainTransaction.commit();
			// Set together with the committed tag so later searches reach the fragment that was
			// just shown.
			type = "recentcall";
			break;
		case R.id.txt_main_contacts:
			txt_main_contacts.setBackgroundResource(R.drawable.bg_pptit_on);
			txt_main_recentcall.setBackgroundResource(R.drawable.bg_pptit);
			mtrainTransaction.replace(R.id.Connect_framelayout, contacts, "contacts");
			mtrainTransaction.commit();
			type = "contacts";
			break;
		default:
			break;
		}

	}

	/**
	 * Shows a new recent-call fragment with type 1 and the given number, set before commit, and
	 * highlights that tab; type is not changed here, and when called from onCreate it already
	 * reads "recentcall".
	 */
	public void Jump(String tel) {
		FragmentManager mmanager = getSupportFragmentManager();
		FragmentTransaction mtrainTransaction = mmanager.beginTransaction();
		Fragment_Recentcall recentcall = new Fragment_Recentcall();
		recentcall.type = 1;
		recentcall.tel = tel;
		txt_main_recentcall.setBackgroundResource(R.drawable.bg_pptit_on);
		txt_main_contacts.setBackgroundResource(R.drawable.bg_pptit);
		mtrainTransaction.replace(R.id.Connect_framelayout, recentcall, "recentcall");
		mtrainTransaction.commit();
	}

	@Override
	public void finish() {
		// Set before super.finish so the caller gets RESULT_OK however the screen closes,
		// including a back press, which ends in finish.
		setResult(RESULT_OK);
		super.finish();
	}
}

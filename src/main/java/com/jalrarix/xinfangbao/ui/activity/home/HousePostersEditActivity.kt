/*
 * An Android screen for editing a house poster's PosterContentData, which arrives as a
 * serializable "data" extra and goes back to the caller the same way with RESULT_OK. initParams
 * fills the inputs and checkboxes from the data and wires their listeners. Each optional field
 * (area, price, room, size) can be edited only while its checkbox is on, and turning one on first
 * needs a non-blank theme. checkInputData copies the trimmed input back into mData and must pass
 * before preview or save. Tapping the background image opens a picker (request 10), crops the
 * chosen image (request 11) and stores and shows the cropped path.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.KeyboardUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData
import com.lanberen.commonlibrary.views.ClearEditText
import com.lanberen.imagelibrary.commonutils.Utils
import com.lanberen.imagelibrary.photopicker.PhotoPickerActivity

class HousePostersEditActivity : BaseAppActivity() {
    companion object {
        /**
         * Starts the editor with request code 1, so the caller gets the edited data under the
         * "data" extra in its own onActivityResult.
         */
        fun open(activity: Activity, posterContentData: PosterContentData) {
            val intent = Intent(activity, HousePostersEditActivity::class.java)
            intent.putExtra("data", posterContentData)
            activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Edited in place: checkInputData writes into this object, and the same object is sent to
     * preview and returned on save.
     */
    private lateinit var mData: PosterContentData

    /**
     * The field that last took focus. It starts as the theme field, so clearLastFocus can always
     * read it.
     */
    private lateinit var mCurInputEdit: EditText
    /**
     * Checkbox paired with mCurInputEdit. It is null while the theme field is current, because the
     * theme has no toggle to turn off.
     */
    private var mCurInputCheckBox: CheckBox? = null

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initViews(): Int {
        return R.layout.activity_house_poster_edit
    }

    override fun initParams() {
        mData = intent.getSerializableExtra("data") as PosterContentData
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_preview).setOnClickListener {
            // Validation runs first and also writes the current input into mData, so the preview
            // shows the latest text.
            if (checkInputData()) HousePostersPreviewActivity.open(this, mData)
        }
        findViewById<SimpleDraweeView>(R.id.iv_poster_bg).setOnClickListener {
            val intent = Intent(this, PhotoPickerActivity::class.java)
            // Limits the picker to one image; its result is handled under request 10.
            intent.putExtra("maxNum", 1)
            startActivityForResult(intent, 10)
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (checkInputData()) {
                val intent = Intent()
                intent.putExtra("data", mData)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // If enabling is refused because the theme is blank, the box is unchecked again. That
        // fires this listener with false, which disables the field and returns true, so the reset
        // does not repeat.
        findViewById<CheckBox>(R.id.rb_area_check).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!editTextInput(findViewById(R.id.et_area), isChecked) && buttonView != null) {
                buttonView.isChecked = false
            }
        }
        findViewById<CheckBox>(R.id.rb_price_check).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!editTextInput(findViewById(R.id.et_price), isChecked) && buttonView != null) {
                buttonView.isChecked = false
            }
        }
        findViewById<CheckBox>(R.id.rb_room_check).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!editTextInput(findViewById(R.id.ed_room), isChecked) && buttonView != null) {
                buttonView.isChecked = false
            }
        }
        findViewById<CheckBox>(R.id.rb_size_check).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!editTextInput(findViewById(R.id.et_size), isChecked) && buttonView != null) {
                buttonView.isChecked = false
            }
        }
        findViewById<EditText>(R.id.ed_house_reduce).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = s?.length
                // Shows the current length against 100, for example 37 characters gives "37/100".
                // The limit is not enforced here.
                findViewById<TextView>(R.id.tv_house_text_num).text = "$count/100"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Set after the watcher is added, so the counter already shows the length of the loaded
        // introduction.
        findViewById<EditText>(R.id.ed_house_reduce).setText(mData.houseIntroduce)
        findViewById<ClearEditText>(R.id.et_theme).setText(mData.houseTheme)
        findViewById<ClearEditText>(R.id.et_area).setText(mData.houseArea)
        findViewById<ClearEditText>(R.id.et_price).setText(mData.housePrice)
        findViewById<ClearEditText>(R.id.ed_room).setText(mData.houseRoom)
        findViewById<ClearEditText>(R.id.et_size).setText(mData.houseSize)
        // Puts the caret at the end of the loaded theme.
        findViewById<ClearEditText>(R.id.et_theme).setSelection(findViewById<ClearEditText>(R.id.et_theme).length())
        mCurInputEdit = findViewById<ClearEditText>(R.id.et_theme)
        findViewById<SimpleDraweeView>(R.id.iv_poster_bg).setImageURI(mData.houseThemeUri, null)
        // The theme cannot be toggled off, and checkInputData always requires it.
        findViewById<CheckBox>(R.id.rb_theme_check).isEnabled = false
        // A checkbox listener above fires only when this assignment changes the box's state. Each
        // fired listener then enables or disables its field. A true flag with a blank theme shows
        // the theme toast and leaves the box unchecked.
        findViewById<CheckBox>(R.id.rb_area_check).isChecked = mData.isShowHouseArea
        findViewById<CheckBox>(R.id.rb_price_check).isChecked = mData.isShowHousePrice
        findViewById<CheckBox>(R.id.rb_room_check).isChecked = mData.isShowHouseRoom
        findViewById<CheckBox>(R.id.rb_size_check).isChecked = mData.isShowHouseSize
        findViewById<ClearEditText>(R.id.et_theme).setFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clearLastFocus(findViewById(R.id.et_theme), null)
            }
        }
        findViewById<ClearEditText>(R.id.et_area).setFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing an optional field is accepted only when the theme is filled in.
                // Otherwise checkTheme sends focus back to the theme.
                if (checkTheme(findViewById<ClearEditText>(R.id.et_area))) clearLastFocus(
                    findViewById(R.id.et_area),
                    findViewById<CheckBox>(R.id.rb_area_check)
                )
            }
        }
        findViewById<ClearEditText>(R.id.et_price).setFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (checkTheme(findViewById<ClearEditText>(R.id.et_price))) clearLastFocus(
                    findViewById(R.id.et_price),
                    findViewById<CheckBox>(R.id.rb_price_check)
                )
            }
        }
        findViewById<ClearEditText>(R.id.ed_room).setFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (checkTheme(findViewById<ClearEditText>(R.id.ed_room))) clearLastFocus(
                    findViewById(R.id.ed_room),
                    findViewById<CheckBox>(R.id.rb_room_check)
                )
            }
        }
        findViewById<ClearEditText>(R.id.et_size).setFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (checkTheme(findViewById<ClearEditText>(R.id.et_size))) clearLastFocus(
                    findViewById(R.id.et_size),
                    findViewById<CheckBox>(R.id.rb_size_check)
                )
            }
        }
    }

    /**
     * Returns false and toasts the theme hint when the theme is blank. Moving focus from the given
     * field back to the theme is posted 200 ms later rather than done inside the focus callback
     * that called this.
     */
    private fun checkTheme(editText: EditText): Boolean {
        var result = true
        if (android.text.TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_theme).text.toString().trim())) {
            result = false
            Toast.makeText(this, findViewById<ClearEditText>(R.id.et_theme).hint, Toast.LENGTH_SHORT).show()
            findViewById<ClearEditText>(R.id.et_theme).postDelayed({
                editText.clearFocus()
                findViewById<ClearEditText>(R.id.et_theme).requestFocusFromTouch()
            }, 200)
        }
        return result
    }

    /**
     * Runs when a field gains focus and does nothing if that field is already current. If the
     * previous field is empty, its checkbox is unchecked, and the checkbox listener then disables
     * that field. Leaving an empty optional field therefore switches it off before the new pair is
     * recorded.
     */
    private fun clearLastFocus(curEditText: EditText, curCheckBox: CheckBox?) {
        if (mCurInputEdit == curEditText) return
        if (mCurInputEdit.length() <= 0) {
            mCurInputCheckBox?.isChecked = false
        }
        mCurInputEdit.clearFocus()
        mCurInputEdit = curEditText
        mCurInputCheckBox = curCheckBox
    }

    /**
     * Enables or disables a field in step with its checkbox. Enabling returns false with no change
     * when the theme is blank, and disabling always returns true. Enabling focuses the field with
     * the caret at the end, and disabling hides the keyboard.
     */
    private fun editTextInput(editText: EditText, input: Boolean): Boolean {
        if (input && !checkTheme(editText)) return false
        editText.isEnabled = input
        editText.isClickable = input
        editText.isFocusable = input
        editText.isFocusableInTouchMode = input
        if (input) {
            editText.requestFocusFromTouch()
            editText.setSelection(editText.length())
        } else {
            editText.clearFocus()
            KeyboardUtils.hideSoftInput(editText)
        }
        return true
    }

    /**
     * A checked item needs non-blank text. An unchecked item passes whatever its text is.
     */
    private fun checkItemOk(editText: EditText, checkBox: CheckBox): Boolean {
        return if (checkBox.isChecked && android.text.TextUtils.isEmpty(
                editText.text.toString().trim()
            )
        ) {
            Toast.makeText(this, editText.hint, Toast.LENGTH_SHORT).show()
            editText.requestFocusFromTouch()
            false
        } else true
    }

    /**
     * Checks the theme, then area, price, room and size, and stops at the first failure so only
     * one toast appears. Each item that passes is written into mData before the next check, so a
     * failure leaves the earlier items already updated. The introduction is saved whether or not
     * validation passes.
     */
    private fun checkInputData(): Boolean {
        var result = true
        if (android.text.TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_theme).text.toString().trim())) {
            result = false
            Toast.makeText(this, findViewById<ClearEditText>(R.id.et_theme).hint, Toast.LENGTH_SHORT).show()
            findViewById<ClearEditText>(R.id.et_theme).requestFocusFromTouch()
        } else {
            mData.houseTheme = findViewById<ClearEditText>(R.id.et_theme).text.toString().trim()
        }
        if (result) {
            if (checkItemOk(findViewById<ClearEditText>(R.id.et_area), findViewById<CheckBox>(R.id.rb_area_check))) {
                mData.isShowHouseArea = findViewById<CheckBox>(R.id.rb_area_check).isChecked
                // The text is kept even when the item is unchecked, so a hidden value survives in
                // mData.
                mData.houseArea = findViewById<ClearEditText>(R.id.et_area).text.toString().trim()
            } else result = false
        }
        if (result) {
            if (checkItemOk(findViewById<ClearEditText>(R.id.et_price), findViewById<CheckBox>(R.id.rb_price_check))) {
                mData.isShowHousePrice = findViewById<CheckBox>(R.id.rb_price_check).isChecked
                mData.housePrice = findViewById<ClearEditText>(R.id.et_price).text.toString().trim()
            } else result = false
        }
        if (result) {
            if (checkItemOk(findViewById<ClearEditText>(R.id.ed_room), findViewById<CheckBox>(R.id.rb_room_check))) {
                mData.isShowHouseRoom = findViewById<CheckBox>(R.id.rb_room_check).isChecked
                mData.houseRoom = findViewById<ClearEditText>(R.id.ed_room).text.toString().trim()
            } else result = false
        }
        if (result) {
            if (checkItemOk(findViewById<ClearEditText>(R.id.et_size), findViewById<CheckBox>(R.id.rb_size_check))) {
                mData.isShowHouseSize = findViewById<CheckBox>(R.id.rb_size_check).isChecked
                mData.houseSize = findViewById<ClearEditText>(R.id.et_size).text.toString().trim()
            } else result = false
        }
        mData.houseIntroduce = findViewById<EditText>(R.id.ed_house_reduce).text.toString().trim()
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picker or crop results are ignored.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 10) {
            val images = data?.getStringArrayListExtra("choiceImages")
            if (!images.isNullOrEmpty()) {
                // Only the first chosen path is cropped, and the crop result comes back as request
                // 11.
                Utils.cropImage(images[0], this, 11, 0f)
            }
        } else if (requestCode == 11) {
            val bundle = data?.extras
            // Stores the cropped file path. The background is then reloaded from houseThemeUri,
            // which is read from mData after this assignment.
            mData.houseLocalImage = bundle!!.getString("path")
            findViewById<SimpleDraweeView>(R.id.iv_poster_bg).setImageURI(mData.houseThemeUri, null)
        }
    }
}

package com.lanberen.nimlibrary.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The chat's input field; emoji go into it as image spans over their text (EmojiUtils). */
class DetectDelEventEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs)

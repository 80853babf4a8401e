package com.lanberen.nimlibrary.ui.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.span.SimpleDraweeSpanTextView

/** A text message's text; BindingAdapters.loadEmojiText turns its web addresses into links. */
class AutoLinkNewSimpleDraweeSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeSpanTextView(context, attrs)

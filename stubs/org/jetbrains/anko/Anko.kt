// Stand-in for Anko (not served): the few view extension properties used here. They are write-only;
// reading one throws AnkoException.
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

open class AnkoException(message: String = "") : RuntimeException(message)

private fun noGetter(): Nothing = throw AnkoException("Property does not have a getter")

var TextView.textColor: Int
    get() = noGetter()
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter()
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var TextView.textResource: Int
    get() = noGetter()
    set(value) = setText(value)

var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

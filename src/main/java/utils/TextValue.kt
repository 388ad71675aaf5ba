package utils

import android.widget.EditText

/** The field's text. */
fun EditText.textValue(): String = text.toString()

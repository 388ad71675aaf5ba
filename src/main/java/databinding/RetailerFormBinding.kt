// SHELL: owned by dash
package databinding

import android.widget.EditText

class RetailerFormBinding(val etCity: EditText, val etState: EditText)

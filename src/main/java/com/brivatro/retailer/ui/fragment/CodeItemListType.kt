/*
 * Captures List<CodeItem> as a Gson type token for deserialization.
 */
package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.CodeItem
import com.google.gson.reflect.TypeToken

class CodeItemListType : TypeToken<List<CodeItem>>() {
}

package com.brivatro.retailer.data.model

/** One entry of a code list that Gson reads through CodeItemListType; no file reads its fields. */
class CodeItem

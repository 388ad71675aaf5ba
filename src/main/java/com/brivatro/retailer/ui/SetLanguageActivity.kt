package com.brivatro.retailer.ui

import base.BaseActivity

/** The language screen that the login screen's language button opens. */
class SetLanguageActivity : BaseActivity()

package com.brivatro.retailer.ui

import base.BaseActivity

/** A screen the dashboard opens by name, with no content of its own. */
class RetailerMainListActivity : BaseActivity()

package com.brivatro.retailer.ui

import base.BaseActivity

/** A screen the dashboard opens by name; nothing of it is in the tree yet. */
class DDActivity : BaseActivity()

// SHELL: owned by dash (stands for RetailerTableActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class RetailerTableActivity : BaseActivity()

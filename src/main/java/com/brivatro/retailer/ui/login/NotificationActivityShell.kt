// SHELL: owned by auth (stands for NotificationActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.login

import base.BaseActivity

class NotificationActivity : BaseActivity()

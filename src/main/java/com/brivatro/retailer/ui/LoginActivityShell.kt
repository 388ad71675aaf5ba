// SHELL: owned by auth (stands for LoginActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class LoginActivity : BaseActivity()

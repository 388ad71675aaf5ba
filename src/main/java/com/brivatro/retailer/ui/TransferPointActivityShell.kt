// SHELL: owned by dash (stands for TransferPointActivity.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui

import base.BaseActivity

class TransferPointActivity : BaseActivity()

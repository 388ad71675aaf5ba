// SHELL: owned by dash
package com.brivatro.retailer.ui

import base.BaseActivity

class RecentActivationActivity : BaseActivity()

// SHELL: owned by kyc
package com.brivatro.retailer.ui

import base.BaseActivity

class MandateDetailsActivity : BaseActivity()

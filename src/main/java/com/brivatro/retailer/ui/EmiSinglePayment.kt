package com.brivatro.retailer.ui

import base.BaseActivity

/** One payment of a loan ("customer_emi_plan" JSON); only opened by name. */
class EmiSinglePayment : BaseActivity()

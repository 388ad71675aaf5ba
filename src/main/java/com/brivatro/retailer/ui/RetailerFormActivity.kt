// SHELL: owned by dash
package com.brivatro.retailer.ui

import androidx.appcompat.app.AppCompatActivity
import databinding.RetailerFormBinding

class RetailerFormActivity : AppCompatActivity() {
    lateinit var binding: RetailerFormBinding
    var countryCode: String = ""
    var stateCode: String = ""
}

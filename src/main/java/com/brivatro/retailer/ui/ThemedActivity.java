/*
 * Sets the app's base theme just after the superclass onCreate, so views that subclasses inflate
 * afterwards use it.
 */
package com.brivatro.retailer.ui;

import android.os.Bundle;

import base.BaseActivity;

import com.bds.retailer.R;

public class ThemedActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.Base_Theme_BrivaTroRetailer);
    }
}

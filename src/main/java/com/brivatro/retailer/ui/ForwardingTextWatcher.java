/*
 * Connects a text field to a CountryListAdapter: after each edit, the full current text is passed
 * to the adapter's filter method. Each callback branches on the action code, but every branch of
 * afterTextChanged makes the same call and the other two callbacks do nothing, so all codes behave
 * the same.
 */
package com.brivatro.retailer.ui;

import android.text.Editable;
import android.text.TextWatcher;

import adapter.CountryListAdapter;

/**
 * Passes the edited text to the adapter's filter.
 */
public final class ForwardingTextWatcher implements TextWatcher {
    public final int action;
    public final CountryListAdapter target;
    
    public ForwardingTextWatcher(CountryListAdapter target, int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        switch (action) {
            case 0:
                // String.valueOf turns a null Editable into the text "null" instead of throwing,
                // so filter always receives a non-null string.
                target.filter(String.valueOf(s));
                break;
            case 1:
                target.filter(String.valueOf(s));
                break;
            case 2:
                target.filter(String.valueOf(s));
                break;
            case 3:
                target.filter(String.valueOf(s));
                break;
            case 4:
                target.filter(String.valueOf(s));
                break;
            default:
                target.filter(String.valueOf(s));
                break;
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing is done before the change, because filtering needs only the finished text.
        switch (action) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing is done during the change either; afterTextChanged runs once the edit is applied
        // and carries out the filtering.
        switch (action) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }
}

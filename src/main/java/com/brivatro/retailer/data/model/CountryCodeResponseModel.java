package com.brivatro.retailer.data.model;

import java.util.ArrayList;

/** The country-code list; the login screen reads it through its getters. */
public class CountryCodeResponseModel implements CountryCodeResult {
    private boolean status;
    private ArrayList<CountryCode> data;

    public boolean getStatus() { return status; }
    public ArrayList<CountryCode> getData() { return data; }
}

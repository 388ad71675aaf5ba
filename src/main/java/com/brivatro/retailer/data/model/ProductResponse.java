package com.brivatro.retailer.data.model;

import java.util.List;

/** The product list shown on the B2B and insurance screens. */
public class ProductResponse {
    private boolean status;
    private List<Product> data;

    public boolean getStatus() { return status; }
    public List<Product> getData() { return data; }
}

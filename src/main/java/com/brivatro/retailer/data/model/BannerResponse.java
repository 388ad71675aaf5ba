package com.brivatro.retailer.data.model;

import java.util.List;

/** The banner slides; callers read it with getStatus()/getData(). */
public class BannerResponse {
    private boolean status;
    private String message;
    private List<Banner> data;

    public boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public List<Banner> getData() { return data; }
}

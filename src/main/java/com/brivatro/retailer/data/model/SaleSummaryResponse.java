package com.brivatro.retailer.data.model;

/** The sale totals; callers read it with getStatus()/getData()/getMessage(). */
public class SaleSummaryResponse {
    private boolean status;
    private String message;
    private SaleSummary data;

    public boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public SaleSummary getData() { return data; }
}

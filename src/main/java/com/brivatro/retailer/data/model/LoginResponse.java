package com.brivatro.retailer.data.model;

/** A plain reply: result ("success"), status ("true") and a message to show. */
public class LoginResponse implements DefaultResponse, AddParentalDeviceModel {
    private String result;
    private String message;
    private String status;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getStatus() { return status; }
}

package com.brivatro.retailer.data.model;

import java.util.List;

/** The version check: whether an update is offered, where it is, and the published releases. */
public class VerifyAppVersionResponse {
    private Boolean status;
    private Boolean isUpdate;
    private String updateUrl;
    private List<AppVersionDetails> data;

    public Boolean getStatus() { return status; }
    public Boolean isUpdate() { return isUpdate; }
    public String getUpdateUrl() { return updateUrl; }
    public List<AppVersionDetails> getData() { return data; }
}

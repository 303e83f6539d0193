/*
 * Carries a base URL, a unique code, an app name and an optional map of extra info. Each value
 * moves through the constructors and accessors unchanged.
 */
package com.dradalor.airbi.descriptors;

import java.util.HashMap;

public class SMSAccountPendingDescriptor {

    /**
     * Starts as null in the no-arg constructor, unlike the code and name beside it.
     */
    private String android_app_base_url;
    private String unique_code;
    private String app_name;

    private HashMap<String, String> additional_info;

    /**
     * Defaults are mixed: the URL and map are null while the two strings are empty, so null checks
     * are needed on the URL and map only.
     */
    public SMSAccountPendingDescriptor() {
        android_app_base_url = null;
        unique_code = "";
        app_name = "";

        additional_info = null;
    }

    /**
     * Keeps the caller's map reference rather than a copy.
     */
    public SMSAccountPendingDescriptor(String android_app_base_url, String unique_code, String app_name,
                                       HashMap<String, String> additional_info ) {
        this.android_app_base_url = android_app_base_url;
        this.unique_code = unique_code;
        this.app_name = app_name;

        this.additional_info = additional_info;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAndroid_app_base_url() {
        return android_app_base_url;
    }

    public void setAndroid_app_base_url(String android_app_base_url) {
        this.android_app_base_url = android_app_base_url;
    }

    public HashMap<String, String> getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(HashMap<String, String> additional_info) {
        this.additional_info = additional_info;
    }
}

/*
 * Holds a unique code, an app name and an optional string map of extra info for an
 * account-creation request. It has no logic: values pass through constructors and accessors
 * unchanged.
 */
package com.dradalor.airbi.descriptors;

import java.util.HashMap;

public class CreateAccountRequestDescriptor {

    private String unique_code;
    private String app_name;

    private HashMap<String, String> additional_info;

    /**
     * The two strings start as empty rather than null, but the map starts as null, so callers must
     * check the map before use.
     */
    public CreateAccountRequestDescriptor() {
        unique_code = "";
        app_name = "";

        additional_info = null;
    }

    /**
     * Stores the map reference itself, so later changes to that map by the caller show through
     * this object.
     */
    public CreateAccountRequestDescriptor(String unique_code, String app_name,
                                    HashMap<String, String> additional_info ) {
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

    public HashMap<String, String> getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(HashMap<String, String> additional_info) {
        this.additional_info = additional_info;
    }
}

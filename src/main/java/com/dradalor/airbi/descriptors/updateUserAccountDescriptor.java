/*
 * Carries a unique code, an app name and a list of string maps for an account update. The values
 * pass through constructors and accessors with no checks.
 */
package com.dradalor.airbi.descriptors;

import java.util.HashMap;
import java.util.List;

public class updateUserAccountDescriptor{

    private String unique_code;
    private String app_name;

    /**
     * Has package access, unlike the two private fields. Each list element is a separate map,
     * while the create and pending descriptors hold a single map.
     */
    List< HashMap<String, String> > additional_info;

    /**
     * Every field starts as null, including the strings that the create-request descriptor sets to
     * empty.
     */
    public updateUserAccountDescriptor() {
        unique_code = null;
        app_name = null;

        additional_info = null;
    }

    /**
     * Keeps the caller's list and its maps by reference.
     */
    public updateUserAccountDescriptor(String unique_code, String app_name,
                                       List< HashMap<String, String> > additional_info ) {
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

    public List< HashMap<String, String> > getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(List< HashMap<String, String> > additional_info) {
        this.additional_info = additional_info;
    }
}

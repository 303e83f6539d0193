/*
 * Holds a verification code with the unique code and app name it belongs to, filled in through the
 * constructors or setters.
 */
package com.dradalor.airbi.descriptors;

public class SMSAccountValidationDescriptor {

    private String verification_code;
    private String unique_code;
    private String app_name;

    /**
     * The verification code starts null while the other two start as empty strings. A caller can
     * therefore tell an unset code from the others by a null check.
     */
    public SMSAccountValidationDescriptor() {
        verification_code = null;
        unique_code = "";
        app_name = "";
    }

    /**
     * Stores all three strings as given, with no checks.
     */
    public SMSAccountValidationDescriptor(String verification_code, String unique_code, String app_name) {
        this.verification_code = verification_code;
        this.unique_code = unique_code;
        this.app_name = app_name;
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

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}

/*
 * Describes an account with a username, password, owner, unique code and a string map of extra
 * payload entries. How the map starts depends on the constructor: the no-arg and both five-value
 * forms take null or the caller's map, while the four-string form creates an empty one.
 * addPayloadElement and removePayloadWithKey both cope with a null map, so entries can be added
 * whichever constructor was used.
 */
package com.dradalor.airbi.descriptors;

import java.util.HashMap;

public class UserAccount {

    private String username;
    private String password;
    private String accountOwner;
    private String unique_code;
    private HashMap<String, String> additional_info;


    /**
     * Every field, map included, starts as null.
     */
    public UserAccount() {
        username = null;
        password = null;
        accountOwner = null;
        unique_code = null;
        additional_info = null;
    }

    /**
     * Leaves the password null, for accounts built without a password.
     */
    public UserAccount(String username, String accountOwner, String unique_code,
                       HashMap<String, String> additional_info) {
        this.password = null;

        this.username = username;
        this.accountOwner = accountOwner;
        this.unique_code = unique_code;
        this.additional_info = additional_info;
    }

    public UserAccount(String username, String password, String accountOwner, String unique_code,
                       HashMap<String, String> additional_info) {
        this.username = username;
        this.password = password;
        this.accountOwner = accountOwner;
        this.unique_code = unique_code;
        this.additional_info = additional_info;
    }

    /**
     * Creates an empty map, so getAdditional_info returns a non-null map right away for objects
     * built this way.
     */
    public UserAccount(String username, String password, String accountOwner, String unique_code) {
        this.username = username;
        this.password = password;
        this.accountOwner = accountOwner;
        this.unique_code = unique_code;
        this.additional_info = new HashMap<>();
    }

    /**
     * Creates the map on first use if it is null. Putting an existing key replaces its value, and
     * HashMap accepts null keys and values.
     */
    public void addPayloadElement(String key, String value){
        if(this.additional_info==null)
            this.additional_info = new HashMap<>();
        this.additional_info.put(key, value);
    }

    /**
     * Returns the removed value. It returns null if the map was never created, if the key is
     * absent, or if the key mapped to null.
     */
    public String removePayloadWithKey(String key){
        if(additional_info==null)
            return null;
        return additional_info.remove(key);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountOwner() {
        return accountOwner;
    }

    public void setAccountOwner(String accountOwner) {
        this.accountOwner = accountOwner;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller alter this account's payload.
     */
    public HashMap<String, String> getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(HashMap<String, String> additional_info) {
        this.additional_info = additional_info;
    }
}

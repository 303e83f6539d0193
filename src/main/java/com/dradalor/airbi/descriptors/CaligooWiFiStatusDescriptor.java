/*
 * Plain holder for a status snapshot: two status strings, an SSID and a flag marking the network
 * as private. The values only move in through the constructors or setters and back out through the
 * getters, with no checks or derived values between them.
 */
package com.dradalor.airbi.descriptors;

public class CaligooWiFiStatusDescriptor {
    private String currentWiFiStatus;
    private String currentMobileStatus;
    private String currentSSID;
    /**
     * Unlike the private fields above, this flag has package access, so other classes in this
     * package can read or write it without the accessor pair.
     */
    boolean isPrivateWiFiNetwork;

    /**
     * Every string starts as null and the flag as false, so callers must null-check the getters
     * until the setters run.
     */
    public CaligooWiFiStatusDescriptor(){
        currentWiFiStatus = null;
        currentMobileStatus = null;
        currentSSID = null;
        isPrivateWiFiNetwork = false;
    }

    public CaligooWiFiStatusDescriptor(String currentWiFiStatus, String currentMobileStatus, String currentSSID, boolean isPrivateWiFiNetwork) {
        this.currentWiFiStatus = currentWiFiStatus;
        this.currentMobileStatus = currentMobileStatus;
        this.currentSSID = currentSSID;
        this.isPrivateWiFiNetwork = isPrivateWiFiNetwork;
    }

    public String getCurrentWiFiStatus() {
        return currentWiFiStatus;
    }

    public void setCurrentWiFiStatus(String currentWiFiStatus) {
        this.currentWiFiStatus = currentWiFiStatus;
    }

    public String getCurrentMobileStatus() {
        return currentMobileStatus;
    }

    public void setCurrentMobileStatus(String currentMobileStatus) {
        this.currentMobileStatus = currentMobileStatus;
    }

    public String getCurrentSSID() {
        return currentSSID;
    }

    public void setCurrentSSID(String currentSSID) {
        this.currentSSID = currentSSID;
    }

    public boolean isPrivateWiFiNetwork() {
        return isPrivateWiFiNetwork;
    }

    /**
     * The setter carries an "Is" prefix that its getter does not.
     */
    public void setIsPrivateWiFiNetwork(boolean isPrivateWiFiNetwork) {
        this.isPrivateWiFiNetwork = isPrivateWiFiNetwork;
    }
}

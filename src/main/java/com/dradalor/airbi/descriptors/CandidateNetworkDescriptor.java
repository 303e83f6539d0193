/*
 * Extends SSIDDescriptor with a signal strength, token data, a logout URL, a MAC verification
 * string and a gateway login response code. Each of the four constructors sets the same starting
 * values for the token-related fields: null strings, a timestamp of 0 and a response code of -1.
 * After that the fields change only through setters.
 */
package com.dradalor.airbi.descriptors;

public class CandidateNetworkDescriptor extends SSIDDescriptor {

    /**
     * Defaults to -100.0 in the two constructors that take no signal value. The other two store
     * the value given.
     */
    private double rssi;
    private String token;
    private String tokenVerificationUrl;
    private long tokenTimestamp;
    private String logoutUrl;
    private String deviceMacAddressVerification;
    /**
     * Starts at -1 in every constructor and changes only through its setter.
     */
    private int gatewayRemoteLoginRespCode;

    /**
     * Passes an empty SSID to the superclass and applies the same defaults as the SSID-only
     * constructor.
     */
    public CandidateNetworkDescriptor(){
        super("");
        rssi =-100.0;
        token=null;
        tokenVerificationUrl=null;
        tokenTimestamp=0;
        logoutUrl=null;
        deviceMacAddressVerification = null;
        gatewayRemoteLoginRespCode = -1;
    }

    public CandidateNetworkDescriptor(String ssid) {
        super(ssid);
        rssi =-100.0;
        token=null;
        tokenVerificationUrl=null;
        tokenTimestamp=0;
        logoutUrl=null;
        deviceMacAddressVerification = null;
        gatewayRemoteLoginRespCode = -1;
    }

    /**
     * Copies SSID, BSSID and type from another descriptor through its getters, so a null argument
     * throws NullPointerException. Any token data the argument holds is not carried over.
     */
    public CandidateNetworkDescriptor(SSIDDescriptor mySSIDDescriptor, double rssi){
        super(mySSIDDescriptor.getSsid(), mySSIDDescriptor.getBssid(), mySSIDDescriptor.getType());
        token=null;
        tokenVerificationUrl=null;
        tokenTimestamp=0;
        logoutUrl=null;
        deviceMacAddressVerification = null;
        gatewayRemoteLoginRespCode = -1;
        this.rssi = rssi;
    }

    /**
     * The argument order puts rssi between bssid and type, while the superclass call takes only
     * ssid, bssid and type.
     */
    public CandidateNetworkDescriptor(String ssid, String bssid, double rssi, String type) {
        super(ssid, bssid, type);
        token=null;
        tokenVerificationUrl=null;
        tokenTimestamp=0;
        logoutUrl=null;
        deviceMacAddressVerification = null;
        gatewayRemoteLoginRespCode = -1;
        this.rssi = rssi;
    }


    public double getRssi() {
        return rssi;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenVerificationUrl() {
        return tokenVerificationUrl;
    }

    public void setTokenVerificationUrl(String tokenVerificationUrl) {
        this.tokenVerificationUrl = tokenVerificationUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public String getDeviceMacAddressVerification() {
        return deviceMacAddressVerification;
    }

    public void setDeviceMacAddressVerification(String deviceMacAddressVerification) {
        this.deviceMacAddressVerification = deviceMacAddressVerification;
    }

    public int getGatewayRemoteLoginRespCode() {
        return gatewayRemoteLoginRespCode;
    }

    public void setGatewayRemoteLoginRespCode(int gatewayRemoteLoginRespCode) {
        this.gatewayRemoteLoginRespCode = gatewayRemoteLoginRespCode;
    }

    /**
     * Returns the value stored by the setter, or 0 if none was set. Nothing here fixes its unit.
     */
    public long getTokenTimestamp() {
        return tokenTimestamp;
    }

    public void setTokenTimestamp(long tokenTimestamp) {
        this.tokenTimestamp = tokenTimestamp;
    }
}

package com.dradalor.airbi.descriptors;

/**
 * A WiFi network by its SSID, with the BSSID and type when they are known.
 */
public class SSIDDescriptor {

    private String ssid;
    private String bssid;
    private String type;

    public SSIDDescriptor(String ssid) {
        this(ssid, null, null);
    }

    public SSIDDescriptor(String ssid, String bssid, String type) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getType() {
        return type;
    }
}

/*
 * Groups four network identifiers as plain strings. They can be filled together through the
 * four-argument constructor or one at a time through setters, and nothing checks their format.
 */
package com.dradalor.airbi.descriptors;

public class MyNetworkInfoDescriptor {
    private String nas_id;
    private String vpn_ip;
    private String ip_address;
    private String mac_address;

    /**
     * All four values start as null until set.
     */
    public MyNetworkInfoDescriptor() {
        nas_id = null;
        vpn_ip = null;
        ip_address = null;
        mac_address = null;
    }

    /**
     * Stores each argument as given, with no parsing or checks on address format.
     */
    public MyNetworkInfoDescriptor(String nas_id, String vpn_ip, String ip_address, String mac_address) {
        this.nas_id = nas_id;
        this.vpn_ip = vpn_ip;
        this.ip_address = ip_address;
        this.mac_address = mac_address;
    }

    public String getNas_id() {
        return nas_id;
    }

    public void setNas_id(String nas_id) {
        this.nas_id = nas_id;
    }

    public String getVpn_ip() {
        return vpn_ip;
    }

    public void setVpn_ip(String vpn_ip) {
        this.vpn_ip = vpn_ip;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }
}

/*
 * Carries a username, a QoS value and a token for a request.
 */
package com.dradalor.airbi.descriptors;

public class QoSRequestDescriptor {
    private String username;
    private String qos;
    private String token;

    /**
     * Leaves qos and token null, so only the username is set.
     */
    public QoSRequestDescriptor(String username) {
        qos = null;
        token = null;
        this.username = username;
    }

    /**
     * This is the only path that sets the token, as no setter for it appears here.
     */
    public QoSRequestDescriptor(String username, String qos, String token){
        this.username = username;
        this.qos = qos;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQos() {
        return qos;
    }

    public void setQos(String qos) {
        this.qos = qos;
    }
}

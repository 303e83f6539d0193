/*
 * Checks two data holders. A candidate network copies SSID, BSSID, type and signal from a scanned
 * descriptor and starts with no token and a response code of -1. A user account's payload map is
 * created on first use and keeps the last value for each key.
 */
package com.dradalor.airbi.descriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DescriptorsTest {

    @Test
    public void candidateTakesTheScannedNetworkAndStartsWithoutToken() {
        CandidateNetworkDescriptor candidate =
                new CandidateNetworkDescriptor(new SSIDDescriptor("Cinema-WiFi", "aa:bb:cc:dd:ee:ff", "WPA2"), -61.5);
        assertEquals("Cinema-WiFi", candidate.getSsid());
        assertEquals("aa:bb:cc:dd:ee:ff", candidate.getBssid());
        assertEquals("WPA2", candidate.getType());
        assertEquals(-61.5, candidate.getRssi(), 0);
        assertNull(candidate.getToken());
        assertEquals(-1, candidate.getGatewayRemoteLoginRespCode());
        // The name-only constructor defaults the signal to -100.
        assertEquals(-100.0, new CandidateNetworkDescriptor("Cinema-WiFi").getRssi(), 0);
    }

    @Test
    public void accountPayloadIsCreatedOnFirstUse() {
        UserAccount account = new UserAccount();
        // Removing from a payload that was never created gives null instead of failing.
        assertNull(account.removePayloadWithKey("seat"));
        account.addPayloadElement("seat", "F12");
        account.addPayloadElement("seat", "F13");
        // A second add with the same key overwrites the first.
        assertEquals("F13", account.getAdditional_info().get("seat"));
        assertEquals("F13", account.removePayloadWithKey("seat"));
        assertNull(account.removePayloadWithKey("seat"));
    }
}

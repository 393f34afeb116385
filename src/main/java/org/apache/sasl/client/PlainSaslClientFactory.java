/*
 * SASL client factory that supports only PLAIN. createSaslClient scans the offered mechanism names
 * in order and returns a PlainSaslClient built from the authorization id and callback handler on
 * the first exact, case-sensitive PLAIN match, or null when nothing matches. getMechanismNames
 * reports PLAIN whatever props contain.
 */
package org.apache.sasl.client;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslClientFactory;
import org.apache.harmony.javax.security.sasl.SaslException;

public class PlainSaslClientFactory implements SaslClientFactory {
    @Override
    public SaslClient createSaslClient(String[] mechanisms,
                                       String authorizationId, String protocol,
                                       String serverName, Map<String, ?> props, CallbackHandler cbh) throws SaslException {
        SaslClient client;
        for (int i = 0; i < mechanisms.length; i++) {
            if (mechanisms[i].equals("PLAIN")) {
                client = new PlainSaslClient(authorizationId, cbh);
                return client;
            }
        }
        client = null;
        return client;
    }

    @Override
    public String[] getMechanismNames(Map<String, ?> props) {
        return new String[]{"PLAIN"};
    }
}

/*
 * Stand-in for the PLAIN SASL client that the XMPP library would have given: made by
 * PlainSaslClientFactory for the authorization id and the handler that supplies the user's name
 * and password. No file calls a SASL step on it, so it has none.
 */
package org.apache.sasl.client;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class PlainSaslClient implements SaslClient {

	public PlainSaslClient(String authorizationId, CallbackHandler handler) {
	}
}

/*
 * Stand-in for Apache Harmony's javax.security.sasl.SaslClient (as bundled with asmack): the
 * client side of one SASL authentication (org.apache.sasl.client.PlainSaslClient); no file calls
 * a member of it.
 */
package org.apache.harmony.javax.security.sasl;

public interface SaslClient {
}

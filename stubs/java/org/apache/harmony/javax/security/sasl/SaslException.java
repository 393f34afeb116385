/*
 * Stand-in for Apache Harmony's javax.security.sasl.SaslException (as bundled with asmack).
 */
package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {
}

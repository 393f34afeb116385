/*
 * Stand-in for Apache Harmony's javax.security.sasl.SaslException (as bundled with asmack).
 */
package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {

	private static final long serialVersionUID = 1L;

	public SaslException() {
	}

	public SaslException(String detail) {
		super(detail);
	}

	public SaslException(String detail, Throwable cause) {
		super(detail, cause);
	}
}

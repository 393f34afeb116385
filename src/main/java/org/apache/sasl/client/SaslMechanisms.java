/*
 * Names of the PLAIN and CRAM-MD5 SASL mechanisms, bare and with a SASL/ prefix.
 */
package org.apache.sasl.client;

/**
 * SASL Mechanisms
 */
public class SaslMechanisms {

    public static final String PLAIN = "PLAIN";
    public static final String SASL_PLAIN = "SASL/PLAIN";
    public static final String CRAM_MD5 = "CRAM-MD5";
    public static final String SASL_CRAM_MD5 = "SASL/CRAM-MD5";
}

/*
 * Stand-in for Apache Harmony's javax.security.auth.callback.CallbackHandler (as bundled with
 * asmack): the same as the platform's, whose Callback types (NameCallback, PasswordCallback, ...)
 * it handles.
 */
package org.apache.harmony.javax.security.auth.callback;

public interface CallbackHandler extends javax.security.auth.callback.CallbackHandler {
}

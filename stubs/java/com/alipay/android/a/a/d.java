/*
 * Stand-in for the RSA helper of the Alipay payment SDK, under the name the app's code calls it
 * by: b(content, key) signs the order text with SHA1withRSA and the Base64 PKCS#8 private key and
 * returns the Base64 signature, or null when the key cannot be used (e.g. an empty key).
 */
package com.alipay.android.a.a;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class d {

	public static String b(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Stand-in for the Easemob chat SDK: the checked exception its chat operations throw.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}

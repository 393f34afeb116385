/*
 * Empty base type that gives subclasses Serializable through inheritance.
 */
package com.ys.android.hixiaoqu.modal;

import java.io.Serializable;

public class BaseModal implements Serializable {

}

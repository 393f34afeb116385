package com.ys.android.hixiaoqu.token;

/**
 * The argument of task.impl.SessionListTask: the session list loads only when one is given.
 */
public class TokenHolder {
}

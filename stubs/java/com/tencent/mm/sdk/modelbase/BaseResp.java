/*
 * Stand-in for the WeChat SDK: WeChat's answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}

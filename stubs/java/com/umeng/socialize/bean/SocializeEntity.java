/*
 * Stand-in for the Umeng social SDK: what a share was about, handed to the share listeners.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}

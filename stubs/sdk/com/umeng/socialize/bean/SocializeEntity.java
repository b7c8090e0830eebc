// Stand-in for the Umeng share SDK's SocializeEntity: the type only; the share a result belongs to.
package com.umeng.socialize.bean;

/**
 * Empty here, unlike Umeng's SocializeEntity, which has members of its own.
 */
public class SocializeEntity {
}

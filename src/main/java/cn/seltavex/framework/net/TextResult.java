/*
 * The three outcomes a result can take: Invalid, Good or Timeout.
 */
package cn.seltavex.framework.net;

public enum TextResult {
	Invalid, Good, Timeout
}

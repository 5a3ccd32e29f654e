/*
 * Turns a config string into a result, with an optional replacement map.
 */
package cn.seltavex.framework.util;

import java.util.HashMap;

public interface StringResolver {

    String resolve(String config);

    String resolve(String config, HashMap replace);

}

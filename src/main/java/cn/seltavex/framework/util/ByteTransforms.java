package cn.seltavex.framework.util;

/**
 * The config file's transform before it is parsed. The file is taken as it is: the bytes come back
 * unchanged.
 */
public final class ByteTransforms {

	public static byte[] transform(byte[] data) {
		return data;
	}
}

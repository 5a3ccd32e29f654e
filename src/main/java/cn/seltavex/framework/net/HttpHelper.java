package cn.seltavex.framework.net;

import java.net.HttpURLConnection;

public interface HttpHelper {
	/**
	 * 建立http连接
	 * @param url 目标文件地址
	 * @return {@code HttpURLConnection}
	 */
	HttpURLConnection openConnection(String url);
	
	/**
	 * 获取http响应码
	 * @param conn {@code HttpURLConnection}
	 * @return http响应码
	 */
	int getResponseCode(HttpURLConnection conn);
	
	/**
	 * 将http请求返回的字节流写入目标文件
	 * @param conn {@code HttpURLConnection}
	 * @param appPath 目标文件地址
	 * @return 成功/失败
	 */
	boolean writeToFile(HttpURLConnection conn, String appPath);
	
	/**
	 * 读取http响应的字节流
	 * @param conn {@code HttpURLConnection}
	 * @return 获取http响应的字节流
	 */
	byte[] readBytes(HttpURLConnection conn);
}

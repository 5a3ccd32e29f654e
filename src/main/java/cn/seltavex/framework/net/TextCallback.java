package cn.seltavex.framework.net;

public interface TextCallback {
	void onResult(String json);
	
	public static final TextCallback NONE = new NoOpTextCallback();
}

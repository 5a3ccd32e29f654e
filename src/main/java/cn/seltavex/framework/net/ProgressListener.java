/*
 * Callback made once per chunk written during a download; NO_OP ignores every call.
 */
package cn.seltavex.framework.net;

/**
 * 下载过程中可使用{@linkplain #onProgress()}进行下载过程的响应.
 * 
 */
public interface ProgressListener {

    /**
     * 默认空实现.
     */
    ProgressListener NO_OP = new NoOpProgressListener();

    void onProgress();
}

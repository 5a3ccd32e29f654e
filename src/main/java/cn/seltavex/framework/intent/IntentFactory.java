package cn.seltavex.framework.intent;

import android.content.Intent;

/**
 * Each call returns a new Intent, so callers may modify it without affecting others.
 */
public interface IntentFactory {

    /**
     * 构造Intent.
     * 
     * @param key
     *            key for a intent,should unique.
     * @return new {@link Intent} instance.
     */
    Intent createIntent(String key);
}

package co.jaldera.framework.view.widget;

/**
 * Told when an LDScrollView has been scrolled to the end of its content.
 */
public interface ScrollListener {

	void onScrollToBottom();
}

/*
 * Reports whether an operation succeeded; NO_OP ignores the report.
 */
package cn.seltavex.framework.callback;

public interface ResultCallback {

	ResultCallback NO_OP = new ResultCallback() {
		@Override
		public void onResult(boolean success) {
		}
	};

	void onResult(boolean success);
}

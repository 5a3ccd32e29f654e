/*
 * Uncaught-exception handler with an empty body: any exception reaching it is dropped without
 * logging.
 */
package co.jaldera.superuser;

/**
 * 静默忽略所有未捕获的异常
 **/
public final class SilentExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}// end uncaughtException

}

package co.jaldera.core.util.common;

/**
 * The unit a download speed is shown in.
 */
public enum SpeedUnit {
	KB, MB
}

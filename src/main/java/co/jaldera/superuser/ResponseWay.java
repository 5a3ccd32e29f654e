package co.jaldera.superuser;

/**
 * How su requests are answered; settings save the constant name, so keep names stable.
 */
public enum ResponseWay {
	Ask, Allow, Deny
}

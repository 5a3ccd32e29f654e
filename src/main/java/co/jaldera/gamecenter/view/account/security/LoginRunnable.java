/*
 * When run, reads the fragment's current password and verify code, encrypts them with the stored
 * uuid through PwdHelper.encrypt, and submits the result with false.
 */
package co.jaldera.gamecenter.view.account.security;

/* package */ final class LoginRunnable implements Runnable {
	
	final AccountFragment owner;
	final String uuid;
	
	/* package */ LoginRunnable(AccountFragment owner, String uuid) {
		this.owner = owner;
		this.uuid = uuid;
	}

	@Override
	public final void run() {
		String pwd = owner.getPassword();
		String verifyCode = owner.verifyCode;
		String dataEncrypted = PwdHelper.encrypt(pwd, uuid, verifyCode);
		owner.submit(dataEncrypted, false);
	}
	
}

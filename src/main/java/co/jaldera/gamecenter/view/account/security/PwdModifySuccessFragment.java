/*
 * Shows the uuid and password passed in through newInstance, and on confirm saves them with
 * AccountManager and closes itself. Both values travel in the fragment's arguments bundle, which
 * Android keeps when it re-creates the fragment.
 */
package co.jaldera.gamecenter.view.account.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.framework.task.TaskHandler;
import co.jaldera.gamecenter.R;
import co.jaldera.gamecenter.model.PageType;
import co.jaldera.gamecenter.utils.FragmentUtils;
import co.jaldera.gamecenter.utils.account.AccountManager;
import co.jaldera.gamecenter.view.common.BaseFragment;

public final class PwdModifySuccessFragment extends BaseFragment 
				implements View.OnClickListener {
	
	public static PwdModifySuccessFragment newInstance(
			String uuid, String pwd) {
		PwdModifySuccessFragment fragment
			= new PwdModifySuccessFragment();
		Bundle args = new Bundle();
		args.putString("_uuid", uuid);
		args.putString("_pwd", pwd);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Requires the arguments set by newInstance; getPwd reads the same bundle under "_pwd".
	 */
	private String getUuid() {
		return getArguments().getString("_uuid");
	}
	
	private String getPwd() {
		return getArguments().getString("_pwd");
	}
	
	private View confirmButton;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gc_frag_modify_pwd_success, container, false);
	}

	@Override
	protected final void onViewReady(View view, Bundle savedInstanceState) {
		super.onViewReady(view, savedInstanceState);
		
		confirmButton = view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		((TextView) view.findViewById(R.id.txt_uuid)).setText(getUuid());
		((TextView) view.findViewById(R.id.txt_pwd)).setText(getPwd());
	}
	
	@Override
	public final void onClick(View v) {
		// Only the confirm button is handled; other clicks are ignored.
		if(v==confirmButton) {
			String uuid = getUuid();
			String pwd = getPwd();
			// The account is stored only on confirm, not when the page opens, so leaving by
			// another route saves nothing.
			AccountManager.getInstance().saveAccount(uuid, pwd);
			FragmentUtils.close(this, false);
		}
	}

	/**
	 * Returns null because this page starts no tasks.
	 */
	@Override
	protected final TaskHandler createTaskHandler() {
		return null;
	}
	
	@Override
	protected final PageType getPageType() {
		return PageType.ModifyPwdSuccess;
	}

}

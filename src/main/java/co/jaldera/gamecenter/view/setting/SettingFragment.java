package co.jaldera.gamecenter.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.common.BaseFragment;

/**
 * Settings: the game center's code reads no setting that the user could change, so the page holds
 * only its title and says so.
 */
public final class SettingFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_setting, container, false);
	}
}

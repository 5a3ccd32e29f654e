package co.jaldera.gamecenter.view.main;

import android.support.v4.app.FragmentActivity;

public class ActMain extends FragmentActivity {
}

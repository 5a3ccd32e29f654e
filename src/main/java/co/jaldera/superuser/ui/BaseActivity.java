/*
 * A FragmentActivity subclass with no members of its own.
 */
package co.jaldera.superuser.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}

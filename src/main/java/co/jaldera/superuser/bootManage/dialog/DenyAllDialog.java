/*
 * Confirmation dialog for the bulk deny. Confirming dismisses the dialog and then runs the
 * supplied action, while cancel or back only dismisses it.
 */
package co.jaldera.superuser.bootManage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import co.jaldera.superuser.R;

public final class DenyAllDialog extends Dialog implements View.OnClickListener {

    private View confirmButton, cancelButton;

    private final Runnable onConfirm;

    public DenyAllDialog(Context context, Runnable onConfirm) {
        super(context, R.style.DialogPanel);

        setContentView(R.layout.dialog_alldeny);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        this.onConfirm = onConfirm;
    }

    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();

            // Runs on the UI thread right after dismissal; ActBootManage passes a DenyAllTask,
            // which returns at once when no app is allowed.
            onConfirm.run();
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here without running the action; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

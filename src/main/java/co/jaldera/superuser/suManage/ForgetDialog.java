/*
 * Asks the user to confirm forgetting one app's stored rule. The constructor inflates the layout,
 * fills the message with the item's label and routes both buttons to onClick. Confirm removes the
 * policy through PolicyService, dismisses the dialog, then runs the callback. Cancel and Back only
 * dismiss it.
 */
package co.jaldera.superuser.suManage;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.policy.PolicyService;

final class ForgetDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts as NO_OP so onClick can call it without a null check.
     */
    private ForgetCallback callback;
    private View cancelButton;
    private View confirmButton;
    private final AppItem rule;

    ForgetDialog(Context context, AppItem appItem) {
        super(context, R.style.DialogPanel);
        this.callback = ForgetCallback.NO_OP;
        this.rule = appItem;
        this.setContentView(R.layout.dialog_forget);
        String content = this.getContext().getString(R.string.dialog_forget_content, rule.label);
        TextView contentView = (TextView) this.findViewById(R.id.txt_content);
        contentView.setText(content);
        confirmButton = this.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = this.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * A null argument leaves the current callback in place; returning the dialog lets show be
     * chained.
     */
    final Dialog setCallback(ForgetCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        return this;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.confirmButton) {
            // The rule is looked up by the item's source, and the removal happens before the
            // callback is told.
            PolicyService.getInstance(getContext()).removePolicy(this.rule.source);
            this.dismiss();
            this.callback.onForget();
        } else if (view == this.cancelButton) {
            this.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the dialog without running the callback, the same as cancel.
            case KeyEvent.KEYCODE_BACK: {
                this.dismiss();
                return true;
            }
            // The search key is swallowed.
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Help dialog that adds bold, 1.1× spans to the start of the two texts the layout supplies; the
 * confirm button or the back key dismisses it.
 */
package co.jaldera.superuser.bootManage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.superuser.R;

public final class HelpDialog extends Dialog implements View.OnClickListener {

    private View confirmButton;

    public HelpDialog(Context context) {
        super(context, R.style.DialogPanel);

        setContentView(R.layout.dialog_help);

        // Set bold span for the help content
        TextView content = (TextView) findViewById(R.id.txt_content);
        String contentText = content.getText().toString();
        // One builder serves both texts: spans are applied and the text is shown, then the builder
        // is cleared and refilled with the second text.
        SpannableStringBuilder spb = new SpannableStringBuilder(contentText);
        spb.setSpan(new StyleSpan(Typeface.BOLD), 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new RelativeSizeSpan(1.1f), 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spb);

        // Set bold span for the first characters of the second content
        TextView contentTag = (TextView) findViewById(R.id.txt_content2);
        spb.clear();
        spb.append(contentTag.getText().toString());
        // The second text must hold at least five characters, since setSpan past its length throws
        // IndexOutOfBoundsException; its first five become bold and 1.1 times larger.
        spb.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new RelativeSizeSpan(1.1f), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTag.setText(spb);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

/*
 * Replaces the spinner's stock drop-down with a custom dialog. performClick inflates a layout
 * holding a title label and a list, binds the adapter that setAdapter remembered and the shared
 * item click listener, and shows it all in a new Dialog. The title comes from setTitle, or from
 * the label's own text in the layout when no title was set or it is empty. That fallback is then
 * kept for later opens.
 */
package co.jaldera.gamecenter.view.account.editinfo.spinner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StyleResources;

@SuppressLint("NewApi")
public class SpinnerWork extends Spinner {
    /**
     * Replaced by a fresh Dialog on every performClick.
     */
    Dialog dialog = null;
    BaseAdapter adapter = null;
    private String title;
    /**
     * Created once per spinner with this spinner as its argument, and attached to every list the
     * dialog shows.
     */
    AdapterView.OnItemClickListener itemClickListener = new SpinnerItemClickListener(this);
    public Context context;


    public SpinnerWork(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();
    }

    @Override
    public boolean performClick() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View pickView = inflater.inflate(LayoutResources.gc_spinner_regist_work, null);

        TextView labelTextView = (TextView) pickView.findViewById(IdResources.label);
        // An empty title falls back to the layout's label text; assigning it to the field makes
        // that fallback stick for later opens.
        if (TextUtils.isEmpty(title)) {
            title = labelTextView.getText().toString();
        }
        labelTextView.setText(title);
        ListView listView = (ListView) pickView.findViewById(IdResources.formcustomspinner_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // Built on the context captured in the constructor, with the StyleResources.Dialog theme.
        dialog = new Dialog(context, StyleResources.Dialog);
        // Width is fixed at 400 pixels; the height wraps the list content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.addContentView(pickView, params);

        // Reports the click as handled without calling super.performClick, so the stock Spinner
        // popup never opens.
        return true;
    }

    public SpinnerWork(Context context) {
        super(context);
        this.context = getContext();
    }

    /**
     * Also keeps the adapter as a BaseAdapter, because performClick hands it to the dialog's
     * ListView.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

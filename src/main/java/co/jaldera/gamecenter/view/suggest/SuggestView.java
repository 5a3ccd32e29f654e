package co.jaldera.gamecenter.view.suggest;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;

/**
 * The feedback form: its submit button runs a SuggestTask with the content and email fields as they
 * stand, and the task reports each outcome to the callback.
 */
final class SuggestView implements View.OnClickListener {

	final Context context;
	final SuggestFragment callback;
	private final TaskController controller;
	private final EditText contentText;
	private final EditText emailText;

	SuggestView(SuggestFragment callback, TaskController controller, View root) {
		this.context = root.getContext().getApplicationContext();
		this.callback = callback;
		this.controller = controller;
		contentText = (EditText) root.findViewById(IdResources.edit_content);
		emailText = (EditText) root.findViewById(IdResources.edit_email);
		root.findViewById(IdResources.btn_submit).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		controller.execute(new SuggestTask(this, controller, contentText.getText().toString(),
				emailText.getText().toString()));
	}
}

/*
 * Backs a comment list view. It holds the comment items, fills each row's time, content, phone
 * model, user name and good/bad counts, and attaches click listeners to the two rating buttons.
 * The row position is kept both as each button's tag and inside each listener, and the presenter
 * reference lets those listeners send ratings. addItems appends a page, and incrementGood or
 * incrementBad raises one count and redraws.
 */
package co.jaldera.gamecenter.view.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.framework.base.BaseListAdapter;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.view.comment.helper.ItemHelper;
import co.jaldera.gamecenter.view.comment.helper.ItemHelperFactory;

import java.util.List;

public final class CommentAdapter extends BaseListAdapter {
    /**
     * Left package-visible so click listeners can reach the presenter through the adapter.
     */
    CommentPresenter presenter;
    private final Context context;
    private final List comments;
    private final ItemHelper itemHelper;

    /**
     * Cached size of comments, which getCount returns. Every change to comments must refresh it,
     * as the constructor and addItems do.
     */
    private int count;

    protected CommentAdapter(Context context, List comments, CommentPresenter presenter) {
        super(context);

        this.context = context;
        this.comments = comments;
        this.count = comments.size();
        this.presenter = presenter;

        this.itemHelper = ItemHelperFactory.create(this.context);
    }

    /**
     * Appends after the existing rows, so pages build one long list. The list given to the
     * constructor is changed in place.
     */
    public final void addItems(List list) {
        comments.addAll(list);
        count = comments.size();
    }

    public final CommentItem getComment(int position) {
        // Casts the raw list element. An index outside 0..size-1 throws from List.get.
        return (CommentItem) comments.get(position);
    }

    public final void incrementGood(int position) {
        // Changes only the local count and redraws, with no server call. The row shows the new
        // value on its next getView.
        CommentItem c = getComment(position);
        c.goodCount++;

        notifyDataSetChanged();
    }

    public final void incrementBad(int position) {
        CommentItem c = getComment(position);
        c.badCount++;

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id. addItems only appends, so ids of existing rows stay the
        // same.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates one without attaching it,
        // leaving the list view to add it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(LayoutResources.gc_item_listview_comment, parent, false);
        }

        CommentItem data = getComment(position);

        Button goodBtn = (Button) convertView.findViewById(IdResources.good_btn);
        Button badBtn = (Button) convertView.findViewById(IdResources.bad_btn);
        TextView time = (TextView) convertView.findViewById(IdResources.time);
        TextView content = (TextView) convertView.findViewById(IdResources.comment_content);
        TextView phoneModel = (TextView) convertView.findViewById(IdResources.phone_model);
        TextView good_txt = (TextView) convertView.findViewById(IdResources.good_txt);
        TextView bad_txt = (TextView) convertView.findViewById(IdResources.bad_txt);
        TextView useName = (TextView) convertView.findViewById(IdResources.use_name);


        time.setText(data.time);
        content.setText(data.content);
        // TextUtils.isEmpty already covers null. The extra test also hides the model when the
        // server sent the literal text "null", so "null" gives GONE.
        if (!TextUtils.isEmpty(data.phoneModel) && data.phoneModel != null && !data.phoneModel.equals("null")) {
            phoneModel.setText(data.phoneModel);
            phoneModel.setVisibility(View.VISIBLE);
        } else {
            phoneModel.setVisibility(View.GONE);
        }
        // Same rule as the phone model, except that a missing name shows a fixed default name
        // instead of hiding the view.
        if (!TextUtils.isEmpty(data.userName) && data.userName != null && !data.userName.equals("null")) {
            useName.setText(data.userName);
        } else {
            useName.setText("星云玩家");
        }

        // Appending an empty string turns the int counts into text, so 3 becomes "3". setText(int)
        // would read the number as a resource id.
        good_txt.setText(data.goodCount + "");
        bad_txt.setText(data.badCount + "");

        // The tag is set on every bind because a recycled row still carries its previous position.
        // The listeners read it back on click.
        goodBtn.setTag(position);
        badBtn.setTag(position);

        // New listeners replace the ones left from the row's previous use.
        goodBtn.setOnClickListener(new CommentClickListener(this, position));
        badBtn.setOnClickListener(new BadRatingClickListener(this, position));

        return convertView;
    }

    @Override
    protected final ImageView getImageView(View view) {
        return null;
    }

    @Override
    protected final String getId(int position) {
        return null;
    }
}

/*
 * Builds one inflated tile per user inside a LinearLayout and keeps a holder for each tile in the
 * same order as users, so an index into users is also an index into holders. bind rebuilds both
 * from scratch, and updateName depends on that shared order to rename a user in the data and on
 * screen. Each holder gets a ForwardingListener made with the adapter itself rather than the
 * current listener, and reports its fixed index when its tile is tapped.
 */
package app.call.bridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.randomvideochatappwithstrangers.R;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The opponents' tiles, one per user in list order, laid into a LinearLayout. A tile's click goes
 * through its holder and ForwardingListener to the listener registered here.
 */
public class ItemAdapter {
    public final Context context;
    public final List<QBUser> users;
    /**
     * Filled only by bind, one holder per user at the same index, so updateName needs bind to have
     * run on the current users list.
     */
    public final List<ItemHolder> holders = new ArrayList<>();
    public ItemHolder.OnItemClickListener listener;

    public ItemAdapter(Context context, List<QBUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Static accessor that reads the field of the adapter it is given; it returns null until
     * setListener has been called.
     */
    public static ItemHolder.OnItemClickListener getListener(ItemAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    // Replaces the layout's views with a tile for each user.
    public void bind(LinearLayout layout) {
        // Clearing the views and holders first lets bind run again, for example on a new layout,
        // without duplicate tiles or stale holders.
        layout.removeAllViews();
        holders.clear();
        for (int i = 0; i < users.size(); i++) {
            // Passing the layout with attachToRoot false gives the view the layout's parameters,
            // and the view is added explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_opponent, layout, false);
            // The index is fixed when bind runs: with three users the tiles report 0, 1 and 2.
            ItemHolder holder = new ItemHolder(view, i, new ForwardingListener(this));
            holder.name.setText(users.get(i).getFullName());
            holders.add(holder);
            layout.addView(view);
        }
    }

    /**
     * Ids are compared with equals, not ==, so boxed Integers above the cache range still match;
     * every entry with that id is renamed.
     */
    public void updateName(Integer userId, String name) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId().equals(userId)) {
                users.get(i).setFullName(name);
                holders.get(i).name.setText(name);
            }
        }
    }

    public static class ItemHolder implements View.OnClickListener {
        public final View itemView;
        public final TextView name;
        public final int position;
        public final OnItemClickListener listener;

        public ItemHolder(View itemView, int position, OnItemClickListener listener) {
            this.itemView = itemView;
            this.name = itemView.findViewById(R.id.opponentName);
            this.position = position;
            this.listener = listener;
            // The holder listens on the whole tile view, so a tap anywhere on it reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(position);
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}

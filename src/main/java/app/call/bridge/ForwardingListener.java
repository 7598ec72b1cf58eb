package app.call.bridge;

// Passes a holder's item click on to the listener registered on the adapter.
public class ForwardingListener implements ItemAdapter.ItemHolder.OnItemClickListener {
    public final ItemAdapter adapter;

    public ForwardingListener(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Fetched at each click, so whichever listener is registered at that moment receives the
        // position.
        ItemAdapter.getListener(adapter).onItemClick(position);
    }
}

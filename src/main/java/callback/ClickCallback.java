package callback;

import android.view.View;

/** A data-binding click listener that forwards the click with the id it was created for. */
public final class ClickCallback implements View.OnClickListener {
    /** Receives clicks together with the id of the listener that got them. */
    public interface NavigationItemClickListener {
        void onViewClick(int sourceId, View view);
    }

    private final NavigationItemClickListener listener;
    private final int sourceId;

    public ClickCallback(NavigationItemClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(sourceId, view);
    }
}

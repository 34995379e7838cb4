package listener;

import com.app.yd.adapter.MusicKgAdapter;

/**
 * Marks a MusicKgAdapter as offering the "more" (download) icon; the adapter reads the owner (the
 * rank-list callback) back from it.
 */
public final class MoreClickHandler implements MusicKgAdapter.OnMoreClickListener {
    public final Object owner;

    public MoreClickHandler(Object owner) {
        this.owner = owner;
    }
}

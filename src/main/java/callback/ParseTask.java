/*
 * Rebuilds a GameFragment's shared list from fetched HTML and then asks the UI thread to redraw
 * the grid. The list is cleared, a section of the page is cut out and split into entries, and each
 * entry becomes a map of three extracted fields added in page order. Any exception prints its
 * trace and shows a long Snackbar instead of posting the grid update.
 */
package callback;

import com.app.media.GameGridRunnable;
import com.app.yd.databinding.FragmentMovieBinding;
import com.app.yd.fragment.GameFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import util.CardStyler;

/**
 * Parses the first page of a game list into the fragment's list (as its load-more parse does),
 * then shows the grid on the UI thread.
 */
public final class ParseTask implements Runnable {
    private final GameFragment fragment;
    private final String html;
    private final FragmentMovieBinding binding;

    public ParseTask(GameFragment fragment, String html, FragmentMovieBinding binding) {
        this.fragment = fragment;
        this.html = html;
        this.binding = binding;
    }

    @Override
    public void run() {
        try {
            // Clearing first makes a rerun replace entries rather than append; entries added
            // before an exception stay in the list.
            GameFragment.getListmap(fragment).clear();

            // The page is narrowed twice with CardStyler.between and the result is split into one
            // string per entry.
            for (String value : CardStyler.between(CardStyler.between(html, GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)),
                    GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)).split(GameFragment.stringDecrypt("", 2))) {
                HashMap<String, Object> item = new HashMap<>();

                item.put(GameFragment.stringDecrypt("", 2), CardStyler.between(value, GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)));

                // This field is narrowed twice and then has one substring replaced before it is
                // stored.
                item.put(GameFragment.stringDecrypt("", 2), CardStyler.between(CardStyler.between(value, GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)),
                        GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)).replace(GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)));

                item.put(GameFragment.stringDecrypt("", 2), CardStyler.between(CardStyler.between(value, GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)),
                        GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2)));

                GameFragment.getListmap(fragment).add(item);
            }

            // The list is changed on the calling thread, but the grid update is posted to the UI
            // thread through the fragment's context.
            fragment.context.runOnUiThread(new GameGridRunnable(1, fragment, binding));
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar snackbar = Snackbar.make(binding.getRoot(), GameFragment.stringDecrypt("", 2), Snackbar.LENGTH_LONG);
            // The action handler is empty, so pressing it only closes the bar.
            snackbar.setAction(GameFragment.stringDecrypt("", 2), v -> { });
            snackbar.show();
        }
    }
}

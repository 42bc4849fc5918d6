/*
 * Calls onLoadMore with the next page number when a LinearLayoutManager list scrolls near its end,
 * then waits for the item count to grow before asking again.
 */
package app.config2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int currentPage = 1;
    private boolean loading = true;
    private int previousTotalItemCount = 0;
    private LinearLayoutManager layoutManager;
    private int visibleThreshold = 1;
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // An empty list resets the counters, but currentPage keeps counting.
        if (visibleItemCount == 0) {
            previousTotalItemCount = 0;
            loading = true;
        }

        // The list must grow by at least two items to unlock: with 20 items and a previous count
        // of 0, previous becomes 20.
        if (loading && (totalItemCount > previousTotalItemCount + 1)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 20 items, 5 visible and item 14 first visible, 15 <= 15 triggers onLoadMore(2).
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;

            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);
}

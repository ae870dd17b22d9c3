package app.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import timber.log.Timber;

/**
 * Requests the next page once the list settles near its end, and reports scroll direction by
 * comparing the last visible position between checks.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
  RecyclerView.LayoutManager layoutManager;

  // How close the last visible item may get to the end before more data is loaded
  private int visibleThreshold = 5;
  // The current page index
  private int currentPage = 0;
  // The total number of items in the data set after the last load
  private int previousTotalItemCount = 0;
  /**
   * Starts true so the first check only records the initial item count instead of requesting a
   * page.
   */
  private boolean loading = true;

  private int startingPageIndex = 0;

  LoadMoreListener loadMoreListener;

  ScrollDirectionListener scrollListener;
  private int lastVisibleItem = 0;

  /**
   * Returns 0 for an empty array.
   */
  private int findMax(final int[] sequence) {
    int max = 0;
    for (int i = 0; i < sequence.length; ++i) {
      if (i == 0) {
        max = sequence[i];
      } else if (sequence[i] > max) {
        max = sequence[i];
      }
    }

    return max;
  }

  private int findMin(final int[] sequence) {
    // An empty array yields Integer.MAX_VALUE, which isAtTop reads as not at the top.
    int min = Integer.MAX_VALUE;
    for (int item : sequence) {
      if (item < min) {
        min = item;
      }
    }

    return min;
  }

  private void dispatchScroll(final int firstVisibleItem, final int lastVisibleItem) {
    if (scrollListener != null) {
      // Equal positions fire neither callback, but the stored position still updates.
      if (lastVisibleItem < this.lastVisibleItem) {
        scrollListener.onScrollUp(firstVisibleItem, lastVisibleItem);
      } else if (this.lastVisibleItem < lastVisibleItem) {
        scrollListener.onScrollDown(firstVisibleItem, lastVisibleItem);
      }
    }

    this.lastVisibleItem = lastVisibleItem;
  }

  public PagingScrollListener(
      LinearLayoutManager layoutManager, LoadMoreListener loadMoreListener) {
    this.layoutManager = layoutManager;
    this.loadMoreListener = loadMoreListener;
  }

  public PagingScrollListener(
      LinearLayoutManager layoutManager,
      LoadMoreListener loadMoreListener,
      ScrollDirectionListener scrollListener) {
    this.layoutManager = layoutManager;
    this.loadMoreListener = loadMoreListener;
    this.scrollListener = scrollListener;
  }

  public boolean isAtTop() {
    int firstVisibleItem;
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      firstVisibleItem =
          findMin(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null));
    } else if (layoutManager instanceof GridLayoutManager) {
      firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else {
      // Unknown layout managers never count as being at the top.
      firstVisibleItem = Integer.MAX_VALUE;
    }

    return firstVisibleItem == 0;
  }

  /**
   * Loading stays true so the next check records the fresh count before requesting more.
   */
  public void reset() {
    this.currentPage = this.startingPageIndex;
    this.previousTotalItemCount = 0;
    this.loading = true;

    Timber.d("State reset");
  }

  public interface LoadMoreListener {
    void onLoadMore(int page, int totalItemsCount);
  }

  public interface ScrollDirectionListener {
    void onScrollUp(int firstVisibleItem, int lastVisibleItem);

    void onScrollDown(int firstVisibleItem, int lastVisibleItem);
  }

  public void checkLoadMore() {
    // calculate offset data
    int totalItemCount = layoutManager.getItemCount();

    int firstVisibleItem;
    int lastVisibleItem;
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      firstVisibleItem =
          findMax(((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null));
      lastVisibleItem =
          findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
    } else if (layoutManager instanceof GridLayoutManager) {
      firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
      lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
      lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else {
      // Unknown managers report position 0, so a page is requested only while fewer than five
      // items exist.
      firstVisibleItem = 0;
      lastVisibleItem = 0;
    }

    // A shrinking count means the data was replaced, so paging restarts; an empty list also
    // re-arms loading so the first items are taken as a finished load.
    if (totalItemCount < previousTotalItemCount) {
      this.currentPage = this.startingPageIndex;
      this.previousTotalItemCount = totalItemCount;
      if (totalItemCount == 0) {
        this.loading = true;
      }
    }
    // If it's still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the total item count.
    if (loading && (totalItemCount > previousTotalItemCount)) {
      loading = false;
      previousTotalItemCount = totalItemCount;
    }

    // If it isn't currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute onLoadMore to fetch the data.
    if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
      // Incremented before the callback, so the first request reports page 1 when paging starts at
      // 0.
      currentPage++;
      if (loadMoreListener != null) {
        loadMoreListener.onLoadMore(currentPage, totalItemCount);
      }

      // Stays true until the item count grows, so repeated idle checks never request the same page
      // twice.
      loading = true;
    }

    dispatchScroll(firstVisibleItem, lastVisibleItem);
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Only act once scrolling has stopped
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        // Direction callbacks also fire only once per settle, compared against the previous
        // settle's position.
        checkLoadMore();
        return;
      default:
        return;
    }
  }
}

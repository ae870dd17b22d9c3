/*
 * Holds the saved-screens list's views and two bindable variables for a generated subclass. The
 * constructor stores the banner, empty-state text, root layout, progress view, list, swipe
 * refresh, nested toolbar binding, header layout and sort-type text. mModel and mSortType carry
 * the theme colours and the favourites view model, each read through a getter and written through
 * an abstract setter the subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of FavoritesScreenBinding (layout fragment_favorites): the saved screens list. */
public abstract class BaseFavoritesScreenBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.mobilesky.ui.offline.BannerMessageView bannerMessageView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptyState;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.zennetec.nowviews.ProgressView progressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * This is a binding, not a view, so the toolbar's own views are reached through this field's
   * fields.
   */
  @NonNull
  public final app.databinding.ToolbarFavoritesScreenBinding toolbarLayout;

  @NonNull
  public final android.widget.LinearLayout headerLayout;

  /**
   * tvSortType is a plain text view field, separate from the mSortType variable.
   */
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvSortType;

  /**
   * Both variables are null until the subclass's setters assign them, and the getters return that
   * null as is.
   */
  @Bindable
  protected app.theme.ThemeColors mModel;

  /**
   * Named mSortType but typed FavoritesViewModel; setSortType takes that view model.
   */
  @Bindable
  protected app.favorites.FavoritesViewModel mSortType;

  protected BaseFavoritesScreenBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.mobilesky.ui.offline.BannerMessageView bannerMessageView,
      com.zennetec.sdk.mam.ui.views.TextView emptyState,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.zennetec.nowviews.ProgressView progressView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
      app.databinding.ToolbarFavoritesScreenBinding toolbarLayout,
      android.widget.LinearLayout headerLayout,
      com.zennetec.sdk.mam.ui.views.TextView tvSortType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerMessageView = bannerMessageView;
    this.emptyState = emptyState;
    this.rootLayout = rootLayout;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarLayout = toolbarLayout;
    this.headerLayout = headerLayout;
    this.tvSortType = tvSortType;
  }

  @Nullable
  public app.theme.ThemeColors getModel() {
    return mModel;
  }

  @Nullable
  public app.favorites.FavoritesViewModel getSortType() {
    return mSortType;
  }

  public abstract void setModel(@Nullable app.theme.ThemeColors model);

  public abstract void setSortType(@Nullable app.favorites.FavoritesViewModel sortType);
}

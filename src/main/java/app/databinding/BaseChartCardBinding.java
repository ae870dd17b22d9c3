/*
 * Holds the views of a line chart card for a generated subclass. The subclass passes in the outer
 * layout, the material card, the chart title and an error message view, and this class keeps them
 * in final public fields; it declares no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of ChartCardBinding: a card holding a line chart's title and error message. */
public abstract class BaseChartCardBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView errorMessageView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView lineChartCard;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView lineChartTitle;

  /**
   * chartCard is a LinearLayout, not the MaterialCardView held in lineChartCard.
   */
  @NonNull
  public final android.widget.LinearLayout chartCard;

  protected BaseChartCardBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView errorMessageView,
      com.google.android.material.card.MaterialCardView lineChartCard,
      com.zennetec.sdk.mam.ui.views.TextView lineChartTitle,
      android.widget.LinearLayout chartCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessageView = errorMessageView;
    this.lineChartCard = lineChartCard;
    this.lineChartTitle = lineChartTitle;
    this.chartCard = chartCard;
  }
}

package app.chart.ui;

import androidx.recyclerview.widget.RecyclerView;

/** A carousel section of the home page, as its list sees it. */
public interface CarouselSection {
  String getCarouselId();

  RecyclerView getRecyclerView();

  void refreshIndicator();
}

package com.zennetec.nowchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

/** A table of text the virtual agent sends, one row per record. */
public class OutputTableView extends TableLayout {
  public OutputTableView(Context context) {
    super(context);
  }

  public OutputTableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the rows, each a list of cell texts. */
  public void setRows(List<List<String>> rows) {
    removeAllViews();
    for (List<String> cells : rows) {
      TableRow row = new TableRow(getContext());
      for (String cell : cells) {
        TextView text = new TextView(getContext());
        text.setText(cell);
        text.setPadding(8, 8, 8, 8);
        row.addView(text);
      }
      addView(row);
    }
  }
}

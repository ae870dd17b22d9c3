package be;

import android.content.Context;
import android.view.View;

/** Supplies the progress view the SDK's own screens show while they wait. */
public interface TokenListener {
  View provideProgressView(Context context);
}

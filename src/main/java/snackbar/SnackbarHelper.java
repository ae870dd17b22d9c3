/*
 * Wraps SnackbarBuilder with the app's fixed messages; the given view anchors the snackbar.
 */
package snackbar;

import android.view.View;

import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.support.R;

/** Shows the app's standard snackbars. */
public class SnackbarHelper {

    public void showNoInternet(View view) {
        SnackbarBuilder.ofResIdLong(R.string.internet_service_not_detected).show(view);
    }
}

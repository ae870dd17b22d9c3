package globalsearch;

import android.app.Activity;
import android.widget.EditText;

import com.zennetec.support.R;

import javax.inject.Inject;

/** Keeps the search text clear of the voice and image buttons drawn over the field's end. */
public class SearchPaddingManager {
    @Inject
    public SearchPaddingManager() {
    }

    public void applyPadding(Activity activity, boolean voiceVisible, boolean imageVisible, EditText editText) {
        int buttons = (voiceVisible ? 1 : 0) + (imageVisible ? 1 : 0);
        int base = activity.getResources().getDimensionPixelSize(R.dimen.e_search_text_padding);
        int button = activity.getResources().getDimensionPixelSize(R.dimen.e_search_button_width);
        editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(),
                base + buttons * button, editText.getPaddingBottom());
    }
}

package upload;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zennetec.support.R;

/** Checks the result of a picked or captured file before it is uploaded. */
public class UploadHelper {
    public static final int VALID = -1;

    /**
     * VALID when the pick succeeded and gave a file with a name; otherwise the string resource of
     * the error to show.
     */
    public int validate(int resultCode, int requestCode, String resultUri, Intent resultData, String fileName) {
        if (resultCode != Activity.RESULT_OK) {
            return R.string.err_making_action;
        }
        if (TextUtils.isEmpty(resultUri)) {
            return R.string.err_reading_file;
        }
        if (TextUtils.isEmpty(fileName)) {
            return R.string.err_file_upload_no_name;
        }
        return VALID;
    }
}

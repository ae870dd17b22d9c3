/*
 * Shows a transfer's message and progress bar in a bottom sheet built from the arguments set by
 * newInstance. onCreate reads the message and the cancellable flag back, and onCreateView applies
 * them, together with the stored indeterminate state, to the inflated views. setMessage and
 * setIndeterminate keep their value in fields, so calls made before the view exists take effect
 * once it is inflated. Progress comes from LiveData observed with the fragment as lifecycle owner.
 * setUploadState also runs the finished listener and dismisses the sheet once a value reaches 100,
 * and both cancel paths end in onCancel.
 */
package progress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zennetec.support.R;

/**
 * Bottom sheet showing the progress of a file upload or download, with a cancel button when the
 * transfer can be cancelled. The listeners are not kept across recreation; hosts set them again.
 */
public class FileUploadFragment extends BottomSheetDialogFragment {
    public static final String TAG = "FileUploadFragment";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCELLABLE = "cancellable";

    private TextView messageView;
    private ProgressBar progressBar;
    private String message;
    private boolean indeterminate = true;
    private Runnable onCancel;
    private Runnable onFinished;

    /**
     * The arguments Bundle survives recreation, unlike the listener fields, so the message and the
     * flag are read back from it in onCreate rather than passed in as fields here.
     */
    public static FileUploadFragment newInstance(@Nullable String message, boolean cancellable) {
        FileUploadFragment fragment = new FileUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCELLABLE, cancellable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = requireArguments().getString(ARG_MESSAGE);
        // The dialog's cancelable state also decides the cancel button's visibility in
        // onCreateView, so it is set here, before the view is created.
        setCancelable(requireArguments().getBoolean(ARG_CANCELLABLE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_upload, container, false);
        messageView = view.findViewById(R.id.upload_message);
        progressBar = view.findViewById(R.id.upload_progress);
        Button cancelButton = view.findViewById(R.id.upload_cancel);
        cancelButton.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        // Cancelling the dialog, rather than dismissing it, goes through onCancel, so the button
        // and a back press both reach the onCancel listener.
        cancelButton.setOnClickListener(v -> requireDialog().cancel());
        messageView.setText(message);
        // A null message hides the text view instead of leaving an empty line.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        progressBar.setIndeterminate(indeterminate);
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancel != null) {
            onCancel.run();
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreateView the view is null; the stored field is applied when the view is
        // inflated.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    /** Runs when the user cancels the transfer. */
    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    /** Runs once the observed upload reaches 100, before the sheet closes. */
    public void setOnFinishedListener(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    /** Shows the percentage progress while this sheet lives. */
    public void observeProgress(LiveData<Integer> progress) {
        // With the fragment as owner, updates stop once it is destroyed; each value goes to
        // showProgress, which ignores nulls.
        progress.observe(this, this::showProgress);
    }

    /** Follows an upload's progress and closes the sheet when it is complete. */
    public void setUploadState(LiveData<Integer> uploadState) {
        uploadState.observe(this, percent -> {
            showProgress(percent);
            // Any value of 100 or more counts as done: 99 only moves the bar, while 100 runs
            // onFinished and then closes the sheet. dismissAllowingStateLoss lets the close happen
            // even after the host's state was saved.
            if (percent != null && percent >= 100) {
                if (onFinished != null) {
                    onFinished.run();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public boolean isShowing() {
        // False before the dialog is created, because getDialog is null then.
        return getDialog() != null && getDialog().isShowing();
    }

    private void showProgress(Integer percent) {
        // Values that arrive before the view exists are not kept; the bar shows the next one.
        if (progressBar != null && percent != null) {
            progressBar.setProgress(percent);
        }
    }
}

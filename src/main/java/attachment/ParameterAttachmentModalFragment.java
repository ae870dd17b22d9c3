/*
 * Shares the activity-scoped ParameterViewModel, so it sees the input the parameter screen made
 * current and the new attachment lands in that same model. onViewCreated wires the label, a
 * SignaturePad, and the Clear and Done buttons; Done renders the pad into a bitmap, writes it to
 * the FileVault under a generated name, then registers that name, the PNG type and the file size
 * with the model. SignaturePad keeps every stroke in one Path that touch events extend and onDraw
 * paints.
 */
package attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.parameter.ParameterViewModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import dagger.android.support.DaggerFragment;

import java.io.IOException;
import java.io.OutputStream;

import javax.inject.Inject;

import logging.Logger;

/**
 * The parameter screen's modal page for a signature input: the user signs with a finger, and Done
 * keeps the drawing as a PNG in the file vault, the file the input's value names.
 */
public class ParameterAttachmentModalFragment extends DaggerFragment {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public static ParameterAttachmentModalFragment newInstance() {
        return new ParameterAttachmentModalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parameter_signature_modal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity is what shares the model with the parameter screen; a
        // fragment-scoped model would have no current input.
        ParameterViewModel viewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ParameterViewModel.class);
        Input input = viewModel.currentInput();
        // Without a current input the page keeps its layout but gets no label, no pad and no
        // button handlers.
        if (input == null) {
            return;
        }
        ViewCompat.<TextView>requireViewById(view, R.id.parameter_signature_label).setText(input.getLabel());
        SignaturePad pad = new SignaturePad(requireContext());
        ViewCompat.<ViewGroup>requireViewById(view, R.id.parameter_signature_pad).addView(pad);
        view.findViewById(R.id.parameter_signature_clear).setOnClickListener(v -> pad.clear());
        view.findViewById(R.id.parameter_signature_done).setOnClickListener(v -> {
            // Combines the input name with the current milliseconds, e.g. input "approval" at
            // 12345 gives "signature_approval_12345.png", so repeated signings of one input get
            // distinct files.
            String fileName = "signature_" + input.getName() + "_" + System.currentTimeMillis() + ".png";
            FileVault vault = new FileVault(requireContext());
            try (OutputStream out = vault.openOutputStream(fileName)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                pad.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // Returning here skips addAttachment, so the model is only told about files whose
                // write finished without an exception.
                Logger.e(e);
                return;
            }
            // The length is read after try-with-resources has closed the stream, so it counts
            // every byte written.
            viewModel.addAttachment(fileName, "image/png", vault.fileLength(fileName));
        });
    }

    /** Draws the strokes of a finger, black on white. */
    private static class SignaturePad extends View {
        private final Path strokes = new Path();
        private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignaturePad(Context context) {
            super(context);
            ink.setColor(Color.BLACK);
            ink.setStyle(Paint.Style.STROKE);
            ink.setStrokeWidth(6f);
            setBackgroundColor(Color.WHITE);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void clear() {
            strokes.reset();
            invalidate();
        }

        /** The signature as a picture of the pad. */
        Bitmap draw() {
            // Before layout the view measures 0 by 0, and createBitmap rejects a zero size, so
            // each side is raised to at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // View.draw paints the white background before onDraw adds the strokes, so the PNG has
            // an opaque white background rather than a transparent one.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(strokes, ink);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each ACTION_DOWN starts a new sub-path at the finger; every other action, including
            // move, up and cancel, draws a line to its point.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                strokes.moveTo(event.getX(), event.getY());
            } else {
                strokes.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Claiming the event makes the view receive the rest of the gesture; returning false
            // would stop the move events after the first touch.
            return true;
        }
    }
}

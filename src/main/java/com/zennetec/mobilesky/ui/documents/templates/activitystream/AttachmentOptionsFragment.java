/*
 * Shows a bottom sheet with one row per AttachmentOption passed to newInstance, each row a title
 * with a grey icon glyph. A tap reports the option's id to the parent fragment through onProgress
 * and then dismisses the sheet. Closing the sheet without a tap reports onDismiss instead. The
 * picked flag links the two paths, so each opening reports exactly one of the two callbacks.
 */
package com.zennetec.mobilesky.ui.documents.templates.activitystream;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zennetec.sdk.rest.models.general.IconModel;

import java.util.ArrayList;
import java.util.List;

import app.common.IconDrawables;
import app.common.UiUtils;

/**
 * Bottom sheet listing the ways to attach a file (take a photo, record a video, pick from the
 * gallery, choose a file). The parent fragment is told which one was picked, or that none was.
 */
public class AttachmentOptionsFragment extends BottomSheetDialogFragment {
    public static final String TAG = "AttachmentOptionsFragment";
    /**
     * Argument key under which newInstance stores the options list and onCreateView reads it back.
     */
    private static final String ARG_OPTIONS = "attachment_options";

    /** The parent fragment: gets the id of the picked option, or the dismissal. */
    public interface AttachmentOptionsListener {
        /**
         * Receives the id of the tapped option; it is called before the sheet is dismissed.
         */
        void onProgress(int actionId);

        /**
         * Called only when the sheet closes without an option having been tapped.
         */
        void onDismiss();
    }

    /** An option: its id (the request code of its action), its title and its icon glyph. */
    public static class AttachmentOption implements Parcelable {
        /**
         * The value passed to onProgress when this option is picked.
         */
        private final int id;
        private final int titleRes;
        private final String icon;

        public AttachmentOption(int id, int titleRes, String icon) {
            this.id = id;
            this.titleRes = titleRes;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (id, titleRes, icon) must match the read order in createFromParcel,
            // or the fields come back swapped.
            dest.writeInt(id);
            dest.writeInt(titleRes);
            dest.writeString(icon);
        }

        public static final Parcelable.Creator<AttachmentOption> CREATOR = new Parcelable.Creator<AttachmentOption>() {
            @Override
            public AttachmentOption createFromParcel(Parcel source) {
                // The reads run in argument order, left to right, which matches the order
                // writeToParcel writes.
                return new AttachmentOption(source.readInt(), source.readInt(), source.readString());
            }

            @Override
            public AttachmentOption[] newArray(int size) {
                return new AttachmentOption[size];
            }
        };
    }

    /**
     * Set by a tap so that the onDismiss which follows dismiss() does not also report a dismissal.
     */
    private boolean picked;

    public static AttachmentOptionsFragment newInstance(List<AttachmentOption> options) {
        AttachmentOptionsFragment fragment = new AttachmentOptionsFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList only accepts an
        // ArrayList.
        args.putParcelableArrayList(ARG_OPTIONS, new ArrayList<>(options));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // requireArguments throws if no arguments were set; newInstance always sets them.
        List<AttachmentOption> options = requireArguments().getParcelableArrayList(ARG_OPTIONS);
        int padding = UiUtils.dpToPx(inflater.getContext(), 16);
        float iconSize = UiUtils.dpToPx(inflater.getContext(), 24);
        for (AttachmentOption option : options) {
            TextView row = new TextView(inflater.getContext());
            row.setText(option.titleRes);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // The glyph is wrapped in an IconModel that carries only the icon string and is drawn
            // grey at 24dp.
            row.setCompoundDrawables(IconDrawables.createIconDrawable(inflater.getContext(),
                    new IconModel(null, option.icon, null), iconSize, iconSize, Color.GRAY), null, null, null);
            row.setOnClickListener(v -> onOptionPicked(option));
            list.addView(row);
        }
        return list;
    }

    private void onOptionPicked(AttachmentOption option) {
        // The flag must be set before dismiss(), because dismissing leads to onDismiss, which
        // checks it.
        picked = true;
        AttachmentOptionsListener listener = getListener();
        if (listener != null) {
            listener.onProgress(option.getId());
        }
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        AttachmentOptionsListener listener = getListener();
        // super.onDismiss runs first; the listener is only told when the sheet closed without a
        // pick.
        if (!picked && listener != null) {
            listener.onDismiss();
        }
    }

    private AttachmentOptionsListener getListener() {
        // The parent is looked up on each call rather than kept in a field. The result is null
        // when there is no parent fragment or the parent does not implement the listener, and then
        // nothing is reported.
        return getParentFragment() instanceof AttachmentOptionsListener ? (AttachmentOptionsListener) getParentFragment() : null;
    }
}

/*
 * Describes a screen that shows one document, together with the params, master item, item and
 * request context to open it with. createFragment passes these to the shared documentScreen
 * helper, which chooses the list or form screen from the metadata's template type. The object is
 * written to and rebuilt from a Parcel one field at a time, so writeToParcel and CREATOR must keep
 * the same order.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

import java.util.ArrayList;
import java.util.List;


/** A document of the instance, opened with its params in the screen of its type. */
public class DocumentDestinationScreen extends DestinationFactory {
    private final DocumentMetadata metadata;
    private final List<ParamValue<?>> params;
    private final String masterItemId;
    private final String itemId;
    private final String requestContext;

    public DocumentDestinationScreen(DocumentMetadata metadata, List<? extends ParamValue<?>> params,
                                     String masterItemId, String itemId, String requestContext) {
        this.metadata = metadata;
        // The params are copied into a new ArrayList, so adding to or removing from the caller's
        // list afterwards does not change this screen. A null list becomes an empty one, so params
        // is never null.
        this.params = params != null ? new ArrayList<>(params) : new ArrayList<>();
        this.masterItemId = masterItemId;
        this.itemId = itemId;
        this.requestContext = requestContext;
    }

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String getId() {
        // Both getId and createFragment dereference metadata, so a screen built with null metadata
        // fails on either call.
        return metadata.getId();
    }

    @Override
    public Fragment createFragment() {
        return documentScreen(metadata, metadata.getId(), params, requestContext, masterItemId, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metadata, flags);
        // The ParamValue list is wrapped into one Parcelable so it fills a single slot.
        // createFromParcel unwraps it from the same position.
        dest.writeParcelable(ParamValue.wrapParcelList(params), flags);
        dest.writeString(masterItemId);
        dest.writeString(itemId);
        dest.writeString(requestContext);
    }

    public static final Parcelable.Creator<DocumentDestinationScreen> CREATOR = new Parcelable.Creator<DocumentDestinationScreen>() {
        @Override
        public DocumentDestinationScreen createFromParcel(Parcel source) {
            ClassLoader loader = DocumentDestinationScreen.class.getClassLoader();
            DocumentMetadata metadata = source.readParcelable(loader);
            List<ParamValue<?>> params = ParamValue.unwrapParcelList(source.readParcelable(loader));
            // Java evaluates arguments left to right, so the three readString calls return
            // masterItemId, itemId and requestContext in the order they were written. Reordering
            // either side would swap these values.
            return new DocumentDestinationScreen(metadata, params, source.readString(), source.readString(),
                    source.readString());
        }

        @Override
        public DocumentDestinationScreen[] newArray(int size) {
            return new DocumentDestinationScreen[size];
        }
    };
}

/*
 * Describes a saved favorite by its document metadata and its favorite id. It opens the document
 * through documentScreen with empty params and no master item or request context. Only the
 * metadata and the id go into a Parcel, in that order.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;

import java.util.ArrayList;


/** A saved screen (favorite): its document opened in a form screen that knows the favorite id. */
public class FavoriteDestinationScreen extends DestinationFactory {
    private final DocumentMetadata metadata;
    private final String favoriteId;

    public FavoriteDestinationScreen(DocumentMetadata metadata, String favoriteId) {
        this.metadata = metadata;
        this.favoriteId = favoriteId;
    }

    @Override
    public String getId() {
        return metadata.getId();
    }

    @Override
    public Fragment createFragment() {
        // The favorite id is the only extra this screen passes. For a LIST template,
        // documentScreen drops it and opens the list fragment.
        return documentScreen(metadata, metadata.getId(), new ArrayList<>(), null, null, favoriteId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metadata, flags);
        dest.writeString(favoriteId);
    }

    public static final Parcelable.Creator<FavoriteDestinationScreen> CREATOR = new Parcelable.Creator<FavoriteDestinationScreen>() {
        @Override
        public FavoriteDestinationScreen createFromParcel(Parcel source) {
            // The metadata is read first and the favorite id second, which matches writeToParcel.
            DocumentMetadata metadata = source.readParcelable(FavoriteDestinationScreen.class.getClassLoader());
            return new FavoriteDestinationScreen(metadata, source.readString());
        }

        @Override
        public FavoriteDestinationScreen[] newArray(int size) {
            return new FavoriteDestinationScreen[size];
        }
    };
}

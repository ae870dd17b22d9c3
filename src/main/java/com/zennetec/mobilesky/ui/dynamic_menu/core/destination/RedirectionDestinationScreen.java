/*
 * Describes the target of a redirection and builds the fragment for it. If the redirection points
 * to an ALP, that is the ALP home page; otherwise it is the destination document, opened through
 * documentScreen. Optional params, a master item id and the destination's metadata travel with it.
 * When the metadata is missing, withMetadata looks it up in a DocumentRepository and returns a new
 * instance, because the fields are final. Writing and reading a Parcel use the same four-slot
 * order.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core.destination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.ArrayList;
import java.util.List;

import app.alp.ui.AlpFragment;

/**
 * The document a redirection leads to, opened in a form screen with the redirection's params and
 * request context, in the screen of its type; a redirection to an ALP opens its home page.
 */
public class RedirectionDestinationScreen extends DestinationFactory {
    private final Redirection redirection;
    private final List<ParamValue<?>> params;
    private final String masterItemId;
    private final DocumentMetadata metadata;

    public RedirectionDestinationScreen(Redirection redirection) {
        // The one-argument form starts with no params, no master item and no metadata. Without
        // metadata, documentScreen falls back to the form screen.
        this(redirection, null, null, null);
    }

    /** The metadata of the destination document, when the user client has it, tells its screen. */
    public RedirectionDestinationScreen(Redirection redirection, List<? extends ParamValue<?>> params, String masterItemId,
                                        DocumentMetadata metadata) {
        this.redirection = redirection;
        // The params are copied, and a null list becomes empty, so later changes to the caller's
        // list do not reach this screen and params is never null.
        this.params = params != null ? new ArrayList<>(params) : new ArrayList<>();
        this.masterItemId = masterItemId;
        this.metadata = metadata;
    }

    /** This screen, with its document's metadata from the user client's documents where it has none of its own. */
    public RedirectionDestinationScreen withMetadata(DocumentRepository documents) {
        // When metadata is already set, the same instance is returned unchanged. Otherwise the
        // lookup uses getId, which is the destination document id, and whatever the repository
        // returns, even null, becomes the new metadata.
        return metadata != null ? this
                : new RedirectionDestinationScreen(redirection, params, masterItemId, documents.getDocumentMetadata(getId()));
    }

    public Redirection getRedirection() {
        return redirection;
    }

    @Override
    public String getId() {
        // The id is the destination document id for every redirection type, including TO_ALP.
        return redirection.getDestinationDocumentId();
    }

    @Override
    public Fragment createFragment() {
        // An ALP redirection ignores params, masterItemId and metadata. It builds the static ALP
        // screen, so the fragment is made exactly as for an ALP opened from a tab.
        if (redirection.getType() == Redirection.Type.TO_ALP) {
            return new StaticDestinationScreen(StaticDestinationScreen.Type.ALP,
                    AlpFragment.createArgs(redirection.getDestinationAlpId())).createFragment();
        }
        // The request context is taken from the redirection itself, not from a field of this
        // class.
        return documentScreen(metadata, redirection.getDestinationDocumentId(), params, redirection.getRequestContext(),
                masterItemId, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(redirection, flags);
        dest.writeParcelable(ParamValue.wrapParcelList(params), flags);
        dest.writeString(masterItemId);
        dest.writeParcelable(metadata, flags);
    }

    public static final Parcelable.Creator<RedirectionDestinationScreen> CREATOR = new Parcelable.Creator<RedirectionDestinationScreen>() {
        @Override
        public RedirectionDestinationScreen createFromParcel(Parcel source) {
            ClassLoader loader = RedirectionDestinationScreen.class.getClassLoader();
            Redirection redirection = source.readParcelable(loader);
            List<ParamValue<?>> params = ParamValue.unwrapParcelList(source.readParcelable(loader));
            // Arguments are evaluated left to right, so masterItemId is read before the metadata,
            // in the order writeToParcel used. A null metadata written by writeParcelable reads
            // back as null.
            return new RedirectionDestinationScreen(redirection, params, source.readString(), source.readParcelable(loader));
        }

        @Override
        public RedirectionDestinationScreen[] newArray(int size) {
            return new RedirectionDestinationScreen[size];
        }
    };
}

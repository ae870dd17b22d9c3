package com.zennetec.mobilesky.ui.dynamic_menu.core.destination;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.ArrayList;
import java.util.List;

import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType;
import app.form.screen.FormScreenFragment;

/**
 * A screen the app can navigate to. It makes the fragment that shows it, and it is Parcelable so
 * that it travels in intents and in saved navigation state.
 */
public abstract class DestinationFactory implements Parcelable {

    /** A new fragment showing this screen. */
    public abstract Fragment createFragment();

    /** The id of what the screen shows: the document id, or the name of a static screen. */
    public abstract String getId();

    public static StaticDestinationScreen create(StaticDestinationScreen.Type type, Bundle args) {
        return new StaticDestinationScreen(type, args);
    }

    public static RedirectionDestinationScreen create(Redirection redirection) {
        return new RedirectionDestinationScreen(redirection);
    }

    public static DocumentDestinationScreen create(DocumentMetadata metadata, List<? extends ParamValue<?>> params,
                                                   String masterItemId, String itemId, String requestContext) {
        return new DocumentDestinationScreen(metadata, params, masterItemId, itemId, requestContext);
    }

    /**
     * The screen of a document: a list document on its own (where it offers its filters), any
     * other in the form screen.
     */
    static Fragment documentScreen(DocumentMetadata metadata, String documentId, List<? extends ParamValue<?>> params,
                                   String requestContext, String masterItemId, String favoriteId) {
        if (metadata != null && metadata.getType() == TemplateType.LIST) {
            return ListTemplateFragment.newDocumentInstance(documentId, params, requestContext, null);
        }
        return FormScreenFragment.newInstanceWithArgs(documentId, new ArrayList<>(params), requestContext, null,
                masterItemId, true, favoriteId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FavoriteDestinationScreen create(DocumentMetadata metadata, FavoriteModel favorite) {
        return new FavoriteDestinationScreen(metadata, favorite.getFavoriteId());
    }
}

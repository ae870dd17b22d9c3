/*
 * An SGV item as read from JSON. It adds to CellsItem's cells a view id, several button lists, a
 * click signal, embedded templates, an embedded document and form, and flags. Gson fills each
 * field by its serialized name. getItemType returns ITEM for this class and for every subclass
 * that does not override it, such as Header.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.application.report.documents.ClickedSignal;
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.sgv.OverrideStyle;

import java.util.List;

/**
 * An item of an SGV template, shown through the item view named by its view id. The
 * package-private fields are reached by the parcel wrappers through {@code SGVItem$$PackageHelper}.
 */
public class SGVItem extends CellsItem {
    @SerializedName("EmbeddedTemplates")
    List<EmbeddedTemplate> embeddedTemplates;
    @SerializedName("OverrideStyle")
    List<OverrideStyle> overrideStyle;
    /**
     * The item's own Buttons list, distinct from the template-level one in BaseTemplateModel.
     */
    @SerializedName("Buttons")
    List<ActionButtonModel> buttons;
    @SerializedName("ClickedSignal")
    ClickedSignal clickedSignal;
    @SerializedName("TrailingButtons")
    List<ActionButtonModel> trailingButtons;
    /**
     * A whole nested document, which its class parcels as its JSON.
     */
    @SerializedName("EmbeddedFullDocument")
    FullDocumentNetworkModel embeddedFullDocumentNetworkModel;
    @SerializedName("DisplayValue")
    String displayValue;
    @SerializedName("IsDefault")
    boolean isDefault;
    @SerializedName("ViewId")
    String viewId;
    @SerializedName("IsModifiedOffline")
    boolean isModifiedOffline;
    @SerializedName("LeadingButtons")
    List<ActionButtonModel> leadingButtons;
    /**
     * Declared as an interface, so Gson can only fill it when a type adapter for TemplateModel is
     * registered; a plain Gson cannot build an interface.
     */
    @SerializedName("EmbeddedForm")
    TemplateModel embeddedForm;
    @SerializedName("IsZombie")
    boolean isZombie;
    /**
     * Stays 0 when the JSON has no Ordinal.
     */
    @SerializedName("Ordinal")
    int ordinal;

    public SGVItemType getItemType() {
        return SGVItemType.ITEM;
    }

    public String getViewId() {
        return viewId;
    }

    public ClickedSignal getClickedSignal() {
        return clickedSignal;
    }

    /**
     * True when the JSON's IsModifiedOffline was true, false when it was absent.
     */
    public boolean isModifiedOffline() {
        return isModifiedOffline;
    }

    public FullDocumentNetworkModel getEmbeddedFullDocumentNetworkModel() {
        return embeddedFullDocumentNetworkModel;
    }

    public TemplateModel getEmbeddedForm() {
        return embeddedForm;
    }
}

/*
 * Holds the JSON fields every template type shares and answers the common TemplateModel getters
 * from them. Gson fills each field by its serialized name. The eight package-private fields can be
 * copied from other packages, while the three private ones change only through their setters here.
 * getParameterDocuments turns the raw parameter templates into a map that keeps only the entries
 * that are JSON objects.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State every template type shares. The package-private fields are reached by the parcel wrappers
 * through {@code BaseTemplateModel$$PackageHelper}.
 */
public abstract class BaseTemplateModel implements TemplateModel {
    /**
     * The template's own buttons, kept apart from the per-item Buttons list of SGVItem.
     */
    @SerializedName("Buttons")
    List<ActionButtonModel> buttons;
    @SerializedName("ShowFavorites")
    boolean showFavorites;
    @SerializedName("Name")
    String name;
    @SerializedName("HideFilters")
    boolean hideFilters;
    @SerializedName("Id")
    String id;
    @SerializedName("ShouldRequestServerFilters")
    boolean shouldRequestServerFilters;
    /**
     * Stays null when the JSON has no Type, and getType() then returns null.
     */
    @SerializedName("Type")
    TemplateType type;
    @SerializedName("Title")
    String title;
    @SerializedName("PrefetchDocumentRedirections")
    private List<Redirection> prefetchDocumentRedirections;
    /**
     * Kept as raw JSON elements because entries may be objects or other values;
     * getParameterDocuments picks out the objects.
     */
    @SerializedName("ParameterTemplates")
    private HashMap<String, JsonElement> parameterTemplates;
    @SerializedName("EmbeddedTemplateDocumentMetadata")
    private List<DocumentMetadata> embeddedTemplateDocumentMetadata;

    /**
     * Told when a template has been loaded.
     */
    public interface TemplateListener {
        void onTemplateLoaded(TemplateModel templateModel);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TemplateType getType() {
        return type;
    }

    @Override
    public List<ActionButtonModel> getButtons() {
        return buttons;
    }

    public String getTitle() {
        return title;
    }

    /** Whether the template's filters are kept from the user. */
    public boolean isHideFilters() {
        return hideFilters;
    }

    /** Whether the user picks the template's filters on the server filter screen. */
    public boolean isShouldRequestServerFilters() {
        return shouldRequestServerFilters;
    }

    public List<Redirection> getPrefetchDocumentRedirections() {
        return prefetchDocumentRedirections;
    }

    /**
     * Replaces the list outright; the previous list is not merged in.
     */
    public void setPrefetchDocumentRedirections(List<Redirection> prefetchDocumentRedirections) {
        this.prefetchDocumentRedirections = prefetchDocumentRedirections;
    }

    public HashMap<String, JsonElement> getParameterTemplates() {
        return parameterTemplates;
    }

    /**
     * The new map is what getParameterDocuments reads on its next call.
     */
    public void setParameterTemplates(HashMap<String, JsonElement> parameterTemplates) {
        this.parameterTemplates = parameterTemplates;
    }

    public List<DocumentMetadata> getEmbeddedTemplateDocumentMetadata() {
        return embeddedTemplateDocumentMetadata;
    }

    public void setEmbeddedTemplateDocumentMetadata(List<DocumentMetadata> embeddedTemplateDocumentMetadata) {
        this.embeddedTemplateDocumentMetadata = embeddedTemplateDocumentMetadata;
    }

    /**
     * The parameter templates that are JSON objects, by id.
     */
    @Override
    public Map<String, JsonObject> getParameterDocuments() {
        // Returns null when the JSON had no ParameterTemplates. When it had some but none were
        // objects, the result is an empty map instead.
        if (parameterTemplates == null) {
            return null;
        }
        // A new map on each call, so adding to or removing from it leaves parameterTemplates
        // unchanged; the JsonObject values are the same instances, though.
        Map<String, JsonObject> documents = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : parameterTemplates.entrySet()) {
            // JsonNull values, primitives and arrays are skipped: for {"a": {...}, "b": 5} only
            // "a" is kept.
            if (entry.getValue() != null && entry.getValue().isJsonObject()) {
                documents.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        return documents;
    }

    /**
     * Every template counts as non-empty unless a subclass overrides this.
     */
    public boolean isEmpty() {
        return false;
    }

    /** The same metadata, under the name the form screen reads. */
    public List<DocumentMetadata> getEmbeddedTemplatesDocumentMetadata() {
        // Returns the same list as getEmbeddedTemplateDocumentMetadata, so both getters always
        // agree.
        return embeddedTemplateDocumentMetadata;
    }
}

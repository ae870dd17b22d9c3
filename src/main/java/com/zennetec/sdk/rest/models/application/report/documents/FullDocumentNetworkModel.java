package com.zennetec.sdk.rest.models.application.report.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel;

/**
 * A document as the server sends it whole: its id and its content's template. It is parcelled as
 * its JSON, read back with {@link DocumentGson}, so nested templates, cells and actions keep their
 * own types.
 */
public class FullDocumentNetworkModel implements Parcelable {
    public static final Creator<FullDocumentNetworkModel> CREATOR = new Creator<FullDocumentNetworkModel>() {
        @Override
        public FullDocumentNetworkModel createFromParcel(Parcel parcel) {
            return DocumentGson.GSON.fromJson(parcel.readString(), FullDocumentNetworkModel.class);
        }

        @Override
        public FullDocumentNetworkModel[] newArray(int size) {
            return new FullDocumentNetworkModel[size];
        }
    };

    @SerializedName("Id")
    private String id;

    @SerializedName("Content")
    private Content content;

    public String getId() {
        return id;
    }

    public Content getContent() {
        return content;
    }

    public TemplateModel getTemplate() {
        return content != null ? content.getTemplate() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(DocumentGson.GSON.toJson(this));
    }

    /** The document's content: its template. */
    public static class Content {
        @SerializedName("Template")
        private TemplateModel template;

        public TemplateModel getTemplate() {
            return template;
        }
    }
}

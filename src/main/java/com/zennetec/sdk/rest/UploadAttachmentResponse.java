/*
 * Holds the server's reply to an attachment upload, read from JSON text by the shared Parser
 * through Gson's field mapping.
 */
package com.zennetec.sdk.rest;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.actions.AlertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server answers to an attachment upload.
 */
public class UploadAttachmentResponse {
    public static final Parser PARSER = new Parser();

    /**
     * A key missing from the JSON keeps these defaults, but an explicit null in the JSON replaces
     * them with null.
     */
    @SerializedName("Alerts")
    private List<AlertModel> alerts = new ArrayList<>();
    @SerializedName("Message")
    private String message = "";
    /**
     * Null when the key is missing or its value is neither "success" nor "error".
     */
    @SerializedName("Status")
    private Status status;

    public List<AlertModel> getAlerts() {
        return alerts;
    }

    public String getMessage() {
        return message;
    }

    public Status getStatus() {
        return status;
    }

    public enum Status {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("error")
        ERROR;

        public boolean isError() {
            return this == ERROR;
        }
    }

    public static class Parser {
        private final Gson gson = new Gson();

        /**
         * @throws com.google.gson.JsonSyntaxException when the text is not such a response
         */
        public UploadAttachmentResponse parse(String json) {
            // Null text gives a null response rather than an exception.
            return gson.fromJson(json, UploadAttachmentResponse.class);
        }
    }
}

/*
 * Models a push notification three ways: as a Room row in push_notifications, as a Gson object
 * built from the message's string data map, and as a Parcelable that travels as JSON. build()
 * turns the flat map into a JSON tree, letting values that look like JSON become nested objects.
 * It then lets Gson fill the fields by their serialized names and settles the notification id.
 * Converters stores the redirection and action list as JSON text columns, and the Parcelable form
 * writes the id beside the JSON of the whole entity.
 */
package com.zennetec.mobilesky.database.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zennetec.sdk.rest.bodies.ContextRecord;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentGson;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A received push notification: its title, text and sound, where it leads (a redirection or a
 * link), the action buttons it offers, and whether the user has read it. Stored in the app
 * database and passed in intents.
 */
@Entity(tableName = "push_notifications")
public class PushNotificationEntity implements Parcelable {

    /** An action button of the notification. */
    public static class Actions {
        @SerializedName("push_action_id")
        public String pushActionId;
        @SerializedName("label")
        public String label;
        @SerializedName("foreground")
        public Boolean foreground;
        @SerializedName("type")
        public String type;
        @SerializedName("action_model")
        public ActionModel actionModel;
        @SerializedName("context")
        public ContextRecord context;
        @SerializedName("response_type")
        public String responseType;
        @SerializedName("placeholder_text")
        public String placeHolderText;
    }

    /**
     * The primary key is not generated by Room; build() sets it. Under the DAO's REPLACE strategy,
     * inserting the same id replaces the earlier row.
     */
    @PrimaryKey
    public int notificationId;
    /**
     * Defaults to true, so a notification whose data has no unread key is stored as unread.
     */
    @SerializedName("unread")
    public boolean isUnread = true;
    @SerializedName("push_id")
    public String pushId;
    @SerializedName("screen_id")
    public String screenId;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    /** The bundled alert sound to play (e.g. NotificationAlert-2.caf); the default sound when unset. */
    @SerializedName("sound")
    public String sound;
    @SerializedName("link")
    public String link;
    @SerializedName("instance_name")
    public String instanceName;
    @SerializedName("instance_id")
    public String instanceId;
    @SerializedName("redirection")
    public Redirection redirection;
    @NonNull
    @SerializedName("actions")
    public List<Actions> actions = new ArrayList<>();

    /**
     * Reads the push data sent with the message. Values that hold JSON (the redirection, the
     * actions) are read as such. Without a notification id, one is taken from the push id.
     */
    public static PushNotificationEntity build(Map<String, String> data, Gson gson, Integer notificationId) {
        // Every data value becomes a JSON element first. A value such as actions that holds a JSON
        // array therefore reaches Gson as an array rather than as a string.
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            json.add(entry.getKey(), toJson(entry.getValue()));
        }
        PushNotificationEntity entity = gson.fromJson(json, PushNotificationEntity.class);
        if (entity.actions == null) {
            entity.actions = new ArrayList<>();
        }
        // An explicit id wins. Otherwise the push id's hashCode gives a repeatable id, so the same
        // push_id maps to the same row; for example, pushId "a" gives 97. With no push id, the
        // current time in milliseconds cast to int is used.
        if (notificationId != null) {
            entity.notificationId = notificationId;
        } else {
            entity.notificationId = entity.pushId != null ? entity.pushId.hashCode() : (int) System.currentTimeMillis();
        }
        return entity;
    }

    private static JsonElement toJson(String value) {
        // A null value counts as empty text. Only values that start with { or [ after trimming are
        // tried as JSON.
        String trimmed = value == null ? "" : value.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                // Not JSON after all: kept as text.
            }
        }
        // Reached for plain text and for text that failed to parse, such as "{oops". The untrimmed
        // original is kept, not the trimmed copy.
        return new JsonPrimitive(value == null ? "" : value);
    }

    /** How Room stores the redirection and the actions: as JSON. */
    public static class Converters {
        @TypeConverter
        public static String fromRedirection(Redirection redirection) {
            // A null redirection is stored as a null column and read back as null.
            return redirection == null ? null : DocumentGson.GSON.toJson(redirection);
        }

        @TypeConverter
        public static Redirection toRedirection(String json) {
            return json == null ? null : DocumentGson.GSON.fromJson(json, Redirection.class);
        }

        @TypeConverter
        public static String fromActions(List<Actions> actions) {
            // The list is written as JSON even when empty, which gives [].
            return DocumentGson.GSON.toJson(actions);
        }

        @TypeConverter
        public static List<Actions> toActions(String json) {
            List<Actions> actions = json == null ? null
                    : DocumentGson.GSON.fromJson(json, new TypeToken<List<Actions>>() { }.getType());
            // A null column, or JSON text that Gson reads as null, comes back as an empty list.
            return actions != null ? actions : new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written as its own int before the JSON, and the creator reads it in the same
        // order and overwrites whatever the JSON held. The parcel's int therefore decides the id.
        dest.writeInt(notificationId);
        dest.writeString(DocumentGson.GSON.toJson(this));
    }

    public static final Parcelable.Creator<PushNotificationEntity> CREATOR = new Parcelable.Creator<PushNotificationEntity>() {
        @Override
        public PushNotificationEntity createFromParcel(Parcel source) {
            int notificationId = source.readInt();
            PushNotificationEntity entity = DocumentGson.GSON.fromJson(source.readString(), PushNotificationEntity.class);
            entity.notificationId = notificationId;
            return entity;
        }

        @Override
        public PushNotificationEntity[] newArray(int size) {
            return new PushNotificationEntity[size];
        }
    };
}

package properties;

import com.google.gson.JsonObject;

/** Keeps the mobile properties the instance sends with the signed-in user's client data. */
public class PropertiesManager {
    private JsonObject mobileProperties;

    public void setMobileProperties(JsonObject mobileProperties) {
        this.mobileProperties = mobileProperties;
    }
}

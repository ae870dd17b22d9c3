package com.zennetec.cabrillo;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** Cabrillo plugin "modal": the page opens another page as a modal screen, and closes its own. */
public class ModalCabrilloPlugin {

  /** What the modal screen shows. */
  public static class ModalParameters implements Parcelable {
    private final String url;
    private final String title;

    public ModalParameters(String url, String title) {
      this.url = url;
      this.title = title;
    }

    public String getUrl() {
      return url;
    }

    public String getTitle() {
      return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(url);
      dest.writeString(title);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<ModalParameters> CREATOR = new Creator<ModalParameters>() {
      @Override
      public ModalParameters createFromParcel(Parcel in) {
        return new ModalParameters(in.readString(), in.readString());
      }

      @Override
      public ModalParameters[] newArray(int size) {
        return new ModalParameters[size];
      }
    };
  }

  /** The screen that presents and dismisses modals. */
  public interface ModalCabrilloCallback {
    /** Opens the modal; {@code cabrilloCallbackString} is answered when it is dismissed. */
    void presentModal(ModalParameters modalParams, String cabrilloCallbackString);

    /** Closes this modal screen, handing the intent back to the screen that opened it. */
    void dismissModal(Intent returnIntent);

    /** The callback of the page that opened this modal, or null when this is not a modal. */
    String provideDismissModalCabrilloCallbackString();
  }

  /** The extra of the dismiss intent that carries the modal's result for the opening page. */
  public static final String EXTRA_RESULT = "cabrillo_modal_result";

  private final ModalCabrilloCallback callback;

  public ModalCabrilloPlugin(ModalCabrilloCallback callback) {
    this.callback = callback;
  }

  void handle(String method, JSONObject params, String pageCallback) {
    switch (method) {
      case "presentModal":
        callback.presentModal(new ModalParameters(params.optString("url"), params.optString("title")), pageCallback);
        break;
      case "dismissModal":
        dismiss(params.optString("result", null));
        break;
      default:
        break;
    }
  }

  /** Closes this modal screen with the result for the page that opened it. */
  void dismiss(String result) {
    Intent intent = new Intent()
        .putExtra(EXTRA_RESULT, result)
        .putExtra("cabrillo_callback", callback.provideDismissModalCabrilloCallbackString());
    callback.dismissModal(intent);
  }
}

package app.common;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/** Utils to work with clipboard manager */
public class ClipboardUtils {

  /**
   * Takes the clip data from clipboard labeled with "Confidential". At the same time it replaces
   * the clip in the clipboard with the text "[removed]".
   *
   * @return Clip, or null if there is no clip labeled "Confidential"
   */
  public static ClipData takeConfidentialClip(Context context) {

    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // getSystemService may return null; treat that as having no clip.
    if (clipboard == null) {
      return null;
    }
    if (!clipboard.hasPrimaryClip()) {
      return null;
    }

    ClipData clip = clipboard.getPrimaryClip();

    ClipDescription description = clipboard.getPrimaryClipDescription();
    CharSequence labelCharSequence = (description != null ? description.getLabel() : null);
    // The label must equal "Confidential" exactly; any other clip is left on the clipboard.
    if (labelCharSequence == null || !labelCharSequence.toString().equals("Confidential")) {
      return null;
    }

    // The original is already held in clip, so replacing the clipboard content does not lose what
    // is returned.
    clipboard.setPrimaryClip(ClipData.newPlainText("", "[removed]"));
    return clip;
  }

  /**
   * Sets the clip data to clipboard
   *
   * @param context The Context in which we are operating.
   * @param that Clip Data to set to clipboard
   */
  public static void setClip(Context context, ClipData that) {
    {
      ClipboardManager clipboard =
          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipboard == null) {
        return;
      }

      // Replaces whatever is on the clipboard; with no clipboard service this does nothing.
      clipboard.setPrimaryClip(that);
    }
  }
}

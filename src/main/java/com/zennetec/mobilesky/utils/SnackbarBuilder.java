/*
 * Collects Snackbar settings through chained setters and applies them all at once when show is
 * called. The static of… factories fix the message and duration, and the constructors then apply a
 * white text color and default margins that later setters can override. buildSnackbar creates the
 * Snackbar and runs the apply steps in a fixed order. A global layout listener later chooses
 * between the normal action and the ellipsis action once the text has been measured. Several
 * fields use -1 to mean not set, and paired setters clear each other's fields, so only the last
 * choice counts.
 */
package com.zennetec.mobilesky.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.common.AccessibilityUtils;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.nowchat.R;

import logging.Logger;

/**
 * Helper class that builds a Snackbar and provides the possibility of choosing:
 * - a different action for a message that is ellipsized
 * - margins of the snackbar
 * - text and background colors (white text by default)
 * - max lines for the message
 * - message - text string or string resource value
 * - how long the message is being shown (short/long/indefinite)
 * - an action - text string or string resource value
 */
public class SnackbarBuilder {
  /**
   * A value of -1 means the message comes from the message field; any other value is a string
   * resource, and resolveText prefers it over the message.
   */
  private int textResId = -1;
  private CharSequence message;
  private int duration;
  private SnackbarAction callback;
  private SnackbarAction secondaryCallback;
  /**
   * The setters keep only one background choice at a time. applyBackground prefers a resolved
   * color over backgroundRes.
   */
  private int backgroundColor = -1, backgroundColorRes = -1, backgroundRes = -1;
  /**
   * paddingRect holds dimension resource ids, which applyMargins converts to pixels, while
   * marginRect holds raw pixels. Both end up as layout margins, and at most one of them is
   * non-null.
   */
  private Rect paddingRect, marginRect;
  private int textColor = -1, textColorRes = -1;
  private Snackbar.Callback dismissListener;
  /**
   * Applied only when it is above zero; clampToLines may later set five lines when the text was
   * ellipsized.
   */
  private int maxLines = -1;
  /**
   * shownAction is used normally; ellipsisAction replaces it when the last laid-out line of the
   * message is ellipsized.
   */
  private ActionConfig shownAction;
  private ActionConfig ellipsisAction;

  public SnackbarBuilder setAnchorId(int id) {
    return this;
  }

  public SnackbarBuilder setInsetId(int id) {
    return this;
  }

  public interface SnackbarCallback {
    void onInvoked(Snackbar snackbar);
  }

  public SnackbarBuilder setCallback(SnackbarAction callback) {
    this.callback = callback;
    return this;
  }

  public SnackbarBuilder setBackgroundColor2(int color) {
    backgroundColor = color;
    backgroundColorRes = -1;
    backgroundRes = -1;
    return this;
  }

  public SnackbarBuilder setBackgroundResource(int res) {
    backgroundColor = -1;
    backgroundColorRes = -1;
    backgroundRes = res;
    return this;
  }

  public SnackbarBuilder setDismissListener(Snackbar.Callback dismissListener) {
    this.dismissListener = dismissListener;
    return this;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public SnackbarBuilder setEllipsisAction(int resId, SnackbarCallback callback) {
    ellipsisAction = new ActionConfig(resId, callback);
    return this;
  }

  public SnackbarBuilder setSecondaryCallback(SnackbarAction callback) {
    secondaryCallback = callback;
    return this;
  }

  /**
   * The values are applied as pixels, and this call discards any earlier setPaddingPx call,
   * including the default one from applyDefaults.
   */
  public SnackbarBuilder setMarginsPx(int left, int top, int right, int bottom) {
    marginRect = new Rect(left, top, right, bottom);
    paddingRect = null;
    return this;
  }

  /**
   * Each argument is read as a dimension resource id, which applyMargins resolves to pixels and
   * sets as a margin; an id that cannot be found becomes 0.
   */
  public SnackbarBuilder setPaddingPx(int left, int top, int right, int bottom) {
    marginRect = null;
    paddingRect = new Rect(left, top, right, bottom);
    return this;
  }

  public SnackbarBuilder setMaxLines(int maxLines) {
    this.maxLines = maxLines;
    return this;
  }

  public SnackbarBuilder setTextColor(int color) {
    textColor = color;
    textColorRes = -1;
    return this;
  }

  public SnackbarBuilder setTextColorRes(int res) {
    textColor = -1;
    textColorRes = res;
    return this;
  }

  /**
   * Builds the snackbar and posts it to be shown on the main thread.
   * Reports an error and returns null if the view is null.
   */
  public Snackbar show(View view) {
    // The Snackbar is built on the calling thread but shown from a task posted to the main looper,
    // so the returned instance is not yet on screen when this method returns.
    if (view != null) {
      Snackbar snackbar = buildSnackbar(view);
      new Handler(Looper.getMainLooper()).post(snackbar::show);
      return snackbar;
    } else {
      Logger.report(new IllegalStateException("Snackbar can't be shown in NULL View"));
      return null;
    }
  }

  public SnackbarAction getCallback() {
    return callback;
  }

  public SnackbarAction getSecondaryCallback() {
    return secondaryCallback;
  }

  public SnackbarBuilder setActionResId(int resId, SnackbarCallback callback) {
    shownAction = new ActionConfig(resId, callback);
    return this;
  }

  public SnackbarBuilder setAction(String text, SnackbarCallback callback) {
    shownAction = new ActionConfig(text, callback);
    return this;
  }

  /**
   * Holds either literal text or a string resource id; resolveText uses the id when it is not -1
   * and the text otherwise.
   */
  private class ActionConfig {
    private String text;
    private int resId = -1;
    private SnackbarCallback callback;

    public ActionConfig(String text, SnackbarCallback callback) {
      this.text = text;
      this.callback = callback;
    }

    public ActionConfig(int resId, SnackbarCallback callback) {
      this.resId = resId;
      this.callback = callback;
    }
  }

  private SnackbarBuilder(CharSequence message, int duration) {
    this.message = message;
    this.duration = duration;
    // applyDefaults runs after the message is stored, so every builder starts with white text and
    // the default margins.
    applyDefaults();
  }

  private SnackbarBuilder(int messageResId, int duration) {
    this.textResId = messageResId;
    this.duration = duration;
    applyDefaults();
  }

  /**
   * Attaches a layout listener to the Snackbar's text view so that
   * it can show the appropriate action based on whether the text is ellipsized.
   *
   * @param snackbar the Snackbar instance to observe
   */
  private void attachLayoutListener(final Snackbar snackbar) {
    // The action view gets Subhead1 here, before any action text is attached to it.
    final TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
    final TextView actionView = snackbar.getView().findViewById(R.id.snackbar_action);
    actionView.setTextAppearance(com.zennetec.support.R.style.Subhead1);
    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // A one-element array lets the delayed clampToLines task see a flag set later in this same
        // callback. A plain local could not do this, because a lambda captures only effectively
        // final values.
        final boolean[] isEllipsized = {false};

        // Adjust maxLines and remove this listener after a short delay
        textView.postDelayed(() -> clampToLines(textView, isEllipsized), 20);

        Layout layout = textView.getLayout();
        if (layout != null) {
          int lineCount = layout.getLineCount();
          if (lineCount > 0) {
            // Only the last line is checked. For example, with three lines and the third one cut
            // off, getEllipsisCount(2) is above zero and the text counts as ellipsized.
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            boolean ellipsized = ellipsisCount > 0;

            if (ellipsized) {
              isEllipsized[0] = true;
              if (ellipsisAction != null) {
                applyAction(ellipsisAction);
                // Returning here skips shownAction, so an ellipsized message with an ellipsis
                // action set shows only that action.
                return;
              }
            }
          }
        }


        // This is also reached when the layout is not ready yet. The normal action is then set on
        // that pass, and a later pass may replace it with the ellipsis action.
        if (shownAction != null) {
          applyAction(shownAction);
        }
      }

      /**
       * Removes this OnGlobalLayoutListener and, if the text was ellipsized,
       * sets the TextView to at most five lines.
       *
       * @param textView      the TextView to clamp
       * @param isEllipsized  flag indicating if the text was truncated
       */
      private void clampToLines(TextView textView, boolean[] isEllipsized) {
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (isEllipsized[0]) {
          textView.setMaxLines(5);
        }
      }

      private void applyAction(ActionConfig action) {
        CharSequence text = resolveText(snackbar.getContext(), action.text, action.resId);
        snackbar.setAction(text, view -> onActionClicked(action, snackbar, view));

      }

      private static void onActionClicked(ActionConfig action, Snackbar snackbar, View view) {
        // An action without a callback is still shown; clicking it does nothing beyond the
        // Snackbar's own handling.
        if (action.callback != null) {
          action.callback.onInvoked(snackbar);
        }
      }

    });
  }

  private void applyTextColor(Snackbar snackbar) {
    int color = resolveColor(snackbar.getContext(), textColor, textColorRes);
    if (color != -1) {
      snackbar.setTextColor(color);
    }
  }

  /**
   * A color of -1 from resolveColor means no color was chosen, and only then is backgroundRes
   * tried. With neither set, the Snackbar keeps its default background.
   */
  private void applyBackground(Snackbar snackbar) {
    int color = resolveColor(snackbar.getContext(), backgroundColor, backgroundColorRes);
    if (color != -1) {
      snackbar.getView().setBackgroundColor(color);
    } else if (backgroundRes != -1) {
      snackbar.getView().setBackgroundResource(backgroundRes);
    }
  }

  private void applyDismissListener(Snackbar snackbar) {
    if (dismissListener != null) {
      snackbar.addCallback(dismissListener);
    }
  }

  /**
   * Both branches cast the view's layout params to MarginLayoutParams and overwrite all four
   * margins. With the defaults the top id is -1, which getDimension cannot find, so the top margin
   * becomes 0. The other three margins become margin_2x in pixels.
   */
  private void applyMargins(Snackbar snackbar) {
    if (marginRect != null) {
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
      mlp.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom);
    } else if (paddingRect != null) {
      int l = dimenToPixels(snackbar.getContext(), paddingRect.left);
      int t = dimenToPixels(snackbar.getContext(), paddingRect.top);
      int r = dimenToPixels(snackbar.getContext(), paddingRect.right);
      int b = dimenToPixels(snackbar.getContext(), paddingRect.bottom);

      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
      lp.setMargins(l, t, r, b);
    }
  }

  private Snackbar buildSnackbar(View view) {
    // For a builder made from a resource, message is null and String.valueOf gives the text null,
    // but resolveText discards it in favour of getString(textResId). Only text messages are parsed
    // as HTML.
    CharSequence styledText = resolveText(view.getContext(),
        Html.fromHtml(String.valueOf(message), Html.FROM_HTML_MODE_LEGACY), textResId);
    Snackbar snackbar = Snackbar.make(view, styledText, duration);
    applyBackground(snackbar);
    applyAccessibility(snackbar);
    // Runs after applyAccessibility, whose setTextAppearance call can reset the message color, so
    // the chosen color is applied last.
    applyTextColor(snackbar);
    attachLayoutListener(snackbar);
    applyMargins(snackbar);
    applyDismissListener(snackbar);
    return snackbar;
  }

  private void applyAccessibility(Snackbar snackbar) {
    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
    View action = snackbar.getView().findViewById(R.id.snackbar_action);

    View tvRoot = (View) tv.getParent();
    View actionRoot = (View) tvRoot.getParent();

    Context context = snackbar.getContext();
    if (AccessibilityUtils.INSTANCE.isAccessibilityEnabled(context)) {
      actionRoot.setContentDescription("prompt-message-root");
      tv.setContentDescription(context.getString(com.zennetec.support.R.string.prompt_message));
      tvRoot.setContentDescription("prompt-message-tv-root");
      action.setContentDescription("prompt-message-action-button");
    }

    // The text color and max lines are applied to the message view here; the Subhead2 appearance
    // set right after may change the color again.
    int color = resolveColor(context, textColor, textColorRes);
    if (color != -1) {
      tv.setTextColor(color);
    }
    if (maxLines > 0) {
      tv.setMaxLines(maxLines);
    }
    tv.setTextAppearance(com.zennetec.support.R.style.Subhead2);
  }

  private int resolveColor(Context context, int color, int colorRes) {
    if (color != -1) {
      return color;
    }

    if (colorRes != -1) {
      return context.getResources().getColor(colorRes);
    }

    return -1;
  }

  /**
   * getDimension returns pixels as a float, which the cast truncates; for example, 16.5 becomes
   * 16, and a missing id gives 0.
   */
  private int dimenToPixels(Context context, int dimenResId) {
    float value;
    try {
      value = context.getResources().getDimension(dimenResId);
    } catch (Resources.NotFoundException ignore) {
      return 0;
    }
    return (int) value;
  }

  private CharSequence resolveText(Context context, CharSequence source, int textResId) {
    return textResId != -1 ? context.getString(textResId) : source;
  }

  /**
   * Sets a white text color resource and margin_2x dimension ids for left, right and bottom, with
   * -1 for top, which applyMargins turns into a zero top margin.
   */
  private void applyDefaults() {
    setTextColorRes(R.color.white);
    setPaddingPx(com.zennetec.support.R.dimen.margin_2x, -1, com.zennetec.support.R.dimen.margin_2x,
        com.zennetec.support.R.dimen.margin_2x);
  }

  /**
   * ofResId and ofText accept any Snackbar duration; the Short, Long and Indefinite variants fix
   * it to the matching Snackbar constant.
   */
  public static SnackbarBuilder ofResId(int resId, int duration) {
    return new SnackbarBuilder(resId, duration);
  }

  public static SnackbarBuilder ofText(CharSequence text, int duration) {
    return new SnackbarBuilder(text, duration);
  }

  public static SnackbarBuilder ofResIdShort(int resId) {
    return ofResId(resId, Snackbar.LENGTH_SHORT);
  }

  public static SnackbarBuilder ofTextShort(CharSequence text) {
    return ofText(text, Snackbar.LENGTH_SHORT);
  }

  public static SnackbarBuilder ofResIdLong(int resId) {
    return ofResId(resId, Snackbar.LENGTH_LONG);
  }

  public static SnackbarBuilder ofTextLong(CharSequence text) {
    return ofText(text, Snackbar.LENGTH_LONG);
  }

  public static SnackbarBuilder ofResIdIndefinite(int resId) {
    return ofResId(resId, Snackbar.LENGTH_INDEFINITE);
  }

  public static SnackbarBuilder ofTextIndefinite(CharSequence text) {
    return ofText(text, Snackbar.LENGTH_INDEFINITE);
  }
}

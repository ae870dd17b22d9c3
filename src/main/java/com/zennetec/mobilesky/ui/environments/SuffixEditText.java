/*
 * Draws a suffix string on the canvas right after the typed text, in a paint that starts out with
 * the hint color. The suffix is drawn only while both a suffix and a strategy are set and the
 * strategy accepts the current text. Each setter calls invalidate so the change shows on the next
 * draw.
 */
package com.zennetec.mobilesky.ui.environments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.function.Predicate;

/** Text field that draws a suffix after the typed text while its strategy says the text still needs it. */
public class SuffixEditText extends AppCompatEditText {
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String suffix;
    private Predicate<String> strategy;

    public SuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        suffixPaint.setColor(getCurrentHintTextColor());
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    public void setSuffixColor(int color) {
        suffixPaint.setColor(color);
        invalidate();
    }

    public void setStrategy(Predicate<String> strategy) {
        this.strategy = strategy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null Editable is treated as empty text, so the strategy always receives a non-null
        // string.
        String text = getText() == null ? "" : getText().toString();
        if (suffix == null || strategy == null || !strategy.test(text)) {
            return;
        }
        // Size and typeface are copied on every draw so the suffix keeps matching the field's text
        // if those change later.
        suffixPaint.setTextSize(getTextSize());
        suffixPaint.setTypeface(getTypeface());
        // For example, a compound left padding of 16 px and typed text measuring 40 px puts the
        // suffix at x = 56, drawn on the same baseline as the text.
        float x = getCompoundPaddingLeft() + getPaint().measureText(text);
        canvas.drawText(suffix, x, getBaseline(), suffixPaint);
    }
}

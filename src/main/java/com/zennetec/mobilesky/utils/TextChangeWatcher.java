/*
 * Adapts TextWatcher to a one-method listener that receives the full text as a String after every
 * edit; the other two callbacks are final and empty, so subclasses cannot hook them.
 */
package com.zennetec.mobilesky.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {

    public interface TextChangeListener {
        void onTextValueChanged(String text);
    }

    private TextChangeListener listener;

    public TextChangeWatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        listener.onTextValueChanged(s.toString());
    }

}

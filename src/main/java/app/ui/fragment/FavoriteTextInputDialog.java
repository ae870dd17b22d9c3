package app.ui.fragment;

/**
 * Asks for the name a screen is saved under, starting from the screen's own name. The name goes
 * to the host as a Listener or an OnTextInputListener, together with the name first offered.
 */
public class FavoriteTextInputDialog extends ModalTextFieldDialog {

    public interface Listener {
        void onFavoriteNameEntered(String entered, String offered);
    }

    public interface OnTextInputListener {
        void onTextInput(String value, String offered);
    }

    public static FavoriteTextInputDialog newInstance(String name) {
        FavoriteTextInputDialog dialog = new FavoriteTextInputDialog();
        dialog.setArguments(createArguments(null, null, null, name, true, false));
        return dialog;
    }

    @Override
    protected String getTitle() {
        return getString(com.zennetec.support.R.string.favorite_name_title);
    }

    @Override
    protected void onTextEntered(String text) {
        Listener listener = findListener(Listener.class);
        if (listener != null) {
            listener.onFavoriteNameEntered(text, getPrefill());
        }
        OnTextInputListener inputListener = findListener(OnTextInputListener.class);
        if (inputListener != null) {
            inputListener.onTextInput(text, getPrefill());
        }
    }
}

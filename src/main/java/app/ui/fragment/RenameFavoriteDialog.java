package app.ui.fragment;

/** Asks for a new name for a saved screen; the host gets the name with the favorite's id. */
public class RenameFavoriteDialog extends ModalTextFieldDialog {

    public interface RenameFavoriteListener {
        void onRenameConfirmed(String favoriteTitle, String id);
    }

    public static RenameFavoriteDialog newInstance(String title, String favoriteId) {
        RenameFavoriteDialog dialog = new RenameFavoriteDialog();
        dialog.setArguments(createArguments(favoriteId, null, null, title, true, false));
        return dialog;
    }

    @Override
    protected String getTitle() {
        return getString(com.zennetec.support.R.string.rename_favorite_title);
    }

    @Override
    protected void onTextEntered(String text) {
        RenameFavoriteListener listener = findListener(RenameFavoriteListener.class);
        if (listener != null) {
            listener.onRenameConfirmed(text, getFieldId());
        }
    }
}

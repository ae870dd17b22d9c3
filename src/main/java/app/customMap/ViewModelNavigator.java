package app.customMap;

/** Navigator of a custom-map screen's view model. */
public class ViewModelNavigator {
}

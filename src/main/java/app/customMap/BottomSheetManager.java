package app.customMap;

/** Manages the bottom sheet of the custom map template screen. */
public class BottomSheetManager {
}

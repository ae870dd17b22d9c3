package app.customMap;

/** Adapter of the custom map template screen. */
public class CustomMapTemplateAdapter {
}

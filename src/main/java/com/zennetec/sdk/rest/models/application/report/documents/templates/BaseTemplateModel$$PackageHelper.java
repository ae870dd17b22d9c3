/*
 * Static getter and setter pairs, one pair for each package-private field of BaseTemplateModel, so
 * code in other packages can read a template's fields and set them on another instance. Each
 * method touches only the field in its name and reads or assigns it directly, without going
 * through any overridable getter. None checks its target, so a null template throws
 * NullPointerException.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;

import java.util.List;

/**
 * Gives the parcel wrappers of other packages access to the package-private fields of
 * {@link BaseTemplateModel}.
 */
public final class BaseTemplateModel$$PackageHelper {

    /**
     * The class holds only statics, so its constructor is private.
     */
    private BaseTemplateModel$$PackageHelper() {
    }

    /**
     * FG marks a getter and FS a setter; the text after the last dollar sign is the field's name.
     */
    public static List<ActionButtonModel> accessBaseTemplateModel$FG$buttons(BaseTemplateModel target) {
        return target.buttons;
    }

    public static void accessBaseTemplateModel$FS$buttons(BaseTemplateModel target, List<ActionButtonModel> value) {
        target.buttons = value;
    }

    /**
     * A primitive boolean stays false when the JSON has no ShowFavorites, and that false is what
     * this returns.
     */
    public static boolean accessBaseTemplateModel$FG$showFavorites(BaseTemplateModel target) {
        return target.showFavorites;
    }

    public static void accessBaseTemplateModel$FS$showFavorites(BaseTemplateModel target, boolean value) {
        target.showFavorites = value;
    }

    public static String accessBaseTemplateModel$FG$name(BaseTemplateModel target) {
        return target.name;
    }

    public static void accessBaseTemplateModel$FS$name(BaseTemplateModel target, String value) {
        target.name = value;
    }

    /**
     * hideFilters and shouldRequestServerFilters are primitives too, so they default to false
     * rather than null.
     */
    public static boolean accessBaseTemplateModel$FG$hideFilters(BaseTemplateModel target) {
        return target.hideFilters;
    }

    public static void accessBaseTemplateModel$FS$hideFilters(BaseTemplateModel target, boolean value) {
        target.hideFilters = value;
    }

    public static String accessBaseTemplateModel$FG$id(BaseTemplateModel target) {
        return target.id;
    }

    public static void accessBaseTemplateModel$FS$id(BaseTemplateModel target, String value) {
        target.id = value;
    }

    public static boolean accessBaseTemplateModel$FG$shouldRequestServerFilters(BaseTemplateModel target) {
        return target.shouldRequestServerFilters;
    }

    public static void accessBaseTemplateModel$FS$shouldRequestServerFilters(BaseTemplateModel target, boolean value) {
        target.shouldRequestServerFilters = value;
    }

    /**
     * Reads the field itself and not getType(), so a subclass that overrides getType() does not
     * change what this returns.
     */
    public static TemplateType accessBaseTemplateModel$FG$type(BaseTemplateModel target) {
        return target.type;
    }

    public static void accessBaseTemplateModel$FS$type(BaseTemplateModel target, TemplateType value) {
        target.type = value;
    }

    public static String accessBaseTemplateModel$FG$title(BaseTemplateModel target) {
        return target.title;
    }

    public static void accessBaseTemplateModel$FS$title(BaseTemplateModel target, String value) {
        target.title = value;
    }
}

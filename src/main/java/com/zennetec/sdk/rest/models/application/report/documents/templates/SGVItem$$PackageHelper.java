/*
 * Static getter and setter pairs for the fourteen package-private fields SGVItem declares, letting
 * code in other packages read an item's state and restore it field by field. The fields inherited
 * from CellsItem are not here: they go through CellsItem$$PackageHelper, so copying a whole item
 * needs both helpers. Each method touches only its field and does not check the target for null.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.zennetec.sdk.rest.models.application.report.documents.ClickedSignal;
import com.zennetec.sdk.rest.models.application.report.documents.EmbeddedTemplate;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.sgv.OverrideStyle;

import java.util.List;

/**
 * Gives the parcel wrappers of other packages access to the package-private fields of
 * {@link SGVItem}.
 */
public final class SGVItem$$PackageHelper {

    /**
     * The class holds only statics, so its constructor is private.
     */
    private SGVItem$$PackageHelper() {
    }

    /**
     * SGVItem declares no public getter for embeddedTemplates, overrideStyle, buttons,
     * trailingButtons, leadingButtons, displayValue, isDefault, isZombie or ordinal. Outside the
     * package, these accessors reach them.
     */
    public static List<EmbeddedTemplate> accessSGVItem$FG$embeddedTemplates(SGVItem target) {
        return target.embeddedTemplates;
    }

    public static void accessSGVItem$FS$embeddedTemplates(SGVItem target, List<EmbeddedTemplate> value) {
        target.embeddedTemplates = value;
    }

    public static List<OverrideStyle> accessSGVItem$FG$overrideStyle(SGVItem target) {
        return target.overrideStyle;
    }

    public static void accessSGVItem$FS$overrideStyle(SGVItem target, List<OverrideStyle> value) {
        target.overrideStyle = value;
    }

    /**
     * These are the item's own buttons, separate from the template-level buttons in
     * BaseTemplateModel.
     */
    public static List<ActionButtonModel> accessSGVItem$FG$buttons(SGVItem target) {
        return target.buttons;
    }

    public static void accessSGVItem$FS$buttons(SGVItem target, List<ActionButtonModel> value) {
        target.buttons = value;
    }

    public static ClickedSignal accessSGVItem$FG$clickedSignal(SGVItem target) {
        return target.clickedSignal;
    }

    public static void accessSGVItem$FS$clickedSignal(SGVItem target, ClickedSignal value) {
        target.clickedSignal = value;
    }

    public static List<ActionButtonModel> accessSGVItem$FG$trailingButtons(SGVItem target) {
        return target.trailingButtons;
    }

    public static void accessSGVItem$FS$trailingButtons(SGVItem target, List<ActionButtonModel> value) {
        target.trailingButtons = value;
    }

    /**
     * Returns the same embedded document instance; when parcelled on its own, that document is
     * written as its JSON.
     */
    public static FullDocumentNetworkModel accessSGVItem$FG$embeddedFullDocumentNetworkModel(SGVItem target) {
        return target.embeddedFullDocumentNetworkModel;
    }

    public static void accessSGVItem$FS$embeddedFullDocumentNetworkModel(SGVItem target, FullDocumentNetworkModel value) {
        target.embeddedFullDocumentNetworkModel = value;
    }

    public static String accessSGVItem$FG$displayValue(SGVItem target) {
        return target.displayValue;
    }

    public static void accessSGVItem$FS$displayValue(SGVItem target, String value) {
        target.displayValue = value;
    }

    /**
     * Primitive flags such as isDefault, isModifiedOffline and isZombie read false when the JSON
     * omitted them.
     */
    public static boolean accessSGVItem$FG$isDefault(SGVItem target) {
        return target.isDefault;
    }

    public static void accessSGVItem$FS$isDefault(SGVItem target, boolean value) {
        target.isDefault = value;
    }

    public static String accessSGVItem$FG$viewId(SGVItem target) {
        return target.viewId;
    }

    public static void accessSGVItem$FS$viewId(SGVItem target, String value) {
        target.viewId = value;
    }

    public static boolean accessSGVItem$FG$isModifiedOffline(SGVItem target) {
        return target.isModifiedOffline;
    }

    public static void accessSGVItem$FS$isModifiedOffline(SGVItem target, boolean value) {
        target.isModifiedOffline = value;
    }

    public static List<ActionButtonModel> accessSGVItem$FG$leadingButtons(SGVItem target) {
        return target.leadingButtons;
    }

    public static void accessSGVItem$FS$leadingButtons(SGVItem target, List<ActionButtonModel> value) {
        target.leadingButtons = value;
    }

    /**
     * The field is typed as the TemplateModel interface, so this setter accepts any
     * implementation.
     */
    public static TemplateModel accessSGVItem$FG$embeddedForm(SGVItem target) {
        return target.embeddedForm;
    }

    public static void accessSGVItem$FS$embeddedForm(SGVItem target, TemplateModel value) {
        target.embeddedForm = value;
    }

    public static boolean accessSGVItem$FG$isZombie(SGVItem target) {
        return target.isZombie;
    }

    public static void accessSGVItem$FS$isZombie(SGVItem target, boolean value) {
        target.isZombie = value;
    }

    /**
     * ordinal is a primitive int, 0 when the JSON had no Ordinal.
     */
    public static int accessSGVItem$FG$ordinal(SGVItem target) {
        return target.ordinal;
    }

    public static void accessSGVItem$FS$ordinal(SGVItem target, int value) {
        target.ordinal = value;
    }
}

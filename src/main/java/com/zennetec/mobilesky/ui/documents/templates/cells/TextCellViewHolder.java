/*
 * Binds title-and-value cells. Workflow cells show only their value; text-value cells get their
 * text, formatted through the link factory when it holds HTML tags, plus a content description,
 * and number cells first receive the holder's locale codes. Cells with a valid action get an icon,
 * a text color and a spoken label. Other cells lose their click action, and their text is
 * selectable unless the server properties disable copying or are missing. Text with HTML tags
 * becomes selectable with link handling.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.AccessibilityUtils;
import app.databinding.TextCellBinding;
import app.link.LinkSpanFactory;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import com.zennetec.mobilesky.utils.HtmlTextUtilsKt;
import com.zennetec.nowchat.R;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.cells.NumberCell;
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell;
import com.zennetec.sdk.rest.models.sgv.cells.WorkflowCell;
import app.theme.ThemeColors;
import actions.CellActionListener;

public class TextCellViewHolder extends CellViewHolder<TextCellBinding, Cell> {
    private String localeLanguage;
    private String localeCountry;
    /**
     * Written by bindTextCell and read at the end of bindCell.
     */
    private boolean hasLinks = false;
    private LinkSpanFactory linkResolver;

    TextCellViewHolder(TextCellBinding binding, DocumentRepository modelRepository, CellActionListener cellActionListener, ThemeColors themeColors, String localeLanguage, String localeCountry, DynamicMenuNavigator destinationNavigator, LinkSpanFactory linkResolver) {
        super(binding, modelRepository, cellActionListener, themeColors);
        this.localeLanguage = localeLanguage;
        this.localeCountry = localeCountry;
        this.linkResolver = linkResolver;
        // The navigator is handed to the link factory once, when the holder is created.
        linkResolver.setHost(destinationNavigator);
    }

    private void bindAction(Cell cell, TextCellBinding binding) {
        Context ctx = binding.getRoot().getContext();

        // LINK actions use the accent color; every other action type uses primary_text_color.
        int textColor = cell.getAction().getType() == ActionType.LINK ? themeColors.getAccentColor() : ContextCompat.getColor(ctx, R.color.primary_text_color);

        binding.valueText.setTextColor(textColor);
        binding.actionIcon.setImageDrawable(getActionIcon(cell));
        binding.actionIcon.setColorFilter(themeColors.getAccentColor());
        binding.actionIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // 0 means no label. The container description wraps the value text's description in
        // cell_with_button only when that description exists, and the icon itself is hidden from
        // accessibility.
        if (getActionLabelRes(cell) != 0) {
            if (binding.valueText.getContentDescription() != null) {
                binding.cellContainer.setContentDescription(ctx.getString(com.zennetec.support.R.string.cell_with_button, binding.valueText.getContentDescription()));
            }
            binding.actionIcon.setContentDescription(ctx.getString(getActionLabelRes(cell)));
        }
        binding.actionIcon.setVisibility(View.VISIBLE);
    }

    private void bindTextCell(Cell cell, TextCellBinding binding) {
        Context ctx = binding.getRoot().getContext();
        // bindCell calls this only for TextValueCell instances, so the cast holds.
        TextValueCell textValCell = (TextValueCell) cell;
        if (textValCell instanceof NumberCell) {
            NumberCell numberCell = (NumberCell) textValCell;
            // Set before getText below, so the text is read with these codes.
            numberCell.setLocaleLanguageCode(localeLanguage);
            numberCell.setLocaleCountryCode(localeCountry);
        }

        this.hasLinks = HtmlTextUtilsKt.containsHtmlTags(textValCell.getText(ctx));
        bindText(textValCell, binding);
        // The prefix is the id, else the title, each followed by an underscore: id cell7 and text
        // 42 give cell7_42, and with neither it is just the text. This replaces the description
        // set by bindTitle.
        String cellId =  "";
        if (cell.getId() != null && !cell.getId().isEmpty()) {
            cellId = cell.getId().concat("_");
        } else if (cell.getTitle() != null && !cell.getTitle().isEmpty()) {
            cellId = cell.getTitle().concat("_");
        }
        String contentDescription = cellId.concat(textValCell.getText(ctx).toString());
        binding.cellContainer.setContentDescription(contentDescription);
    }

    private void bindText(TextValueCell cell, TextCellBinding binding) {
        Context ctx = binding.getRoot().getContext();

        CharSequence text = cell.getText(ctx);

        // HTML text is rewritten by formatHtmlDescription with the link factory; plain text is set
        // as it is.
        if (HtmlTextUtilsKt.containsHtmlTags(text)) {
            text = HtmlTextUtilsKt.formatHtmlDescription(linkResolver, text);
            binding.valueText.setText(text);
        } else {
            binding.valueText.setText(text);
        }
    }

    private void bindTitle(Cell cell, TextCellBinding binding) {
        if (TextUtils.isEmpty(cell.getTitle())) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(cell.getTitle());
            // bindTextCell and bindAction may later replace this description.
            binding.cellContainer.setContentDescription(cell.getTitle());
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindCell(Cell cell, TextCellBinding binding) {
        ServerPropertiesStore properties = ServiceNowSdk.getInstance().getPreferences();

        bindTitle(cell, binding);

        // Workflow cells stop here, with no action, selection or link handling.
        if (cell instanceof WorkflowCell) {
            binding.valueText.setText(((WorkflowCell) cell).getValue());
            return;
        }

        if (cell instanceof TextValueCell) {
            bindTextCell(cell, binding);
        }

        if (cell.hasValidAction()) {
            bindAction(cell, binding);
        } else {
            AccessibilityUtils.INSTANCE.clearClickAction(binding.cellContainer);
            if (cell instanceof TextValueCell) {
                // Selection requires the properties to exist and copying to be allowed.
                if (properties != null && !properties.isTextCopyDisabled()) {
                    binding.valueText.setTextIsSelectable(true);
                } else {
                    binding.valueText.setTextIsSelectable(false);
                }
            }

            binding.actionIcon.setVisibility(View.INVISIBLE);
            binding.getRoot().setOnClickListener(null);
        }

        // Link spans need LinkMovementMethod to receive taps; action cells also route taps on the
        // text to the action through bindClickListener.
        if (this.hasLinks) {
            binding.valueText.setTextIsSelectable(true);
            binding.valueText.setMovementMethod(LinkMovementMethod.getInstance());
            if (cell.hasValidAction()) {
                bindClickListener(binding.valueText, cell);
            }
        } else if (cell.hasValidAction()) {
            // setOnClickListener(null) still marks the view clickable, so setClickable(false) must
            // follow; otherwise the text would take taps meant for the row.
            binding.valueText.setOnClickListener(null);
            binding.valueText.setTextIsSelectable(false);
            binding.valueText.setClickable(false);
        }
    }
}

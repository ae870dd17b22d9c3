/*
 * Shows a workflow cell as a vertical list of state rows, each with an icon, a label and connector
 * lines to its neighbors, and gives the container one spoken summary that marks the current state.
 * bindCell sets the title, then the summary, then rebuilds the rows. No action listener is passed,
 * so the base class's click forwarding does nothing.
 */
package com.zennetec.mobilesky.ui.documents.templates.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.WorkflowCellBinding;
import app.databinding.WorkflowRowBinding;
import com.zennetec.sdk.rest.models.sgv.cells.WorkflowCell;
import com.zennetec.sdk.rest.models.sgv.cells.WorkflowCell.WorkflowModel;
import com.zennetec.support.R;
import app.theme.ThemeColors;

import java.util.List;

public class WorkflowCellViewHolder extends CellViewHolder<WorkflowCellBinding, WorkflowCell> {
    /**
     * Created once from the root's context and reused for every row.
     */
    private LayoutInflater inflater;

    WorkflowCellViewHolder(WorkflowCellBinding binding, ThemeColors themeColors) {
        super(binding, null, themeColors);
        this.inflater = LayoutInflater.from(binding.getRoot().getContext());
    }

    private void addWorkflowRow(LinearLayout parent, WorkflowModel model, boolean isFirst, boolean isLast) {
        // attachToParent true adds the row to parent at once.
        WorkflowRowBinding rowBinding = DataBindingUtil.inflate(inflater, R.layout.row_workflow, parent, true);
        rowBinding.stateIcon.setIcon(model.getIcon());

        rowBinding.labelText.setText(model.getLabel());

        // The first row has no top connector and the last none at the bottom: for three states,
        // row 0 shows only the bottom, row 1 both and row 2 only the top, and a single state shows
        // neither.
        setVisible(rowBinding.topConnector, !isFirst);
        setVisible(rowBinding.bottomConnector, !isLast);
    }

    private void populateWorkflowRows(LinearLayout parent, List<WorkflowModel> models) {
        // Clears rows left from the previous cell in a recycled holder.
        parent.removeAllViews();

        for (int index = 0; index < models.size(); index++) {
            WorkflowModel model = models.get(index);
            boolean isFirstElement = (index == 0);
            boolean isLastElement = (index == models.size() - 1);

            addWorkflowRow(parent, model, isFirstElement, isLastElement);
        }
    }

    private String buildAccessibilityText(WorkflowCell cell, Context context) {
        StringBuilder accessibilityText = new StringBuilder();

        // Each label is followed by a space, and null labels are skipped. For states Open and
        // Closed with value closed, the text is Open, a space, Closed wrapped in
        // accessibility_current_state_workflow, and a space.
        cell.getWorkflowModels().forEach(model -> {
            appendWorkflowLabel(cell, context, accessibilityText, model);
        });

        return accessibilityText.toString();
    }

    private static void appendWorkflowLabel(WorkflowCell cell, Context context, StringBuilder accessibilityText, WorkflowModel model) {
        String label = model.getLabel();
        if (label == null) {
            return;
        }

        String currentStateValue = cell.getValue();
        // The match ignores case, so every label equal to the value apart from case is marked.
        boolean isCurrentState = label.equalsIgnoreCase(currentStateValue);
        if (isCurrentState) {
            label = context.getString(R.string.accessibility_current_state_workflow, label);
        }

        accessibilityText.append(label).append(" ");
    }

    private void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindCell(WorkflowCell cell, WorkflowCellBinding binding) {
        binding.titleText.setText(cell.getTitle());

        String accessibilityText = buildAccessibilityText(cell, binding.getRoot().getContext());
        binding.workflowContainer.setContentDescription(accessibilityText);

        populateWorkflowRows(binding.workflowContainer, cell.getWorkflowModels());
    }
}

/*
 * Picks the action to run for a set of tapped items. It collects every cell with a valid action,
 * and keeps a parallel owners list so that entry i of cells belongs to entry i of owners. The
 * dialog's which index relies on that pairing. With no actionable cells nothing happens, one calls
 * back at once, and several need an attached fragment to show the dialog.
 */
package com.zennetec.mobilesky.utils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Picks the action to run for tapped items: with one actionable cell it runs at once, with several
 * the user chooses it from a list named by the cell titles.
 */
public class ItemPicker {

    public void pick(List<? extends SGVItem> items, Function2<ActionModel, SGVItem, Unit> onPicked, Fragment host) {
        List<Cell> cells = new ArrayList<>();
        List<SGVItem> owners = new ArrayList<>();
        for (SGVItem item : items) {
            if (item.getCells() == null) {
                continue;
            }
            // An item with several actionable cells adds each of them and appears once in owners
            // for each.
            for (Cell cell : item.getCells()) {
                if (cell.hasValidAction()) {
                    cells.add(cell);
                    owners.add(item);
                }
            }
        }
        if (cells.isEmpty()) {
            return;
        }
        if (cells.size() == 1) {
            onPicked.invoke(cells.get(0).getAction(), owners.get(0));
            return;
        }
        // The fragment has no context when it is detached, and requireContext would then throw. In
        // that case the pick is dropped without calling back.
        if (host.getContext() == null) {
            return;
        }
        CharSequence[] titles = new CharSequence[cells.size()];
        for (int i = 0; i < cells.size(); i++) {
            titles[i] = cells.get(i).getTitle();
        }
        // Dismissing the dialog without tapping a row calls nothing.
        new AlertDialog.Builder(host.requireContext())
                .setItems(titles, (dialog, which) -> onPicked.invoke(cells.get(which).getAction(), owners.get(which)))
                .show();
    }
}

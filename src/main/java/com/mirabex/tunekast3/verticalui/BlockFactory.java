package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;

import com.mirabex.tunekast3.activities.MainActivity;

/**
 * Creates the vertical UI's cells.
 */
public class BlockFactory {

    private final VerticalUiController controller;

    public BlockFactory(final VerticalUiController controller) {
        this.controller = controller;
    }

    public MainActivity getMainActivity() {
        return controller.getMainActivity();
    }

    public VerticalUiController verticalUi() {
        return controller;
    }

    /**
     * A local id is the item type times 100 plus the item's place in its block: 1203 gives 12.
     */
    public static int getItemTypeFromLocalId(final int localId) {
        return localId / 100;
    }

    /**
     * Inflates a cell layout, hands it the controller and initializes it.
     */
    @SuppressWarnings("unchecked")
    public <T extends VerticalItemView> T createCell(final int layoutResId) {
        final T cell = (T) LayoutInflater.from(getMainActivity()).inflate(layoutResId, null);
        cell.setController(controller);
        cell.initialize();
        return cell;
    }
}

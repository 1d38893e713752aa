/*
 * Pairs an option's fixed id and name with a mutable selected flag, the only field that changes
 * after construction.
 */
package app.pubg.overlay;

/**
 * An option of a settings list that can be the selected one.
 */
public class SelectableItem {
    private final String itemId;
    private final String itemName;
    /**
     * Nothing here keeps just one item selected; whoever holds the list must clear the others.
     */
    private boolean selected;

    public SelectableItem(String itemId, String itemName, boolean selected) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.selected = selected;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

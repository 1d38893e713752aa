/*
 * A selectable option whose id and name are the colour's, plus the drawable id used for its
 * preview.
 */
package app.pubg.overlay;

/**
 * A crosshair colour, shown by its preview drawable.
 */
public final class SightColorDataEntity extends SelectableItem {
    private final int previewResourceId;

    public SightColorDataEntity(String colorId, String colorName, int previewResourceId, boolean selected) {
        super(colorId, colorName, selected);
        this.previewResourceId = previewResourceId;
    }

    public int getPreviewResourceId() {
        return previewResourceId;
    }
}

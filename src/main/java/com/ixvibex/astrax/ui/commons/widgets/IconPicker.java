package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of skin icons to choose one from. Each icon is an Image named after its drawable; the
 * selected icon is drawn fully opaque, the others faded. All icons are tinted with the icon colour.
 */
public class IconPicker extends Table {

    /**
     * Told about every icon the user clicks.
     */
    public interface IconPickerListener {
        void onIconClicked(Image icon);
    }

    private static final float ICON_SIZE = 28f;
    private static final float UNSELECTED_ALPHA = 0.4f;

    private IconPickerListener iconPickerListener;
    private List<Image> icons = new ArrayList<>();
    private Image selectedIcon;
    /**
     * A copy, so tinting can never alter the shared white constant.
     */
    private Color iconColor = Color.WHITE.cpy();
    private int iconsPerRow = 8;

    public IconPicker(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
    }

    /**
     * Replaces the icons by the skin drawables of the given names; the selection is dropped.
     */
    public void setIcons(String... drawableNames) {
        // Old icons stay on screen until layoutIcons clears the children.
        icons.clear();
        selectedIcon = null;
        for (String drawableName : drawableNames) {
            final Image icon = new Image(getSkin().getDrawable(drawableName), Scaling.fit);
            // The name is the key for setSelectedIcon and getSelectedDrawableName.
            icon.setName(drawableName);
            icon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Selected before the listener is told, so the listener already sees the new
                    // selection.
                    select(icon);
                    if (iconPickerListener != null) {
                        iconPickerListener.onIconClicked(icon);
                    }
                }
            });
            icons.add(icon);
        }
        layoutIcons();
        // With the selection dropped, every new icon starts faded.
        updateIconColors();
    }

    public void setIconsPerRow(int iconsPerRow) {
        // At least 1, so the modulo in layoutIcons never divides by zero.
        this.iconsPerRow = Math.max(1, iconsPerRow);
        layoutIcons();
    }

    /**
     * Selects the icon of the given drawable name; a name not among the icons selects none.
     */
    public void setSelectedIcon(String drawableName) {
        Image found = null;
        for (Image icon : icons) {
            // The search does not stop at a match, so with duplicate names the last icon wins. A
            // null name matches none.
            if (icon.getName().equals(drawableName)) {
                found = icon;
            }
        }
        select(found);
    }

    /**
     * Name of the selected icon's drawable, or null when none is selected.
     */
    public String getSelectedDrawableName() {
        return selectedIcon == null ? null : selectedIcon.getName();
    }

    public void setIconColor(Color color) {
        // A copy, so later changes to the caller's colour do not reach the icons.
        this.iconColor = color.cpy();
        updateIconColors();
    }

    public void setIconPickerListener(IconPickerListener iconPickerListener) {
        this.iconPickerListener = iconPickerListener;
    }

    private void select(Image icon) {
        selectedIcon = icon;
        updateIconColors();
    }

    private void layoutIcons() {
        clearChildren();
        int i = 0;
        for (Image icon : icons) {
            add(icon).size(ICON_SIZE).pad(2);
            i++;
            if (i % iconsPerRow == 0) {
                row();
            }
        }
        invalidateHierarchy();
    }

    private void updateIconColors() {
        for (Image icon : icons) {
            // Only the colour's RGB is used. Its alpha is replaced by 1 for the selected icon and
            // 0.4 for the others.
            icon.setColor(iconColor.r, iconColor.g, iconColor.b, icon == selectedIcon ? 1f : UNSELECTED_ALPHA);
        }
    }
}

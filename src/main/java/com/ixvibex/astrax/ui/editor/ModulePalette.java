/*
 * Shows a filterable palette of modules from the module repository, laid out beside a table of
 * filter toggle buttons. Modules are always shown sorted by name. Each filter button records its
 * state in activeFilters at the index of its function type's ordinal and then calls updateFilters.
 * updateFilters turns the set flags back into function types, asks the repository for matching
 * modules, re-sorts them and refreshes the palette. A ButtonUpdater binds each module's icon and
 * colour to a palette button and clears the button again when it is reset.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettingsRepository;
import com.ixvibex.astrax.editor.filter.ModuleFunctionType;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModulePalette extends HorizontalGroup {

    public static class ModuleSettingsComparator implements Comparator<ModuleSettings> {
        @Override
        public int compare(ModuleSettings o1, ModuleSettings o2) {
            // Sorts by String.compareTo, which is case-sensitive, so "Zeta" comes before "alpha"
            // because 'Z' (90) is less than 'a' (97).
            return o1.name.compareTo(o2.name);
        }
    }

    private ButtonPalette<ModuleSettings> palette;

    private Table filterGroup;

    private ButtonGroup<AstraXButton> filterButtonGroup;

    private ModuleSettingsRepository moduleRepository;

    private ModuleSettingsComparator moduleSettingsComparator = new ModuleSettingsComparator();

    // Active filters, '1' or '0' per ModuleFunctionType ordinal
    private char[] activeFilters;

    public ModulePalette(ComponentFactory componentFactory) {
        space(10f);

        // Sized to the number of function types and filled with '0', so no filter is active at
        // first.
        activeFilters = new char[ModuleFunctionType.values().length];
        for (int i = 0; i < activeFilters.length; i++) {
            activeFilters[i] = '0';
        }

        moduleRepository = AstraXApp.astraX.getRepository(ModuleSettingsRepository.class);

        palette = new ButtonPalette<ModuleSettings>(componentFactory);
        palette.setPrefIconSize(64);

        List<ModuleSettings> allModules = moduleRepository.all();
        // Sorts, in place, the list returned by all().
        Collections.sort(allModules, moduleSettingsComparator);

        for (ModuleSettings moduleSettings : allModules) {
            // cpy gives each palette entry its own Color, so changes to the entry leave the
            // module's colour untouched.
            palette.addItem(moduleSettings, AstraXApp.astraX.getCoreDataPack().getTexture(moduleSettings.textureRegion), moduleSettings.color.cpy());
        }
        palette.setButtonProducer(new Palette.ButtonUpdater<AstraXButton, ModuleSettings>() {
            @Override
            public AstraXButton createButton(ComponentFactory componentFactory, String buttonStyle) {
                return new AstraXButton(componentFactory, buttonStyle);
            }

            @Override
            public void updateButton(AstraXButton userButton, ModuleSettings item) {
                userButton.setUserObject(item);
                userButton.getStyle().iconColor.upColor = item.color.cpy();
                // The checked tint brightens each colour component by 10% and then clamps it to 1,
                // e.g. 0.5 becomes 0.55 and 0.95 becomes 1.045, which clamps to 1.0.
                userButton.getStyle().iconColor.checkedColor = item.color.cpy().mul(1.1f).clamp();
                userButton.setInlineIcon(new TextureRegionDrawable(AstraXApp.astraX.getCoreDataPack().getTexture(item.textureRegion)));
            }

            @Override
            public void resetButton(AstraXButton userButton) {
                // Clearing both the icon and the user object leaves no stale module on a button
                // that no longer shows one.
                userButton.setInlineIcon(null);
                userButton.setUserObject(null);
            }
        });
        palette.setIconCount(15);
        palette.setColumns(5);
        palette.fillWithButtons("editor-palette");
        palette.updateToContent();

        filterButtonGroup = new ButtonGroup<AstraXButton>();
        filterButtonGroup.setMaxCheckCount(0);
        filterButtonGroup.setMinCheckCount(0);

        filterGroup = new Table();

        for (final ModuleFunctionType moduleFunctionType : ModuleFunctionType.values()) {
            final AstraXButton button = new AstraXButton(componentFactory,
                    moduleFunctionType.iconName, "editor-palette-filter");
            final Tooltip<Label> tooltip = new Tooltip<Label>(new Label("Filter by: " + moduleFunctionType.name(), componentFactory.getSkin(), "tooltip"));
            button.setUserObject(moduleFunctionType);
            button.addListener(tooltip);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The function type comes from the user object set on the button below, not
                    // from the loop variable.
                    final ModuleFunctionType function = (ModuleFunctionType) event.getTarget().getUserObject();
                    if (button.isChecked()) {
                        activeFilters[function.ordinal()] = '1';
                    } else {
                        activeFilters[function.ordinal()] = '0';
                    }
                    updateFilters();
                }
            });
            filterButtonGroup.add(button);

            // A new row starts before each even ordinal, so the buttons sit two per row: ordinals
            // 0 and 1, then 2 and 3, and so on.
            if (moduleFunctionType.ordinal() % 2 == 0) {
                filterGroup.row();
            }

            filterGroup.add(button);
        }

        filterGroup.align(Align.top);

        addActor(filterGroup);
        addActor(palette);
    }

    /**
     * Rebuilds the palette from the repository each time, using the filter flags currently set.
     */
    public void updateFilters() {
        List<ModuleFunctionType> functions = new ArrayList<ModuleFunctionType>();

        int i = 0;
        for (char filter : activeFilters) {
            if (filter == '1') {
                // i counts along the array in step with ordinals, so flags '0','1','1' select the
                // types at ordinals 1 and 2.
                functions.add(ModuleFunctionType.values()[i]);
            }
            i++;
        }

        List<ModuleSettings> filteredList = moduleRepository.findBy(functions.toArray(new ModuleFunctionType[0]));

        // The filtered result is sorted again so the palette keeps the same name order as at
        // construction.
        Collections.sort(filteredList, moduleSettingsComparator);
        palette.setItems(filteredList);
        // setItems only replaces the item list, and updateToContent then rebinds the buttons to
        // the new items.
        palette.updateToContent();
    }

    public Palette getPalette() {
        return palette;
    }
}

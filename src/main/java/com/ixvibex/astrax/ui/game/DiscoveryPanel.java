/*
 * Shows the details of one DiscoveryTarget: type icon, name, class, rarity, points, a discovered
 * progress bar, a row of trait icons and a paged description, plus a button that creates a
 * NavigationBookmark for the shown target. The constructor builds and lays out every widget once,
 * and update() then refills them from a target, or switches to an "Unknown" placeholder view when
 * the target or its discovery is null. Trait icons are supplied separately through
 * updateChildDiscoveries, and the bookmark button reports to the DiscoveryPanelListener given to
 * setListener.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ProgressBar;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextPaginator;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;

import java.util.List;

public class DiscoveryPanel extends SimplePanel {

    /**
     * Receives the bookmark created when the bookmark button is pressed; the panel does not keep
     * it.
     */
    public interface DiscoveryPanelListener {
        void onBookmarkAdded(NavigationBookmark target);
    }

    private StaticIcon typeIcon;
    private AstraXLabel nameLabel;
    private AstraXLabel classLabel;
    private AstraXLabel rarityLabel;
    private AstraXLabel descriptionLabel;
    private TextPaginator descriptionTextPaginator;
    private AstraXLabel pointsLabel;
    private ProgressBar discoveredBar;
    private TraitIconArray iconArray;
    private AstraXButton bookmarkButton;
    private DiscoveryTarget discoveryTarget;
    private DiscoveryPanelListener listener;

    public DiscoveryPanel(ComponentFactory componentFactory) {
        super(componentFactory, "discovery", "outset");

        this.iconArray = new TraitIconArray(componentFactory.getSkin());
        this.iconArray.setMaxIconsInRow(6);
        this.typeIcon = new StaticIcon(componentFactory.getSkin(), "clear-32x32");
        this.rarityLabel = getLabel("");
        this.classLabel = getLabel("");
        this.discoveredBar = new ProgressBar(componentFactory);
        this.descriptionLabel = getLabel("");
        this.descriptionLabel.setWrap(true);
        final AstraXLabel descArea = new AstraXLabel(componentFactory, null);
        final PaginatorComponent paginatorComponent = new PaginatorComponent(componentFactory);
        descArea.setAlignment(Align.top, Align.left);
        descArea.setWrap(true);
        this.descriptionTextPaginator = new TextPaginator(descArea, paginatorComponent);
        // When the page controls change, the paginator is refreshed so the text area shows the
        // selected page.
        paginatorComponent.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                descriptionTextPaginator.update();
            }
        });
        // The description area and its page controls sit in their own table, which is added below
        // spanning both columns of the panel.
        final Table textTable = new Table();
        textTable.add(descArea).top().size(300, 300).row();
        textTable.add(paginatorComponent);
        textTable.pack();

        this.pointsLabel = getLabel("");
        this.nameLabel = getHeader("");
        this.nameLabel.setEllipsis(true);

        this.bookmarkButton = new AstraXButton(componentFactory, "icon_inline_bookmark", "primary");
        this.bookmarkButton.addListener(new Tooltip<>(new AstraXLabel(componentFactory, "Bookmark this", "tooltip", "transparent")));
        this.bookmarkButton.setCanCheck(false);
        this.bookmarkButton.setDisabled(false);
        this.bookmarkButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // A press needs both a listener and a shown target, otherwise it does nothing. The
                // button is disabled before notifying and stays disabled until the next update(),
                // which enables it again only if that target's bookmark is still null.
                if(listener != null && discoveryTarget != null) {
                    final NavigationBookmark bookmark = new NavigationBookmark(discoveryTarget);
                    bookmarkButton.setDisabled(true);
                    listener.onBookmarkAdded(bookmark);
                }
            }
        }));

        final SimplePanel nameGroup = new SimplePanel(componentFactory, "default", "outset");
        nameGroup.pad(5);
        nameGroup.addValue(this.typeIcon).size(32, 32).padLeft(17).padRight(10);
        nameGroup.addValue(this.nameLabel).width(300);
        nameGroup.addValue(this.bookmarkButton).size(32, 32);
        nameGroup.pack();

        // The name group spans both columns that addRow uses below for label and value.
        this.addValue(nameGroup).colspan(2);
        row();
        addRow("Class", classLabel);
        row();
        addRow("Rarity", rarityLabel);
        row();
        addRow("Points", this.pointsLabel);
        row();
        addRow("Discovered", this.discoveredBar);
        row();
        addValue(this.iconArray, 2).padTop(7).padBottom(7);
        row();
        addValue(textTable).colspan(2).row();
        pack();
    }

    public void setListener(DiscoveryPanelListener listener) {
        this.listener = listener;
    }

    public void updateChildDiscoveries(List<String> icons) {
        iconArray.updateWith(icons);
    }

    public void update(DiscoveryTarget discoveryTarget) {
        this.discoveryTarget = discoveryTarget;

        // A target without discovery data gets the same placeholder view as a null target.
        if(discoveryTarget != null && discoveryTarget.discovery != null) {
            // A target that already has a bookmark gets a disabled bookmark button.
            this.bookmarkButton.setDisabled(discoveryTarget.bookmark != null);
            this.typeIcon.setInlineIcon(discoveryTarget.discovery.icon);
            this.classLabel.setText(discoveryTarget.discovery.classification.name());

            this.nameLabel.setText(discoveryTarget.discovery.name);

            this.rarityLabel.setText(discoveryTarget.discovery.rarity.name());
            // The skin style name is "rarity-" plus the lower-cased enum name, so the skin needs
            // one LabelStyle per Rarity constant, or Skin.get throws for a missing name.
            this.rarityLabel.setStyle(componentFactory.getSkin().get("rarity-" + discoveryTarget.discovery.rarity.name().toLowerCase(), Label.LabelStyle.class));

            // The paginator gets the new text first and is then updated so the visible page
            // reflects it.
            this.descriptionTextPaginator.setText(discoveryTarget.discovery.description);
            this.descriptionTextPaginator.update();

            this.pointsLabel.setText(discoveryTarget.discovery.discoveryPoints);
            this.discoveredBar.setValue(discoveryTarget.discovery.discoveredFactor);
        } else {
            // Placeholder view: bookmarking is off, a question-mark icon and the COMMON rarity
            // style are shown, points read "n.A." and the progress bar is set to 1.
            this.bookmarkButton.setDisabled(true);
            this.typeIcon.setInlineIcon("icon_inline_questionmark");
            this.classLabel.setText("");

            this.nameLabel.setText("Unknown");

            this.rarityLabel.setText("Unknown");
            this.rarityLabel.setStyle(componentFactory.getSkin().get("rarity-" + Discovery.Rarity.COMMON.name().toLowerCase(), Label.LabelStyle.class));

            this.descriptionTextPaginator.setText("An unknown object.");
            this.descriptionTextPaginator.update();

            this.pointsLabel.setText("n.A.");
            this.discoveredBar.setValue(1.f);
        }
    }
}

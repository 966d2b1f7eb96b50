/*
 * Lets the user dress a layered avatar, with one texture selector and one color box for each layer
 * of the "avatar_human" dress-up settings, plus a randomize button. Selections live in two
 * parallel index arrays addressed by layer position, and null marks an empty layer. Any control
 * change writes its layer's entries and redraws the preview. randomize and setIndices fill the
 * arrays first and then push them back into the controls. The preview is rebuilt from the images
 * AvatarFactory creates for the current arrays.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DressupLayer;
import com.ixvibex.astrax.app.DressupSettings;
import com.ixvibex.astrax.app.repository.DressupSettingsRepository;
import com.ixvibex.astrax.gfx.factories.AvatarFactory;
import com.ixvibex.astrax.ui.AstraXSkin;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class DressupAvatarPanel extends SimplePanel
{
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    private AvatarFactory avatarFactory;
    private ComponentFactory componentFactory;
    private AstraXTextButton randomizerIcon;
    /**
     * These arrays have one slot per layer position, and settings.layers is indexed straight into
     * them, so each layer there needs a slot.
     */
    private Integer[] textureIndices = new Integer[]{0, 0, 0, 0, 0, null};
    private Integer[] colorIndices = new Integer[]{0, 0, 0, 0, 0, null};
    private List<DressupAvatarControl> controls;
    private Group group;
    private DressupSettings settings;

    /**
     * Acts as the change listener for both the texture selector and the color box of one layer,
     * which is identified by its position in settings.layers.
     */
    public class DressupAvatarControl extends ChangeListener
    {
        int layer = -1;
        TextSelector<Integer> selector;
        ColorSelectBox colorSelectBox;

        public DressupAvatarControl(int layer)
        {
            this.layer = layer;
        }

        public void updateIndices()
        {
            int selectedColorIndex = colorSelectBox.getSelectedIndex();

            textureIndices[layer] = selector.getSelectedObject();
            // A negative color index, as when the box has no selection, is stored as 0; the
            // texture entry is null when the "None" item is chosen.
            colorIndices[layer] = selectedColorIndex < 0 ? 0 : selectedColorIndex;

            logger.finest("Selected texture index: " + selector.getSelectedObject());
            logger.finest("Selected color index: " + selectedColorIndex);
        }

        @Override
        public void changed(ChangeEvent event, Actor actor)
        {
            updateIndices();
            updateAvatar();
        }
    }

    public DressupAvatarPanel(ComponentFactory componentFactory)
    {
        super(componentFactory);

        // The factory that supplies the skin comes from the application's registry rather than
        // from the constructor argument, which is still used to build the child widgets.
        this.componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        avatarFactory = new AvatarFactory();
        avatarFactory.setSkin((AstraXSkin) this.componentFactory.getSkin());

        randomizerIcon = new AstraXTextButton(componentFactory, "primary");
        randomizerIcon.setText("Randomize");

        randomizerIcon.setCanCheck(false);
        randomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                randomize();
                updateAvatar();
            }
        });

        group = new Group();
        // The preview only displays images, so it ignores input; its contents are drawn at five
        // times their size.
        group.setTouchable(Touchable.disabled);
        group.setScale(5);
        group.setSize(150, 175);

        DressupSettingsRepository repository = AstraXApp.astraX.getRepository(DressupSettingsRepository.class);
        settings = repository.find("avatar_human");

        SimplePanel controlPanel = new SimplePanel(componentFactory);
        controls = new ArrayList<>();
        int layerIndex = 0;

        for(DressupLayer layer : settings.layers) {
            DressupAvatarControl controller = new DressupAvatarControl(layerIndex);

            controller.colorSelectBox = new ColorSelectBox(componentFactory);
            controller.colorSelectBox.setColors(layer.availableColors.toArray(new Color[1]));
            controller.colorSelectBox.setSelectedColor(0);
            controller.colorSelectBox.addListener(controller);

            controller.selector = new TextSelector<>(componentFactory);

            // i is the texture definition index stored with each item; the optional "None" item is
            // added first and carries null, so it does not shift these indices.
            int i = 0;

            if(layer.allowNone) {
                controller.selector.addItem(new SelectBoxWrapper<>("None", null));
            }

            for(DressupLayer.TextureSettings textureSettings : layer.definitions) {
                controller.selector.addItem(new SelectBoxWrapper<Integer>(textureSettings.displayName, i));
                i++;
            }

            controller.selector.addListener(controller);

            controls.add(controller);

            controlPanel.addLabel(layer.displayName);
            controlPanel.addValue(controller.selector).padRight(15);
            controlPanel.addValue(controller.colorSelectBox).size(28, 28).center().row();

            layerIndex++;
        }

        controlPanel.pack();

        Table avatarGroup = new Table();
        avatarGroup.add(group).top().row();
        avatarGroup.add(randomizerIcon).padTop(20);

        addValue(avatarGroup);
        addValue(controlPanel);
        pack();

        // Pushes the starting index arrays into the controls.
        updateTextSelectors();
    }

    /**
     * Returns the live array that the controls keep writing into.
     */
    public Integer[] getTextureIndices()
    {
        return textureIndices;
    }

    public Integer[] getColorIndices()
    {
        return colorIndices;
    }

    /**
     * The given arrays are copied, so later changes by the caller do not reach the panel; the
     * controls are synced, but the preview is not redrawn here.
     */
    public void setIndices(Integer[] textureIndices, Integer[] colorIndices)
    {
        this.textureIndices = Arrays.copyOf(textureIndices, textureIndices.length);
        this.colorIndices = Arrays.copyOf(colorIndices, colorIndices.length);

        updateTextSelectors();
    }

    private void updateTextSelectors()
    {
        for(int i = 0; i < controls.size(); i++) {
            controls.get(i).selector.setSelected(textureIndices[i], false);
            // A null color index, used for empty layers, is passed to the color box as -1.
            controls.get(i).colorSelectBox.setSelectedColor(colorIndices[i] == null ? -1 : colorIndices[i]);
        }
    }

    public void randomize()
    {
        int layerIndex = 0;

        for(DressupLayer layer : settings.layers) {
            int random = MathUtil.getRandomInteger(2);

            // For layers that allow none, a draw of 0 clears both indices; otherwise a texture
            // index and a color index are drawn, bounded by the layer's definition and color
            // counts.
            if(layer.allowNone && random == 0) {
                textureIndices[layerIndex] = null;
                colorIndices[layerIndex] = null;
            } else {
                textureIndices[layerIndex] = MathUtil.getRandomInteger(layer.definitions.size());
                colorIndices[layerIndex] = MathUtil.getRandomInteger(layer.availableColors.size());
            }
            layerIndex++;
        }

        // Only the controls are synced here; the click handler calls updateAvatar afterwards to
        // redraw.
        updateTextSelectors();
    }

    public void updateAvatar()
    {
        List<Image> images = avatarFactory.create(textureIndices, colorIndices, settings);

        // Old layer images are removed before the new ones are added; images go in list order, so
        // later ones are drawn on top.
        group.clear();

        for(Image image : images) {
            group.addActor(image);
        }
    }
}

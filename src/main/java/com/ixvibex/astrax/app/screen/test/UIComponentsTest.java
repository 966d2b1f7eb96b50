/*
 * A developer screen that shows UI widgets in four tabs on the HUD stage and uses the space and
 * enter keys to drive a background worker. create() starts the worker and fetches the component
 * factory. It then builds each tab's panel through the create*Tab helpers, which read that
 * factory, and centres the finished Tab on the screen. Each frame, renderOverride polls the
 * keyboard: SPACE schedules a task and keeps its id, and ENTER prints whatever the worker returns
 * for the most recent id. Input goes to the HUD stage so that the widgets receive clicks.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.concurrent.Worker;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankManager;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.ProgressBar;
import com.ixvibex.astrax.ui.commons.SelectBox;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.commons.text.TextSlider;
import com.ixvibex.astrax.ui.commons.widgets.AstraXSlider;
import com.ixvibex.astrax.ui.commons.widgets.BubblePaginator;
import com.ixvibex.astrax.ui.commons.widgets.ColorPaletteEditor;
import com.ixvibex.astrax.ui.commons.widgets.ColorSelectBox;
import com.ixvibex.astrax.ui.commons.widgets.ColorSwatches;
import com.ixvibex.astrax.ui.commons.widgets.DefaultPaginator;
import com.ixvibex.astrax.ui.commons.widgets.IconPicker;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.commons.widgets.PlayerControlWidget;
import com.ixvibex.astrax.ui.commons.widgets.RGBSlider;
import com.ixvibex.astrax.ui.commons.widgets.RepositoryCRUDComponent;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.ui.game.TraitIconArray;
import com.ixvibex.astrax.ui.game.spacecraft.CompartmentPanel;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.Vector2i;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TODO -
 * AstraXButton,
 * AstraXSlider,
 * AstraXSpinner,
 * AstraXSwitch,
 * AstraXTextButton,
 * AstraXTopMenu,
 * BubblePaginator,
 * Checkbox,
 * ColorPaletteEditor,
 * ColorSelectBox,
 * ColorSwatches,
 * CompartmentPanel,
 * DiscreteFaderWidget,
 * DoubleWheelScroller,
 * FuelDisplay,
 * HoldButton,
 * IconArray,
 * IconLabel,
 * IconPicker,
 * LabValueArray,
 * NewCheckBox,
 * OrbitWidget,
 * PaginatorComponent,
 * ProgressBar,
 * RadiusEditor,
 * RGBSlider,
 * SelectBox,
 * ShipEditor,
 * SlotBar,
 * SlotsEditor,
 * Slot,
 * TabBar,
 * Tab,
 * TraitIconArray,
 * TreasureCompass,
 * Turret,
 * ValueSelectorWidget,
 * ZoomButtons
 */
public class UIComponentsTest extends DevScreenBase {

    /**
     * Shared by every create*Tab helper; it is fetched in create() before they run, so calling a
     * helper earlier would hand null to each widget constructor.
     */
    ComponentFactory componentFactory;
    /**
     * The one actor this screen adds to the stage; the four tab panels hang off it.
     */
    Tab componentTab;

    /**
     * Set and started in create(); renderOverride dereferences it on key presses, so it must exist
     * before the first render that sees SPACE or ENTER.
     */
    Worker worker;
    /**
     * Id of the latest scheduled task. It stays 0 until the first SPACE press, so ENTER before
     * that asks the worker for id 0.
     */
    long currentTaskId;

    public UIComponentsTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        // Hands input to the HUD stage, where the tab and all its widgets live.
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);

        // isKeyJustPressed is true only on the frame the key goes down, so holding SPACE schedules
        // one task. Each press overwrites currentTaskId, and the ids of earlier tasks are no
        // longer kept here.
        if (Gdx.input.isKeyJustPressed(Keys.SPACE)) {
            this.currentTaskId = this.worker.scheduleTask(new Worker.WorkerTask() {
                @Override
                public Object execute() {
                    // The task does no real work; it returns a fresh zero vector, so a printed
                    // result shows the round trip through the worker.
                    return new Vector2i(0, 0);
                }
            });
        }

        if (Gdx.input.isKeyJustPressed(Keys.ENTER)) {
            // Asks for the last id only; what comes back while that task is still pending depends
            // on Worker.
            Object taskResult = this.worker.getTaskResult(currentTaskId);
            System.out.println(taskResult);
        }
    }

    /**
     * Each showcase row is an addLabel and addValue pair closed by row(). The last row is left
     * open because the panel is packed right after it.
     */
    private SimplePanel createButtonsTab() {
        SimplePanel buttonTab = new SimplePanel(componentFactory, "detailpanel", "tab-inner");

        buttonTab.top();

        // button
        buttonTab.addLabel("Button");
        AstraXButton button = new AstraXButton(componentFactory, "primary");
        buttonTab.addValue(button);
        buttonTab.row();

        // text button
        AstraXTextButton textButton = new AstraXTextButton(componentFactory, "primary");
        textButton.setText("Button Text");
        buttonTab.addLabel("TextButton");
        buttonTab.addValue(textButton);
        buttonTab.row();

        // checkbox
        Checkbox checkbox = new Checkbox(componentFactory, "checkbox");
        buttonTab.addLabel("Checkbox");
        buttonTab.addValue(checkbox);
        buttonTab.row();

        // bubble paginator
        DefaultPaginator defaultPaginator = new DefaultPaginator();
        // Four pages with the current page set to 0; the bubble paginator below draws from this
        // model.
        defaultPaginator.setMaxPages(4);
        defaultPaginator.setCurrentPage(0);
        BubblePaginator bubblePaginator = new BubblePaginator(componentFactory);
        bubblePaginator.setPaginator(defaultPaginator);
        // The label text comes from the runtime class name, so renaming the class changes what is
        // shown.
        buttonTab.addLabel(bubblePaginator.getClass().getSimpleName());
        buttonTab.addValue(bubblePaginator);
        buttonTab.row();

        // paginator
        DefaultPaginator defaultPaginator2 = new DefaultPaginator();
        // A separate model with six pages and current page 2, so this row starts on a different
        // page from the bubble row.
        defaultPaginator2.setMaxPages(6);
        defaultPaginator2.setCurrentPage(2);
        PaginatorComponent paginatorComponent = new PaginatorComponent(componentFactory);
        paginatorComponent.setPaginator(defaultPaginator2);
        // update() is called once the model is set, so it runs against the six-page paginator.
        paginatorComponent.update();
        buttonTab.addLabel(paginatorComponent.getClass().getSimpleName());
        buttonTab.addValue(paginatorComponent);

        buttonTab.pack();

        return buttonTab;
    }

    /**
     * Builds the Text tab: an icon label, a selector, a progress bar and a slider, each with text.
     */
    private SimplePanel createTextTab() {
        SimplePanel textTab = new SimplePanel(componentFactory, "detailpanel", "tab-inner");

        textTab.top();

        // icon label
        IconLabel iconLabel = new IconLabel(componentFactory, "default", "inset");
        iconLabel.set("icon_function_quarters", "Quarters");
        textTab.addLabel("IconLabel");
        textTab.addValue(iconLabel);
        textTab.row();

        // text selector
        TextSelector textSelector = new TextSelector(componentFactory);
        textSelector.addItem(new SelectBoxWrapper<String>("Item 1", "Item 1"));
        textSelector.addItem(new SelectBoxWrapper<String>("Item 2", "Item 2"));
        textSelector.addItem(new SelectBoxWrapper<String>("Item 3", "Item 3"));
        textSelector.addItem(new SelectBoxWrapper<String>("Item 4", "Item 4"));

        textSelector.setTextSpace(20f);
        // Selects index 2 of the four items added above, passing false as the second argument.
        textSelector.setSelectedIndex(2, false);
        textTab.addLabel("TextSelector");
        textTab.addValue(textSelector);
        textTab.row();

        // text progressbar
        TextProgressbar textProgressbar = new TextProgressbar(componentFactory);
        // Base value, format and value are all set before the bar is added to the panel.
        textProgressbar.setBaseValue(100f);
        textProgressbar.setFormat(StandardFormats.PERCENT);
        textProgressbar.setValue(0.4412f);
        textTab.addLabel("TextProgressbar");
        textTab.addValue(textProgressbar);
        textTab.row();

        // text slider
        TextSlider textSlider = new TextSlider(componentFactory);
        textSlider.setFormat(StandardFormats.FLOAT_COUNT);
        textSlider.setBaseValue(3f);
        textSlider.setValue(0.3f);
        textTab.addLabel("TextSlider");
        textTab.addValue(textSlider);
        textTab.row();

        return textTab;
    }

    /**
     * Builds the Widgets tab in three sections. Each addHeader(…, 2) call is followed by row() so
     * the next label and value pair starts on a fresh line.
     */
    private SimplePanel createWidgetTab() {
        SimplePanel widgetTab = new SimplePanel(componentFactory, "detailpanel", "tab-inner");

        widgetTab.top();

        widgetTab.addHeader("Icons", 2);
        widgetTab.row();

        // icon array
        List<String> icons = new ArrayList<>();
        icons.add("icon_resource_ingot_large");
        icons.add("icon_resource_ingot_large-1");
        icons.add("icon_resource_ingot_large-4");
        // Built from the skin alone rather than the factory; updateWith fills it with the three
        // icon names in list order.
        TraitIconArray iconArray = new TraitIconArray(componentFactory.getSkin());
        iconArray.updateWith(icons);
        widgetTab.addLabel("IconArray");
        widgetTab.addValue(iconArray);
        widgetTab.row();

        // icon picker
        IconPicker iconPicker = new IconPicker(componentFactory);
        iconArray.setIconSize(32);
        iconPicker.setIcons("icon_inline_fuel", "icon_inline_home", "icon_inline_pickaxe", "icon_inline_research");
        iconPicker.setIconColor(Color.MAGENTA);
        iconPicker.setSelectedIcon("icon_inline_home");
        widgetTab.addLabel("IconPicker");
        widgetTab.addValue(iconPicker);
        widgetTab.row();

        widgetTab.addHeader("Sliders / Progressbars", 2);
        widgetTab.row();

        // slider
        AstraXSlider slider = new AstraXSlider(componentFactory);
        slider.setPosition(400, 300);
        widgetTab.addLabel("Slider");
        widgetTab.addValue(slider);
        widgetTab.row();

        // progress bar
        ProgressBar progressBar = new ProgressBar(componentFactory);
        progressBar.setValue(0.5f);
        widgetTab.addLabel("Progressbar");
        widgetTab.addValue(progressBar);
        widgetTab.row();

        widgetTab.addHeader("Colors & More", 2);
        widgetTab.row();

        // TODO throw in some darker colors towards the end
        Color[] colors = {
                Color.valueOf("ffffff"),
                Color.valueOf("ffe2c5"),
                Color.valueOf("ffba76"),
                Color.valueOf("2a9b97"),
                Color.valueOf("74cfc8"),
                Color.valueOf("91944f"),
                Color.valueOf("fee169"),
                Color.valueOf("8ad4e4"),
                Color.valueOf("d75aff"),
                Color.valueOf("8f542a"),
                Color.valueOf("5c9376"),
                Color.valueOf("7e8055"),
                Color.valueOf("566f74"),
                Color.valueOf("abbec2")
        };

        // color select boxes
        ColorSelectBox colorSelectBox = new ColorSelectBox(componentFactory);
        // Gives the box the fourteen colours of the array above, in array order.
        colorSelectBox.setColors(colors);
        widgetTab.addLabel("ColorSelectBox");
        widgetTab.addValue(colorSelectBox);
        widgetTab.row();

        // RGB slider
        RGBSlider RGBSlider = new RGBSlider(componentFactory);
        // Color.GOLD is a shared static instance, so a copy is passed; changes the picker makes to
        // its colour then leave the constant untouched.
        RGBSlider.setPickedColor(Color.GOLD.cpy());
        widgetTab.addLabel("ColorPicker");
        widgetTab.addValue(RGBSlider);
        widgetTab.row();

        // color swatches
        Map<String, Color> colorPalette = AstraXApp.astraX.getRepository(ColorRepository.class)
                .find("palette-ui-velvet");
        // The palette map comes from the colour repository by name, and the same Map object goes
        // to both the swatches and the editor below.
        ColorSwatches colorSwatches = new ColorSwatches(componentFactory);
        // Six swatches per row; the palette's entry count sets how many rows there are.
        colorSwatches.setIconsPerRow(6);
        colorSwatches.setColorPalette(colorPalette);
        widgetTab.addLabel("ColorSwatches");
        widgetTab.addValue(colorSwatches);
        widgetTab.row();

        // color palette editor
        ColorPaletteEditor colorPaletteEditor = new ColorPaletteEditor(componentFactory);
        colorPaletteEditor.setColorPalette(colorPalette);
        widgetTab.addLabel("ColorPaletteEditor");
        widgetTab.addValue(colorPaletteEditor);
        widgetTab.row();

        return widgetTab;
    }

    /**
     * Builds the Widget Groups tab. Several of these widgets follow a set-then-construct order:
     * their dependencies are given through setters, and construct() is called after.
     */
    private SimplePanel createWidgetGroupTab() {
        SimplePanel widgetGroupTab = new SimplePanel(componentFactory, "detailpanel", "tab-inner");

        widgetGroupTab.top();

        // select box
        SelectBox<String> selectBox = new SelectBox<>(componentFactory);
        selectBox.addToContent(new SelectBoxWrapper<>("Selection 1", "S1"));
        selectBox.addToContent(new SelectBoxWrapper<>("Selection 2", "S2"));
        selectBox.addToContent(new SelectBoxWrapper<>("Selection 3", "S3"));
        // Called after all three wrappers are added, so the box is brought up to date with the
        // full content.
        selectBox.updateToContent();
        widgetGroupTab.addLabel("SelectBox");
        widgetGroupTab.addValue(selectBox);
        widgetGroupTab.row();

        // zoom buttons
        ZoomButtons zoomButtons = new ZoomButtons(componentFactory);
        zoomButtons.setZoomable(new Zoomer());
        // Comes after setZoomable, so construct runs with the Zoomer already set.
        zoomButtons.construct();
        widgetGroupTab.addLabel("ZoomButtons");
        widgetGroupTab.addValue(zoomButtons);
        widgetGroupTab.row();

        // player control
        PlayerControlWidget musicPlayer = new PlayerControlWidget(componentFactory);
        widgetGroupTab.addLabel("PlayerControlWidget");
        widgetGroupTab.addValue(musicPlayer);
        widgetGroupTab.row();

        // repository crud
        RepositoryCRUDComponent<GenericRepository<String>, String> repositoryCRUDComponent = new RepositoryCRUDComponent<>(componentFactory);
        // A repository of its own, so adding and deleting here leave the game's data alone; new
        // entries are named "new", and saving or editing one has nothing to do.
        repositoryCRUDComponent.setRepository(new GenericRepository<>());
        repositoryCRUDComponent.setProducer(new RepositoryCRUDComponent.RepositoryProducer<String>() {
            @Override
            public String create() {
                return "new";
            }

            @Override
            public void saveAs() {
            }

            @Override
            public void onEdit(String element) {
            }
        });
        // Runs only after both the repository and the producer are set.
        repositoryCRUDComponent.construct();
        widgetGroupTab.addLabel("RepositoryCRUD");
        widgetGroupTab.addValue(repositoryCRUDComponent);
        widgetGroupTab.row();

        // compartment panel
        TankManager tankSystem = new TankManager();

        // The oxygen compartment gets two DummyTank(100, 100) tanks, three consumers and three
        // producers. The fuel compartment gets DummyTank(200, 200), DummyTank(100, 100) and three
        // consumers but no producers, so the two panels show different mixes.
        tankSystem.createCompartment("oxygen");
        tankSystem.addToCompartment("oxygen", new TankManager.DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", new TankManager.DummyTank(100, 100));
        tankSystem.addToCompartment("oxygen", TankManager.getConsumer(0.2f, 5));
        tankSystem.addToCompartment("oxygen", TankManager.getConsumer(0.3f, 5));
        tankSystem.addToCompartment("oxygen", TankManager.getConsumer(1.5f, 5));
        tankSystem.addToCompartment("oxygen", TankManager.getProducer(0.2f));
        tankSystem.addToCompartment("oxygen", TankManager.getProducer(0.3f));
        tankSystem.addToCompartment("oxygen", TankManager.getProducer(1.45f));
        tankSystem.createCompartment("fuel");
        tankSystem.addToCompartment("fuel", new TankManager.DummyTank(200, 200));
        tankSystem.addToCompartment("fuel", new TankManager.DummyTank(100, 100));
        tankSystem.addToCompartment("fuel", TankManager.getConsumer(0.2f, 5));
        tankSystem.addToCompartment("fuel", TankManager.getConsumer(0.3f, 5));
        tankSystem.addToCompartment("fuel", TankManager.getConsumer(1.5f, 5));
        // One update step with a delta of 1f runs before the panels read their values, so they
        // show the state after that step, not the initial fills.
        tankSystem.update(1f);

        CompartmentPanel compartmentPanel = new CompartmentPanel(componentFactory);
        // Each panel takes the compartment it is given, looked up by the same names used at
        // creation.
        compartmentPanel.updateValues(tankSystem.getCompartment("oxygen"));
        CompartmentPanel compartmentPanel2 = new CompartmentPanel(componentFactory);
        compartmentPanel2.updateValues(tankSystem.getCompartment("fuel"));
        widgetGroupTab.addLabel("CompartmentPanel");
        widgetGroupTab.addValue(compartmentPanel);
        widgetGroupTab.row();
        // An empty first cell on the new row puts the fuel panel under the value column, aligned
        // with the oxygen panel above.
        widgetGroupTab.add();
        widgetGroupTab.addValue(compartmentPanel2);

        return widgetGroupTab;
    }

    /**
     * Order matters: the worker and factory come first, the tab panels are built next, and the tab
     * is constructed, packed and positioned before it is added to the stage.
     */
    @Override
    public void create() {
        super.create();

        this.worker = new Worker("DatabaseStream");
        this.worker.start();

        // Must come before the createButtonsTab, createTextTab, createWidgetTab and
        // createWidgetGroupTab calls below, which all read this field.
        this.componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        // create tab
        this.componentTab = new Tab(componentFactory, "default", "outset");

        // buttons
        // text
        // widgets
        // components
        this.componentTab.addTab("Buttons", createButtonsTab());
        this.componentTab.addTab("Text", createTextTab());
        this.componentTab.addTab("Widgets", createWidgetTab());
        this.componentTab.addTab("Widget Groups", createWidgetGroupTab());
        // Called after all four addTab calls, so construct sees every tab.
        this.componentTab.construct();

        // pack() gives the tab its real size before positioning, because the centring below reads
        // getWidth and getHeight.
        this.componentTab.pack();
        // The horizontal half uses int division: a 1281-pixel-wide screen gives 640, not 640.5.
        // With a 1280 by 720 screen and a 400 by 300 tab, the position is (440, 210).
        this.componentTab.setPosition(Gdx.graphics.getWidth() / 2 - this.componentTab.getWidth() / 2,
                Gdx.graphics.getHeight() / 2f - this.componentTab.getHeight() / 2);

        // add elements to stage
        this.hudStage.addActor(this.componentTab);
    }
}

package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.editor.LandingPageSettings;
import com.ixvibex.astrax.editor.NewSatelliteSettings;
import com.ixvibex.astrax.editor.checklist.SatelliteValidator;
import com.ixvibex.astrax.editor.overlays.Overlay;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.EditTool;
import com.ixvibex.astrax.editor.toolbox.EditorToolBase;
import com.ixvibex.astrax.editor.toolbox.InspectionTool;
import com.ixvibex.astrax.editor.toolbox.PaintTool;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.input.InputProcessor;
import com.ixvibex.astrax.input.actions.KeyTypedAction;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.MessageLog;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.editor.actions.LoadFromFileAction;
import com.ixvibex.astrax.ui.editor.actions.QuitEditorAction;
import com.ixvibex.astrax.ui.editor.actions.SaveAction;
import com.ixvibex.astrax.ui.editor.actions.SaveToFileAction;
import com.ixvibex.astrax.ui.editor.actions.ShowModalAction;
import com.ixvibex.astrax.ui.editor.file.EditorFileDialogCallback;
import com.ixvibex.astrax.ui.editor.file.EditorLandingPage;
import com.ixvibex.astrax.ui.editor.file.NewSatelliteForm;
import com.ixvibex.astrax.ui.editor.spacecraft.SatelliteStatisticsTabs;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.CheckList;
import com.ixvibex.astrax.ui.editor.tools.EditCanvasTile;
import com.ixvibex.astrax.ui.editor.tools.EditorToolbar;
import com.ixvibex.astrax.ui.editor.view.EditorGridOptionsPanel;
import com.ixvibex.astrax.ui.editor.view.ViewSettingsTabs;
import com.ixvibex.astrax.ui.files.FileDialog;
import com.ixvibex.astrax.ui.files.FileDialogForm;

import java.util.logging.Logger;

/**
 * Root of the spacecraft editor UI. Lays out the header, the toolbar, the tool sidebar and the
 * editor grid, owns the editor's modals (landing page, new craft, file dialog, view settings, log,
 * checklist and statistics) and wires the tools, the grid and the panels to the {@link Editor}.
 * It fills its parent, so it is meant to be added to the HUD stage.
 */
public class EditorComponent extends WidgetGroup {

    /**
     * Folder of the spacecraft blueprints, relative to the working directory.
     */
    public static String FILEPATH = "userdata/spacecraft";

    private static final String ACTION_ROTATE_LEFT = "astrax:editor:blockRotateLeft";
    private static final String ACTION_ROTATE_RIGHT = "astrax:editor:blockRotateRight";
    private static final String ACTION_ERASE = "astrax:editor:blockErase";

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /*
     * The actions are public, because the header's menus read them while it is being built.
     */
    public SaveAction saveAction;
    public SaveToFileAction saveToFileAction;
    public LoadFromFileAction loadFromFileAction;
    public QuitEditorAction quitEditorAction;
    public ShowModalAction showViewSettingsAction;
    public ShowModalAction showLogModalAction;
    public ShowModalAction showCheckListModalAction;
    public ShowModalAction showSatelliteModalAction;

    private Editor editor;
    private ComponentFactory componentFactory;
    private InputProcessor<EditorComponent> inputProcessor;

    private EditorGrid editorGrid;
    private EditorGridDragger editorGridDragger;
    private EditorHeader header;
    private EditorToolbar toolbar;
    private EditorSidebar sidebar;

    private EditorLandingPage landingPage;
    private Modal<EditorLandingPage> landingPageModal;

    private NewSatelliteForm newSatelliteForm;
    private Modal<NewSatelliteForm> newSatelliteModal;

    private FileDialogForm fileDialog;
    private Modal<FileDialogForm> fileDialogModal;
    private EditorFileDialogCallback fileDialogCallback;

    private ViewSettingsTabs viewSettingsTabs;
    private MessageLog messageLog;
    private PaginatorComponent messageLogPaginator;
    private CheckList checkList;
    private SatelliteStatisticsTabs satelliteStatisticsTabs;

    public EditorComponent(Editor editor, ComponentFactory componentFactory) {
        this.editor = editor;
        this.componentFactory = componentFactory;
        setFillParent(true);

        // The key actions get this component as their parent argument, so they can reach its
        // private helpers.
        inputProcessor = new InputProcessor<EditorComponent>(this);
        initKeyActions();

        // The listeners set up here use the sidebar, the header and the check list, which exist
        // only later. None of them may fire before the constructor ends.
        createEditorGrid();
        // Before the actions, because the save-to-file and load-from-file actions take this dialog
        // and its modal.
        createFileDialog();
        // After the grid, because the grid options panel is filled from the grid's current values.
        createModals();

        // The actions must exist before the header, whose menu entries read them.
        saveAction = new SaveAction(this);
        saveToFileAction = new SaveToFileAction(fileDialog, fileDialogModal);
        loadFromFileAction = new LoadFromFileAction(fileDialog, fileDialogModal);
        // Quitting leads to the main menu screen.
        quitEditorAction = new QuitEditorAction(this, MainMenuScreen.class);

        header = new EditorHeader(componentFactory, this);
        sidebar = new EditorSidebar(componentFactory, this);
        // The toolbar hands the grid to its zoom buttons, so the grid must exist first.
        toolbar = new EditorToolbar(componentFactory, editor, this);
        // Before activateTool below, which walks the toolbar's tool palette and shows the tool in
        // the sidebar.
        initToolbar();

        // The header's background spans the whole top row, its menus start at the left.
        header.construct();
        header.left();

        Table frame = new Table();
        frame.setFillParent(true);
        frame.top().left();
        frame.add(header).growX().top();
        frame.row();
        frame.add(toolbar).left().top().pad(5);
        frame.row();
        frame.add(sidebar.getStack()).left().top().expandY().pad(5);
        // Drawn last within the frame, so the header's drop-down lists cover toolbar and sidebar.
        header.toFront();

        // The grid lies below everything else; the frame only takes input where it shows widgets.
        addActor(editorGrid);
        addActor(frame);
        // These two are added after the frame, so they are drawn over it.
        addActor(fileDialogModal);
        addActor(newSatelliteModal);

        // The editor starts with the edit tool; this needs the toolbar and the sidebar from above.
        activateTool(editor.getToolByClass(EditTool.class));
        // Needs the sidebar, because the grid is centred in the area to the right of the sidebar's
        // width.
        centerEditorGrid();
    }

    /* =============================================== */
    /* Construction                                    */
    /* =============================================== */

    /**
     * The keys act on the edit tool; while a text field has the keyboard they are left to it.
     */
    private void initKeyActions() {
        inputProcessor.addAction(ACTION_ROTATE_LEFT, new KeyTypedAction<EditorComponent>() {
            @Override
            public boolean doAction(EditorComponent parent) {
                // Returning false leaves the key unhandled.
                if (parent.isTyping()) return false;
                // -1 turns left and 1 turns right, one step of the edit tool's orientation cycle.
                parent.rotateBlock(-1);
                return true;
            }
        });
        inputProcessor.addAction(ACTION_ROTATE_RIGHT, new KeyTypedAction<EditorComponent>() {
            @Override
            public boolean doAction(EditorComponent parent) {
                if (parent.isTyping()) return false;
                parent.rotateBlock(1);
                return true;
            }
        });
        inputProcessor.addAction(ACTION_ERASE, new KeyTypedAction<EditorComponent>() {
            @Override
            public boolean doAction(EditorComponent parent) {
                if (parent.isTyping()) return false;
                // Handled only while the edit tool is selected; otherwise the key is passed on.
                return parent.toggleEraser();
            }
        });
    }

    private void createEditorGrid() {
        editorGrid = new EditorGrid(editor, componentFactory);
        // The grid starts at the size of the spacecraft the editor holds at construction.
        editorGrid.resizeGrid(editor.getSpacecraft().vesselSize.width, editor.getSpacecraft().vesselSize.height);
        editorGrid.setSelectionTool(editor.getToolByClass(SelectionTool.class));
        editorGrid.setEditorGridListener(new EditorGrid.EditorGridListener() {
            @Override
            public void onGridClicked() {
                // The click that ends a drag of the grid is no click on a tile.
                if (editorGridDragger.isDragging()) {
                    return;
                }
                // This may be null after the tool in the toolbar was unchecked; a click then does
                // nothing.
                EditorToolBase selectedTool = editor.getSelectedTool();
                if (selectedTool != null) {
                    selectedTool.doAction(editorGrid.getData());
                }
            }
        });

        editorGridDragger = new EditorGridDragger(editorGrid);
        editorGrid.addListener(editorGridDragger);

        // Every tool's canvas tile follows the mouse over the grid; only the selected tool's is
        // active.
        EditTool editTool = editor.getToolByClass(EditTool.class);
        editTool.setEditorGrid(editorGrid);
        editorGrid.addListener(editTool.getCanvasTile());
        editorGrid.addListener(editor.getToolByClass(SelectionTool.class).getCanvasTile());
        editorGrid.addListener(editor.getToolByClass(InspectionTool.class).getCanvasTile());
        editorGrid.addListener(editor.getToolByClass(PaintTool.class).getCanvasTile());

        // The editor is the edit tool's first listener, so the spacecraft and its validation are
        // up to date when this one runs.
        editTool.addListener(new EditTool.EditToolListener() {
            @Override
            public void onErase(int x, int y) {
                // The grid's block count follows every erase and place, one block at a time.
                editorGrid.decreaseBlockCount();
                updateValidation();
            }

            @Override
            public void onPlace(int x, int y, ModuleSettings module, Orientation orientation, Color color) {
                editorGrid.increaseBlockCount();
                // The tile under the cursor is taken now; it stays so until the mouse moves.
                EditCanvasTile editCanvasTile = (EditCanvasTile) editor.getToolByClass(EditTool.class).getCanvasTile();
                editCanvasTile.canPaint = false;
                // Red marks the tile as not paintable.
                editCanvasTile.color = Color.RED;
                updateValidation();
            }
        });

        editor.getToolByClass(InspectionTool.class).addListener(new InspectionTool.InspectionToolListener() {
            @Override
            public void onInspectCell(EditorCell selectedCell) {
                sidebar.getModuleDetailPanel().update(selectedCell.module);
            }
        });
    }

    private void createFileDialog() {
        fileDialog = new FileDialogForm(componentFactory, "window-body");
        // FILEPATH is read once here; changing it later does not move this dialog.
        fileDialog.setOriginFolder(FILEPATH);
        fileDialogModal = new Modal<FileDialogForm>(componentFactory, fileDialog);
        fileDialogModal.setHeaderIcon("icon_inline_folder");

        fileDialogCallback = new EditorFileDialogCallback(fileDialog, fileDialogModal, this);
        // The dialog reports folder and name on save; the callback also needs the spacecraft.
        fileDialog.setListener(new FileDialog.FileDialogListener() {
            @Override
            public void onFileLoad(AstraXFiles.AstraXFile file) {
                fileDialogCallback.onFileLoad(file);
            }

            @Override
            public void onFileSaved(String folder, String fileName) {
                // The spacecraft is read at save time, so the current state is written.
                fileDialogCallback.onFileSaved(editor.getSpacecraft(), folder, fileName);
            }

            @Override
            public void onFileDelete(AstraXFiles.AstraXFile file) {
                fileDialogCallback.onFileDelete(file);
            }

            @Override
            public void onBack() {
                fileDialogCallback.onBack();
            }
        });
    }

    private void createModals() {
        newSatelliteForm = new NewSatelliteForm(componentFactory);
        newSatelliteModal = new Modal<NewSatelliteForm>(componentFactory, newSatelliteForm);
        newSatelliteModal.setHeaderText(componentFactory.translate("spacecraft_editor_file_new"));
        newSatelliteModal.setHeaderIcon("icon_inline_ship");
        newSatelliteForm.getNewSatellitePanelFormController().addListener(new DefaultFormListener() {
            @Override
            public void onFormSubmit(AbstractForm formPart) {
                newSatelliteModal.hide();
                // The settings are read from the panel when the form is submitted.
                onNewSpacecraft(newSatelliteForm.getNewSatellitePanel().getNewSatelliteSettings());
            }

            @Override
            public void onFormCancel(AbstractForm formPart) {
                newSatelliteModal.hide();
            }
        });

        /* View settings */
        viewSettingsTabs = new ViewSettingsTabs(componentFactory);
        EditorGridOptionsPanel gridOptionsPanel = viewSettingsTabs.getEditorGridOptionsPanel();
        // Filled before the listener is set, so the grid is not told its own values.
        gridOptionsPanel.update(editorGrid.isShowGrid(), editorGrid.isShowConnectors(), editorGrid.getConnectorRadius());
        gridOptionsPanel.setListener(new EditorGridOptionsPanel.EditorGridOptionsPanelListener() {
            @Override
            public void onShowGridChanged(boolean newValue) {
                editorGrid.setShowGrid(newValue);
            }

            @Override
            public void onShowConnectorsChanged(boolean newValue) {
                editorGrid.setShowConnectors(newValue);
            }

            @Override
            public void onSizeSliderChanged(float newValue) {
                editorGrid.setConnectorRadius(newValue);
            }
        });
        Modal<SimplePanel> viewSettingsModal = createWindowModal(viewSettingsTabs,
                componentFactory.translate("spacecraft_editor_view_grid"), "icon_inline_cog");
        showViewSettingsAction = new ShowModalAction(viewSettingsModal);

        /* Message log */
        messageLog = new MessageLog(componentFactory, "tab-inner", 10);
        messageLog.setShowTimestamps(true);
        messageLog.construct();
        messageLogPaginator = new PaginatorComponent(componentFactory);
        // The paginator widget drives the log's own paginator; after each page change the log
        // redraws its page.
        messageLogPaginator.setPaginator(messageLog.getPaginator());
        messageLogPaginator.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                messageLog.update();
            }
        });
        Table logTable = new Table();
        logTable.add(messageLog).minWidth(400).fill();
        logTable.row();
        logTable.add(messageLogPaginator).padTop(10);
        Modal<SimplePanel> logModal = createWindowModal(logTable,
                componentFactory.translate("spacecraft_editor_view_log"), "icon_inline_message");
        showLogModalAction = new ShowModalAction(logModal);

        /* Checklist */
        checkList = new CheckList(componentFactory);
        Modal<SimplePanel> checkListModal = createWindowModal(checkList,
                componentFactory.translate("spacecraft_editor_satellite_checklist"), "icon_inline_check");
        showCheckListModalAction = new ShowModalAction(checkListModal) {
            @Override
            public void run() {
                // The validator may be null, for example before any spacecraft exists; the
                // checklist then keeps what it showed last.
                if (editor.getSatelliteValidator() != null) {
                    checkList.update(editor.getSatelliteValidator());
                }
                // Filled first, then shown.
                super.run();
            }
        };

        /* Statistics */
        satelliteStatisticsTabs = new SatelliteStatisticsTabs(componentFactory);
        Modal<SimplePanel> satelliteModal = createWindowModal(satelliteStatisticsTabs,
                componentFactory.translate("spacecraft_editor_satellite_statistics"), "icon_inline_ship");
        showSatelliteModalAction = new ShowModalAction(satelliteModal) {
            @Override
            public void run() {
                // Filled when shown, so it always shows the spacecraft as it is now.
                satelliteStatisticsTabs.update(editor.getSpacecraft());
                super.run();
            }
        };
    }

    /**
     * A modal showing the content above an OK button that closes it; the modal is added to this
     * component.
     */
    private Modal<SimplePanel> createWindowModal(Actor content, String title, String icon) {
        SimplePanel window = new SimplePanel(componentFactory, "default", "window-body");
        window.construct();
        window.pad(10);
        window.add(content).fill();
        window.row();

        // Final, so the close button's runnable can hide it.
        final Modal<SimplePanel> modal = new Modal<SimplePanel>(componentFactory, window);
        modal.setHeaderText(title);
        modal.setHeaderIcon(icon);

        AstraXTextButton closeButton = new AstraXTextButton(componentFactory, "primary");
        closeButton.setText(componentFactory.translate("dialog_ok"));
        // A plain push button, so it never stays checked after a click.
        closeButton.setCanCheck(false);
        closeButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                modal.hide();
            }
        }));
        window.add(closeButton).minWidth(120).padTop(10);
        // Sized to its content once, here; content that grows later does not resize the window.
        window.pack();

        // Only added here; it is shown by a ShowModalAction.
        addActor(modal);
        return modal;
    }

    private void initToolbar() {
        toolbar.setListener(new EditorToolbar.EditorToolbarListener() {
            @Override
            public void onOverlayChanged(String overlayName, Overlay overlay) {
                editor.setActiveOverlay(overlayName);
            }
        });
        // Filled again in afterSpacecraftChanged, because each spacecraft gets its own overlays.
        toolbar.updateOverlayPicker(editor.getOverlays());

        toolbar.getEditorTools().setListener(new Palette.PaletteListener<EditorToolBase>() {
            @Override
            public void onSelectedChanged(EditorToolBase selected) {
                if (selected == null) {
                    // Unchecking the tool keeps it, only the cursor goes back to default.
                    editor.selectTool(null);
                    return;
                }
                activateTool(selected);
            }
        });
    }

    /* =============================================== */
    /* Editing                                         */
    /* =============================================== */

    /**
     * Makes the tool the editor's selected one, activates its canvas tile only and shows its
     * sidebar panel.
     */
    private void activateTool(EditorToolBase tool) {
        // Only the tool being activated keeps an active canvas tile, so only its tile reacts over
        // the grid.
        for (EditorToolBase editorTool : toolbar.getEditorTools().getContent()) {
            editorTool.getCanvasTile().active = false;
        }
        // Hidden until the mouse enters the grid again.
        tool.getCanvasTile().active = true;
        tool.getCanvasTile().hidden = true;

        // The editor selects by class; the sidebar shows the panel of that class.
        editor.selectTool(tool.getClass());
        sidebar.displayTool(tool.getClass());
    }

    /**
     * True while a shown text field has the keyboard; a field of a hidden modal may keep it.
     */
    private boolean isTyping() {
        // Off the stage no field can have the keyboard, so the keys act on the tool.
        Actor focus = getStage() != null ? getStage().getKeyboardFocus() : null;
        // A field counts only if it and all its ascendants are visible.
        return focus instanceof TextField && focus.ascendantsVisible();
    }

    private void rotateBlock(int direction) {
        EditTool editTool = editor.getToolByClass(EditTool.class);
        editTool.circleOrientation(direction, editTool.getCurrentOrientation());

        EditCanvasTile editCanvasTile = (EditCanvasTile) editTool.getCanvasTile();
        // The canvas tile takes over the turned cell options, so it shows the new orientation at
        // once.
        editCanvasTile.apply(editTool.getCellOptions());
        // The turned connector may no longer fit where the mouse rests; the tile checks placement
        // again as if the mouse had moved.
        if (getStage() != null) {
            // These are screen coordinates from Gdx.input; the stage converts them to its own.
            getStage().mouseMoved(Gdx.input.getX(), Gdx.input.getY());
        }
    }

    /**
     * Switches the edit tool between placing and erasing; only while the edit tool is selected.
     */
    private boolean toggleEraser() {
        if (editor.getSelectedToolClass() != EditTool.class) {
            return false;
        }
        EditTool editTool = editor.getToolByClass(EditTool.class);
        editTool.toggleMode();
        // Keeps the sidebar's eraser check box in step with the mode the key set.
        sidebar.getEditToolPanel().setEraserCheckBoxState(editTool.erase);
        return true;
    }

    /**
     * Shows the validator's findings in the header and the checklist.
     */
    private void updateValidation() {
        // The validator must not be null here, unlike in the checklist action, which checks for
        // it.
        SatelliteValidator validator = editor.getSatelliteValidator();
        header.updateShipStatus(validator.getMessages());
        checkList.update(validator);
    }

    /**
     * Puts the grid in the middle of the area right of the sidebar.
     */
    private void centerEditorGrid() {
        float sidebarWidth = sidebar.getStack().getPrefWidth();
        // 16 is a tile's width at zoom 1. For example, 32 tiles at zoom 1 give 512.
        float gridWidth = editorGrid.getWidthInTiles() * 16 * editorGrid.getCurrentZoom();
        float gridHeight = editorGrid.getHeightInTiles() * 16 * editorGrid.getCurrentZoom();
        // For example, a 200 wide sidebar on a 1280×720 screen and a 512×320 grid give x = 200 +
        // (1280 − 200 − 512) / 2 = 484 and y = (720 − 320) / 2 = 200. A grid larger than the area
        // gets a negative margin and overhangs on both sides. The screen size is used, not this
        // component's size.
        editorGrid.setPosition(sidebarWidth + (Gdx.graphics.getWidth() - sidebarWidth - gridWidth) / 2,
                (Gdx.graphics.getHeight() - gridHeight) / 2);
    }

    /**
     * Things every new or loaded spacecraft needs: a fresh selection, the overlays of the new
     * spacecraft and its validation; the landing page is done.
     */
    private void afterSpacecraftChanged() {
        // A selection made on the previous spacecraft is dropped.
        editor.getToolByClass(SelectionTool.class).deselectAll();
        // The new spacecraft may differ in size, so the grid is centred again.
        centerEditorGrid();
        // The overlays were built anew for the spacecraft, so the picker gets the new ones.
        toolbar.updateOverlayPicker(editor.getOverlays());
        updateValidation();

        // This is null until the landing page was shown once.
        if (landingPageModal != null) {
            landingPageModal.hide();
        }
    }

    private void onNewSpacecraft(NewSatelliteSettings newSatelliteSettings) {
        // The editor builds the spacecraft first, then the grid is sized to the same settings.
        editor.onNew(newSatelliteSettings);
        editorGrid.resizeGrid(newSatelliteSettings.vesselSize.width, newSatelliteSettings.vesselSize.height);
        // A new spacecraft has no file yet, so "Save" asks for "Save as..." first.
        saveAction.setToSave(null, null, null);
        afterSpacecraftChanged();

        logAndShowMessage(new Message(Message.MessageType.SUCCESS,
                String.format("Spacecraft '%s' created!", newSatelliteSettings.name)));
    }

    /**
     * Makes the loaded spacecraft the edited one. The caller sets the save target.
     */
    public void onLoadSpacecraft(SatelliteGrid satelliteGrid) {
        editor.onLoadSpacecraft(satelliteGrid);
        // The editor takes the spacecraft first, then the grid shows its data.
        editorGrid.loadSatelliteData(satelliteGrid);
        afterSpacecraftChanged();
    }

    /**
     * Drops the edited spacecraft, e.g. when leaving the editor.
     */
    public void clearSpacecraft() {
        editor.clearSpacecraft();
        editorGrid.clearData();
        editor.getToolByClass(SelectionTool.class).deselectAll();
        // After clearing, a save has to ask for a target again.
        saveAction.setToSave(null, null, null);

        // The editor selected its edit tool again; the toolbar and sidebar follow.
        EditTool editTool = editor.getToolByClass(EditTool.class);
        toolbar.getEditorTools().setSelected(editTool);
        activateTool(editTool);
    }

    /* =============================================== */
    /* Dialogs                                         */
    /* =============================================== */

    public void showNewCraftDialog() {
        // Reset on every opening, so entries from the last time do not carry over.
        newSatelliteForm.getNewSatellitePanel().resetForm();
        newSatelliteModal.show();
    }

    /**
     * Shows the landing page (new craft / load craft). It is built anew every time, so its file
     * list shows the files saved meanwhile. Leaving it with "back" quits the editor.
     */
    public void showEditorLandingPage() {
        if (landingPageModal != null) {
            // The old landing page modal is taken off, so only one is ever a child of this
            // component.
            landingPageModal.remove();
        }

        landingPage = new EditorLandingPage(componentFactory);
        landingPage.construct();
        landingPage.getStartButton().setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // With an invalid form the start button does nothing.
                if (landingPage.getValidationStatus() != Form.ValidationStatus.VALID) {
                    return;
                }
                LandingPageSettings settings = landingPage.getObject();
                if (settings.newSatelliteSettings != null) {
                    onNewSpacecraft(settings.newSatelliteSettings);
                } else if (settings.loadSatelliteSettings != null) {
                    // Loads like the file dialog does; a successful load hides the landing page.
                    fileDialogCallback.onFileLoad(settings.loadSatelliteSettings.file);
                }
            }
        }));
        landingPage.getBackButton().setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // Same as the quit action from the header menu.
                quitEditorAction.run();
            }
        }));

        landingPageModal = new Modal<EditorLandingPage>(componentFactory, landingPage);
        landingPageModal.setHeaderText(componentFactory.translate("menu_spacecraft_editor"));
        landingPageModal.setHeaderIcon("icon_inline_ship");
        addActor(landingPageModal);
        landingPageModal.show();
    }

    /**
     * Adds the message to the editor's log and shows it as the header's hint.
     */
    public void logAndShowMessage(Message message) {
        // Logged at FINE, so it shows only where that level is enabled.
        logger.fine(message.getType() + ": " + message.getMessage());
        messageLog.addMessage(message);
        messageLog.update();
        // Refreshed with the log, so a message that opens a new page shows in the page count.
        messageLogPaginator.update();
        // The newest message replaces the header's hint.
        header.setDisplayedHint(message);
    }

    /* =============================================== */
    /* Accessors                                       */
    /* =============================================== */

    public Editor getEditor() {
        return editor;
    }

    public EditorGrid getEditorGrid() {
        return editorGrid;
    }

    public SatelliteGrid getSpacecraft() {
        return editor.getSpacecraft();
    }

    public InputProcessor<EditorComponent> getInputProcessor() {
        return inputProcessor;
    }

    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }
}

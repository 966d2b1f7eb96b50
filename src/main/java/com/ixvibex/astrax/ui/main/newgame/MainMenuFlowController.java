/*
 * Drives the main menu: it builds the main and play menus, the new-game, load-game, settings and
 * user panels, and two user modals, and switches between them. Every panel sits in one Stack, and
 * StackController shows one of them at a time. Each show method first sets or hides the screen
 * header and often hides the logo, passing the panel switch as the action given to
 * hideLogoAndHints. The active user profile is shared through AstraXApp.astraX: picking a profile
 * sets it and stores its id in the application settings, and the constructor restores the profile
 * from that id.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.menu.Menu;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.StackController;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.ui.main.MainSettingsTab;
import com.ixvibex.astrax.ui.main.loadgame.SavedGamePicker;
import com.ixvibex.astrax.ui.main.user.EditUserFormContainer;
import com.ixvibex.astrax.ui.main.user.UserOverview;
import com.ixvibex.astrax.ui.main.user.UserProfilePicker;

import java.util.Objects;
import java.util.logging.Logger;

/**
 * Acts as the user overview's listener, so its back and edit events arrive in
 * onBackFromUserOverview and onEditFromUserOverview.
 */
public class MainMenuFlowController implements UserOverview.UserOverviewListener {
    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    private ComponentFactory factory;
    private AstraXApp gameContainer;
    private MainMenuScreen parent;
    private Stack stack;
    private StackController stackController;

    private Menu<Runnable> mainMenu;
    private Menu<Runnable> playMenu;

    private NewGameTab newGameTab;
    private MainSettingsTab settingsTab;

    private SavedGamePicker savedGamePicker;

    private UserOverview userOverview;
    private EditUserFormContainer editUserFormContainer;
    private Modal<EditUserFormContainer> editUserFormContainerModal;

    private UserProfilePicker userPicker;
    private Modal<UserProfilePicker> userPickerModal;

    /**
     * Some listeners registered here refer to userPicker, userPickerModal and savedGamePicker
     * before those fields are assigned. This works because the listeners run only on later user
     * input, after the constructor has finished. The profile restore near the end must come after
     * userPicker and savedGamePicker are created, because it updates both.
     */
    public MainMenuFlowController(AstraXApp container, ComponentFactory componentFactory, MainMenuScreen mainMenuScreen, Skin skin) {
        factory = componentFactory;
        gameContainer = container;
        parent = mainMenuScreen;

        mainMenu = new Menu<>(factory, "main");

        mainMenu.addButtonForChoice(
                CustomAction.get(new Runnable() {
                    @Override
                    public void run() {
                        showPlayMenu();
                    }
                }),
                factory.translate("menu_play"),
                mainMenu.getStyle().buttonStyleName
        );

        mainMenu.row();

        mainMenu.addButtonForChoice(
                CustomAction.get(
                        new Runnable() {
                            @Override
                            public void run() {
                                showUserOverview();
                            }
                        }
                ),
                factory.translate("menu_users"),
                mainMenu.getStyle().buttonStyleName
        );

        mainMenu.row();

        mainMenu.addButtonForChoice(
                CustomAction.get(
                        new Runnable() {
                            @Override
                            public void run() {
                                showSettings();
                            }
                        }
                ),
                factory.translate("menu_settings"),
                mainMenu.getStyle().buttonStyleName
        );

        mainMenu.row();

        mainMenu.addButtonForChoice(
                CustomAction.get(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The music player is disposed before the application is asked to
                                // exit.
                                gameContainer.getMusicPlayer().dispose();
                                Gdx.app.exit();
                            }
                        }
                ),
                factory.translate("menu_exit_to_desktop"),
                "menu-red"
        );

        mainMenu.row();

        mainMenu.pack();


        playMenu = new Menu<>(factory, "main");

        playMenu.addButtonForChoice(
                CustomAction.get(
                        new Runnable() {
                            @Override
                            public void run() {
                                // New game and load game both need an active profile, because
                                // saves live under it; without one, only a warning is shown.
                                if(AstraXApp.astraX.getActiveUserProfile() == null) {
                                    AstraXApp.astraX.showWarningAlert(factory.translate("menu_message_pick_user"));
                                } else {
                                    showNewGame();
                                }
                            }
                        }
                ),
                factory.translate("menu_newgame"),
                playMenu.getStyle().buttonStyleName
        );

        playMenu.row();

        playMenu.addButtonForChoice(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                if(AstraXApp.astraX.getActiveUserProfile() == null) {
                    AstraXApp.astraX.showWarningAlert(factory.translate("menu_message_pick_user"));
                } else {
                    showLoadGame();
                }
            }
        }),
        factory.translate("menu_load_game"),
        playMenu.getStyle().buttonStyleName);

        playMenu.row();

        playMenu.addButtonForChoice(
                CustomAction.get(
                        new Runnable() {
                            @Override
                            public void run() {
                                enterSpacecraftScreen();
                            }
                        }
                ),
                componentFactory.translate("menu_spacecraft_editor"),
                playMenu.getStyle().buttonStyleName
        );

        playMenu.row();

        playMenu.addButtonForChoice(
                CustomAction.get(new Runnable() {
                    @Override
                    public void run() {
                        returnToMain();
                    }
                }),
                componentFactory.translate("form_back"),
                playMenu.getStyle().buttonStyleName
        );

        playMenu.row();

        userOverview = new UserOverview(factory, "default","outset");
        userOverview.setListener(this);

        editUserFormContainer = new EditUserFormContainer(factory);
        editUserFormContainerModal = new Modal<>(factory, editUserFormContainer);
        editUserFormContainerModal.setHeaderIcon("icon_inline_user");
        editUserFormContainerModal.setHeaderText(factory.translate("menu_user_edit"));

        editUserFormContainer.getFormController().addListener(new DefaultFormListener() {
            @Override
            public void onFormSubmit(AbstractForm form) {
                // Edits are written into the profile selected in the overview, the profiles are
                // saved, and the picker reloads so it lists the changed data.
                editUserFormContainer.getEditUserForm().storeInto(userOverview.getProfilePalette().getSelected());
                userOverview.saveProfiles();
                editUserFormContainerModal.hide();

                userPicker.loadCurrentProfiles();

                AstraXApp.astraX.showSuccessAlert(factory.translate("menu_user_message_saved"));

            }

            @Override
            public void onFormCancel(AbstractForm form) {
                editUserFormContainerModal.hide();
            }
        });


        userPicker = new UserProfilePicker(componentFactory);
        userPicker.loadCurrentProfiles();


        userPicker.getUserProfilePickerForm().getProfilePalette().setListener(
                new Palette.PaletteListener<UserProfile>() {
            @Override
            public void onSelectedChanged(UserProfile selectedItem) {
                // Choosing a profile in the picker validates the picker form first; an invalid
                // result shows its messages and leaves the active profile unchanged.
                ValidationResult result = userPicker.getUserProfilePickerForm().validateForm(new ValidationResult());

                if(result.getStatus().equals(Form.ValidationStatus.VALID)) {
                    UserProfile selectedProfile = userPicker.getSelectedProfile();

                    userPickerModal.hide();

                    // The picked profile becomes active, and the profile panel and saved-game list
                    // follow it. Its id is written into the application settings and saved, so the
                    // constructor can restore it on the next start.
                    AstraXApp.astraX.setActiveUserProfile(selectedProfile);

                    parent.getUserProfilePanel().update(selectedProfile);
                    savedGamePicker.setSavedGames(selectedProfile.savedGames);

                    AstraXApp.astraX.getApplicationSettings().activeUserProfileID = selectedProfile.id;
                    AstraXApp.astraX.saveApplicationData(AstraXApp.astraX.getApplicationSettings());
                } else {
                    AstraXApp.astraX.showErrorAlert(result.getMessages());
                }
            }
        });

        userPickerModal = new Modal<>(componentFactory, userPicker);

        userPickerModal.setHeaderText(componentFactory.translate("menu_user_choose"));
        userPickerModal.setHeaderIcon("icon_inline_user");




        newGameTab = new NewGameTab(componentFactory);
        newGameTab.construct();

        newGameTab.getStartButton().setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // Comparing ordinals gives the same result as comparing the enum values; when the
                // tab is not valid, the button does nothing here.
                if(newGameTab.getValidationStatus().ordinal() == Form.ValidationStatus.VALID.ordinal()) {
                    // The screen switch is passed to hideLogoAndHints as its action instead of
                    // running at once, so newGameTab.getObject() is read only when that action
                    // runs.
                    parent.hideLogoAndHints(CustomAction.get(new Runnable() {
                        @Override
                        public void run() {
                            parent.enterSpaceScreen(newGameTab.getObject());
                        }
                    }));
                }
            }
        }));

        newGameTab.getBackButton().setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                showPlayMenu();
            }
        }));


        savedGamePicker = new SavedGamePicker(componentFactory);

        savedGamePicker.getBackButton().setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                showPlayMenu();
            }
        }));

        savedGamePicker.getGamePalette().setListener(new Palette.PaletteListener<SavedGame>() {
            @Override
            public void onSelectedChanged(SavedGame selectedItem) {
                // A null selection is ignored; any other selection loads that saved game straight
                // away.
                if(selectedItem != null) {
                    parent.loadGame(selectedItem);
                }
            }
        });

        // This restores the profile whose id was stored at the last pick. If the repository finds
        // no such profile, none becomes active and nothing is reported.
        if(AstraXApp.astraX.getApplicationSettings().activeUserProfileID != null) {
            UserProfileRepository repository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
            UserProfile userProfile = repository.find(AstraXApp.astraX.getApplicationSettings().activeUserProfileID);

            if(userProfile != null) {
                AstraXApp.astraX.setActiveUserProfile(userProfile);
                parent.getUserProfilePanel().update(userProfile);
                // Selecting the profile in the picker keeps returnToMain, which reads the picker's
                // selection, in step with the restored profile.
                userPicker.getUserProfilePickerForm().setSelected(userProfile.id);
                savedGamePicker.setSavedGames(userProfile.savedGames);
            }
        }

        settingsTab = new MainSettingsTab(componentFactory);
        settingsTab.applyStarterValues(gameContainer.getApplicationSettings());

        // The reset modal lives on the HUD stage rather than in the stack, so it can sit over the
        // settings tab; it is raised to the front before it is shown.
        parent.getHudStage().addActor(settingsTab.getSettingsResetPanelModal());

        settingsTab.getMultiFormContainer().getFormController().addListener(new DefaultFormListener() {
            @Override
            public void onFormCancel(AbstractForm form) {
                super.onFormCancel(form);

                returnToMain();
            }

            @Override
            public void onFormAction(AbstractForm form, String action) {
                super.onFormAction(form, action);

                // Objects.equals keeps a null action from throwing.
                if(Objects.equals(action, "restoreDefault")) {
                    settingsTab.getSettingsResetPanelModal().toFront();
                    settingsTab.showResetModal();
                }
            }

            @Override
            public void onFormReset(AbstractForm form) {
                super.onFormReset(form);

                // The form passed in may be null, so the reset is applied only when a form is
                // given.
                if(form != null){
                    form.resetForm();
                }
            }
        });
        settingsTab.construct();

        // All six panels share one Stack, so they overlap in the same place and StackController
        // decides which one is visible. The stack is not added to a stage here; callers get it
        // through getStack.
        stack = new Stack();
        stack.add(mainMenu);
        stack.add(playMenu);
        stack.add(savedGamePicker);
        stack.add(newGameTab);
        stack.add(settingsTab);
        stack.add(userOverview);
        stack.pack();

        stackController = new StackController(stack);

        // The modals go on the HUD stage, outside the stack, so they can overlay whichever panel
        // is shown.
        parent.getHudStage().addActor(userPickerModal);
        parent.getHudStage().addActor(editUserFormContainerModal);
    }

    private void enterSpacecraftScreen() {
        parent.hideLogoAndHints(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                parent.enterEditor();
            }
        }));
    }

    private AstraXApp getGameContainer() {
        return gameContainer;
    }

    public void showNewGame() {
        parent.showHeader(factory.translate("menu_newgame"));

        // Folders are refreshed on every visit, before the tab is shown. The logo is not hidden
        // here because this is reached from the play menu, whose show method already hides it.
        newGameTab.refreshFolders();

        stackController.show(newGameTab);
    }

    public void showPlayMenu() {
        parent.showHeader(factory.translate("menu_play"));

        // The logo check lets this method serve both the main menu, where the logo is shown, and
        // the back buttons of the new-game and load-game panels, where it is already hidden.
        if(parent.isLogoShown()) {
            parent.hideLogoAndHints(
                    CustomAction.get(
                            new Runnable() {
                                @Override
                                public void run() {
                                    stackController.show(playMenu);
                                }
                            }
                    )
            );
        } else {
            stackController.show(playMenu);
        }
    }


    public void showSettings() {
        parent.showHeader(factory.translate("game_menu_settings"));

        parent.hideLogoAndHints(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                stackController.show(settingsTab);
            }
        }));
    }

    public void showUserPickerModal() {
        userPicker.loadCurrentProfiles();
        userPickerModal.toFront();
        userPickerModal.show();
    }

    public void showUserOverview() {
        parent.showHeader(factory.translate("menu_users"));

        // Profiles are reloaded on each visit, so the overview shows their saved state.
        userOverview.loadCurrentProfiles();

        parent.hideLogoAndHints(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                stackController.show(userOverview);
            }
        }));
    }

    public void showLoadGame() {
        parent.showHeader(factory.translate("menu_load_game"));

        // Unlike the other show methods, this leaves the logo as it is, because it is reached from
        // the play menu.
        stackController.show(savedGamePicker);
    }

    public void returnToMain() {
        parent.hideHeader();
        parent.showLogoAndHints();

        stackController.show(mainMenu);

        // When a profile is selected in the picker, the profile panel and saved-game list are
        // refreshed from it; when none is selected, they keep their contents.
        if(userPicker.getSelectedProfile() != null) {
            parent.getUserProfilePanel().update(userPicker.getSelectedProfile());
            savedGamePicker.setSavedGames(userPicker.getSelectedProfile().savedGames);
        }
    }

    public Stack getStack() {
        return stack;
    }

    public UserOverview getUserOverview() {
        return userOverview;
    }

    public UserProfilePicker getUserPicker() {
        return userPicker;
    }

    @Override
    public void onBackFromUserOverview() {
        returnToMain();
    }

    @Override
    public void onEditFromUserOverview(UserProfile toEdit) {
        // The edit form is filled from the profile before the modal opens. Submitting later writes
        // the edits into the overview's selected profile, not into toEdit directly.
        editUserFormContainer.getEditUserForm().updateWith(toEdit);
        editUserFormContainerModal.show();
        editUserFormContainerModal.toFront();
    }

    public void reset() {
        newGameTab.resetForms();
    }
}

/*
 * Builds and runs the game's main menu: a star parallax backdrop, the logo with a weighted random
 * tagline, social and feedback link panels, a profile panel, a developer menu and a welcome modal,
 * all on the HUD stage. The constructor creates and places every actor once. Later, show() picks
 * music and a tagline, resets the menu flow and then chooses one of three start paths from the
 * stored user profiles. The flow controller calls back into this screen to slide the header and
 * the logo group in and out, and to hand off to the load, space or editor screens.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.generator.ProbabilitySetGenerator;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.app.screen.test.DevScreenMenu;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.SocialButtons;
import com.ixvibex.astrax.ui.main.UserProfilePanel;
import com.ixvibex.astrax.ui.main.newgame.MainMenuFlowController;
import com.ixvibex.astrax.util.animation.Tweening;
import com.ixvibex.astrax.util.collections.ProbabilitySet;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

/**
 * The main menu screen.
 *
 */
public class MainMenuScreen extends AbstractScreen {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    /**
     * Read once when the screen is built, so every later show() checks the calendar day the screen
     * was created on, not the current one.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Entries repeat, and show() draws one of them, so "main" takes three of the six slots and
     * "song5" takes two.
     */
    private String[] songs = {"main", "main", "main", "song5", "song5", "song4"};

    private Parallax parallax;

    private Image logo;
    private Image companyLogo;
    private Table logoGroup;
    private UserProfilePanel userProfilePanel;

    private AstraXLabel header;

    /**
     * The weights passed in the constructor add up to 136. The translated default tagline carries
     * 100 of them, far more than any other line.
     */
    private ProbabilitySet<String> taglines;
    private ProbabilitySetGenerator taglineGenerator;
    private NumberGenerator numberGenerator;

    private SocialButtons socialsPanel;
    private SocialButtons feedbackPanel;

    private Label subTitleLabel;

    private DevScreenMenu screenTestMenu;

    private MainMenuFlowController mainMenuFlowController;

    private SimplePanel infoPanel;
    private Modal<SimplePanel> infoPanelModal;

    public MainMenuScreen(final AstraXApp astraxApp) {
        super(astraxApp);

        ComponentFactory factory = app.getAppFactoryByClass(ComponentFactory.class);

        Skin skin = factory.getSkin();

        // The header starts hidden and parked at the right screen edge. showHeader() slides it to
        // the centre, and hideHeader() slides it back to the same edge.
        header = new AstraXLabel(factory, "", "header-no-bg", null);
        header.setVisible(false);
        header.setFontScale(2);
        header.setTouchable(Touchable.disabled);
        header.setPosition(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()  - header.getPrefHeight()/2 - 20);

        // Seeded from the clock, so music and tagline picks change between runs. The parallax uses
        // its own generator with a fixed seed.
        numberGenerator = new NumberGenerator(System.currentTimeMillis());
        taglineGenerator = new ProbabilitySetGenerator();

        taglines = new ProbabilitySet<>();
        taglines.addProbability("It's YuuuuuUUUUUGE", 3);
        taglines.addProbability("Seek fuel intake", 3);
        taglines.addProbability(factory.translate("menu_tagline_cosmic_horrors"), 5);
        taglines.addProbability(factory.translate("menu_tagline_stardust"), 5);
        taglines.addProbability(factory.translate("menu_tagline_honk"), 10);
        taglines.addProbability(factory.translate("menu_tagline_hot_jupiters"), 10);
        taglines.addProbability(factory.translate("menu_tagline_default"), 100);

        userProfilePanel = new UserProfilePanel(factory);
        userProfilePanel.setCanCheck(false);
        userProfilePanel.setPosition(0, 0);
        userProfilePanel.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                mainMenuFlowController.showUserPickerModal();
            }
        }));
        // Filled with null at first, before show() has established any user profile.
        userProfilePanel.update(null);

        Array<TextureAtlas.AtlasRegion> stars = astraxApp.getCoreDataPack()
                .getTextureAtlas().findRegions("env/particle_star_large");

        parallax = new Parallax(10, stars.toArray(), new NumberGenerator(33));
        parallax.setDirection(0, 1);
        parallax.setSpeed(0.1f);
        parallax.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Shifted down and left by half the screen size rather than placed at the origin.
        parallax.setPosition(-Gdx.graphics.getWidth()/2f, -Gdx.graphics.getHeight()/2f);
        parallax.toBack();

        companyLogo = new Image(factory.getSkin(), "ixvibex-logo");
        companyLogo.setPosition(Gdx.graphics.getWidth() / 2 - companyLogo.getWidth() / 2, 50);

        mainMenuFlowController = new MainMenuFlowController(
                app,
                factory,
                this,
                factory.getSkin());

        logo = new Image(factory.getSkin(), "astrax-logo");
        logo.setSize(logo.getWidth() * 2, logo.getHeight() * 2);
        logo.setPosition(Gdx.graphics.getWidth()/2f - logo.getWidth()/2f, Gdx.graphics.getHeight() - logo.getHeight() - 40);
        logo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CreditsScreen creditsScreen = AstraXApp.astraX.getScreen(CreditsScreen.class);
                // The credits screen is created lazily on the first logo click. Later clicks reuse
                // it without calling create() again.
                if (!creditsScreen.created) {
                    creditsScreen.create();
                }
                AstraXApp.astraX.setScreen(CreditsScreen.class);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                logo.setColor(Color.YELLOW);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                logo.setColor(Color.WHITE);
            }
        });

        subTitleLabel = new Label("", skin, "default-no-bg");
        subTitleLabel.setPosition(Gdx.graphics.getWidth() / 2f - subTitleLabel.getWidth() / 2, Gdx.graphics.getHeight()  - logo.getHeight() - subTitleLabel.getHeight() - 60);

        // The logo is held at a minimum of 342 by 82 and packed with the tagline under it. The
        // group is then centred, so at a width of 1280 a 342-wide group lands at x = 469. It
        // starts hidden until showLogoAndHints() fades it in.
        logoGroup = new Table();
        logoGroup.add(logo).minSize(342, 82).padBottom(30);
        logoGroup.row();
        logoGroup.add(subTitleLabel);
        logoGroup.pack();
        logoGroup.setPosition(Gdx.graphics.getWidth() / 2f - logoGroup.getWidth() / 2, Gdx.graphics.getHeight() - logoGroup.getHeight() - 40);
        logoGroup.setVisible(false);

        infoPanel = new SimplePanel(factory, "infoPanel", "window-body");
        infoPanel.pad(15);
        infoPanel.addLabel("Ahoy, Pilots!");
        infoPanel.row();
        infoPanel.addLabel("This game is a solo project still in early development. Features are subject to\n" +
                "change and there will be bugs as I battle this massive piece of a game.");
        infoPanel.row();
        infoPanel.addLabel("I hope you enjoy playing as much as I enjoy making it. Creating the ultimate\n" +
                "space simulation game has been a dream of mine for a very long time and I am\n" +
                "working hard to make it a reality.");
        infoPanel.row();
        infoPanel.addHeader("Contact", 1);
        infoPanel.row();
        infoPanel.addLabel("Found a bug? Got feedback or suggestions? Perhaps feature requests?\n" +
                "There are plenty of ways too get in touch, such as social media, the forum on\n" +
                "itch.io, or the feedback buttons to the right. Everything is linked in the\n" +
                "main menu!\n\n" +
                "Oh and don't forget to subscribe to the newsletter to stay updated.");
        infoPanel.row();
        infoPanel.addLabel("            - Alex @ Example Studio");
        infoPanel.row();

        AstraXTextButton button = new AstraXTextButton(factory, "primary");
        button.setText(factory.translate("dialog_ok"));
        button.setCanCheck(false);
        button.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                infoPanelModal.hide();
            }
        }));
        infoPanel.add(button).center();
        infoPanel.pack();

        // The OK button's action refers to this field. That only works because the button can be
        // clicked only after this assignment has run.
        infoPanelModal = new Modal<SimplePanel>(factory, infoPanel);
        infoPanelModal.setHeaderText("Welcome to AstraX Early Access");
        infoPanelModal.setHeaderIcon("icon_inline_heart");

        // Added to the stage before the other actors, so it would sit beneath them. show() calls
        // toFront() before opening it for that reason.
        hudStage.addActor(infoPanelModal);

        screenTestMenu = new DevScreenMenu(astraxApp, factory);
        screenTestMenu.construct();
        screenTestMenu.setPosition(20, Gdx.graphics.getHeight() / 2f - screenTestMenu.getHeight() / 2);
        screenTestMenu.setVisible(false);

        socialsPanel = new SocialButtons(factory);
        socialsPanel.addButton("Official Website", "https://www.studio.example/?referrer=ingame", new AstraXButton(factory, "icon_inline_target_solid", "socials"));
        socialsPanel.addButton("Newsletter", "https://www.studio.example/newsletter/?referrer=ingame", new AstraXButton(factory, "icon_inline_message", "socials"));
        socialsPanel.addButton("YouTube", "https://www.youtube.com/channel/CHANNEL_ID", new AstraXButton(factory, "icon_inline_youtube", "socials"));
        socialsPanel.addButton("itch.io", "https://itch.studio.example/game", new AstraXButton(factory, "icon_inline_itchio", "socials"));
        socialsPanel.addButton("bluesky", "https://bsky.app/profile/studio.example", new AstraXButton(factory, "icon_inline_bluesky", "socials"));
        socialsPanel.pack();
        socialsPanel.setPosition(Gdx.graphics.getWidth()/2 - socialsPanel.getWidth()/2, 200);

        // Fades the dev menu out when it is visible and in when it is not, so each press of the
        // plug button flips its state.
        CustomAction toggleDevMenuAction  = CustomAction.get(new Runnable() {
            @Override
            public void run() {
                if (screenTestMenu.isVisible()) {
                    screenTestMenu.addAction(Tweening.getDefaultFadeOut(0.8f));
                } else {
                    screenTestMenu.addAction(Tweening.getDefaultFadeIn(0.5f));
                }
            }
        });

        feedbackPanel = new SocialButtons(factory);
        feedbackPanel.setVertical(true);
        AstraXButton devButton = new AstraXButton(factory, "icon_inline_plug", "socials");
        feedbackPanel.addButton("Report a Bug", "https://forms.gle/FORM_ID", new AstraXButton(factory, "icon_inline_bug", "socials"));
        feedbackPanel.addButton("Share Feedback", "https://forms.gle/FORM_ID", new AstraXButton(factory, "icon_inline_bulb", "socials"));
        // Unlike the two link buttons, this entry runs the toggle action instead of opening a URL.
        // Its button is made checkable after it has been added.
        feedbackPanel.addButton("Dev tools", toggleDevMenuAction, devButton);
        devButton.setCanCheck(true);
        feedbackPanel.pack();

        // scene2d draws actors in the order they were added. The parallax is added first so it
        // stays at the back, and the dev menu is added last so it lies above everything else.
        hudStage.addActor(parallax);
        hudStage.addActor(userProfilePanel);
        hudStage.addActor(companyLogo);
        hudStage.addActor(socialsPanel);
        hudStage.addActor(feedbackPanel);
        hudStage.addActor(mainMenuFlowController.getStack());
        hudStage.addActor(logoGroup);
        hudStage.addActor(header);
        hudStage.addActor(screenTestMenu);
    }

    public MainMenuFlowController getMainMenuFlowController() {
        return mainMenuFlowController;
    }

    @Override
    public void create() {
        // do nothing
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    /**
     * @return The profile picking panel
     */
    public UserProfilePanel getUserProfilePanel() {
        return userProfilePanel;
    }

    public void resetScreenState() {
        // Returns the flow to its main view first and then resets it, the same order every show()
        // uses.
        mainMenuFlowController.returnToMain();
        mainMenuFlowController.reset();
    }

    public void showHeader(String headerText) {
        header.setText(headerText);
        // Slides to horizontal centre at the header's preferred size. For a width of 1280 and a
        // preferred width of 300, that is x = 490.
        header.addAction(Tweening.getSlideFadeIn(0.4f,
                Gdx.graphics.getWidth()/2 - header.getPrefWidth()/2,
                Gdx.graphics.getHeight() - header.getPrefHeight()/2 - 20));
    }

    public void hideHeader() {
        // Moves back to x = screen width, the hidden spot the constructor uses, keeping the same
        // y.
        header.addAction(
                Tweening.getSlideFadeOut(0.4f,
                        Gdx.graphics.getWidth(),
                        Gdx.graphics.getHeight() - header.getPrefHeight()/2 - 20));
    }

    public boolean isLogoShown() {
        // Visibility of the logo group alone stands for the whole set of logo and link actors.
        return logoGroup.isVisible();
    }

    /**
     * Shows the logo and quick links
     */
    public void showLogoAndHints() {
        logger.finest("Fade in logo");
        // Each tween targets the on-screen spot of its actor. The company logo ends at y = 20, not
        // the y = 50 it was built at.
        companyLogo.addAction(Tweening.getSlideFadeIn(0.4f, companyLogo.getX(), 20));
        logoGroup.addAction(Tweening.getSlideFadeIn(0.4f, logoGroup.getX(), Gdx.graphics.getHeight() - logoGroup.getHeight() - 40));
        userProfilePanel.addAction(Tweening.getSlideFadeIn(0.4f, 0, 0));
        feedbackPanel.addAction(Tweening.getSlideFadeIn(0.4f, Gdx.graphics.getWidth() - feedbackPanel.getWidth(), Gdx.graphics.getHeight() / 2 - feedbackPanel.getHeight() / 2));
        socialsPanel.addAction(Tweening.getSlideFadeIn(0.4f, Gdx.graphics.getWidth() / 2 - socialsPanel.getWidth() / 2, 200));
    }

    /**
     * Hides the logo and quick links
     */
    public void hideLogoAndHints(CustomAction customAction) {
        // Each actor slides to a point past a screen edge: the logo group above the top, the
        // profile panel to x = -300, the feedback panel past the right edge and the socials below
        // the bottom.
        logger.finest("Fade out logo");
        companyLogo.addAction(Tweening.getSlideFadeIn(0.4f, companyLogo.getX(), -50));
        // The caller's action goes only to the logo group's 0.4-second tween. The other four
        // tweens share its length.
        logoGroup.addAction(Tweening.getSlideFadeOutWithAction(0.4f, logoGroup.getX(), Gdx.graphics.getHeight() + 200, customAction));
        userProfilePanel.addAction(Tweening.getSlideFadeOut(0.4f, -300, 0));
        feedbackPanel.addAction(Tweening.getSlideFadeOut(0.4f, Gdx.graphics.getWidth() + feedbackPanel.getWidth(), Gdx.graphics.getHeight() / 2 - feedbackPanel.getHeight() / 2));
        socialsPanel.addAction(Tweening.getSlideFadeOut(0.4f, Gdx.graphics.getWidth() / 2 - socialsPanel.getWidth() / 2, -socialsPanel.getHeight()));
    }

    /**
     * Enters a new game with the given settings.
     *
     * @param gameSettings the game settings to use
     */
    public void enterSpaceScreen(GameSettings gameSettings) {
        // Creates the load screen on demand, hands it the steps from the screen factory that build
        // a new game in the space screen, and then switches to it.
        SpaceScreen   screen     = app.getScreen(SpaceScreen.class);
        LoadScreen    loadScreen = app.getScreen(LoadScreen.class);

        if (!loadScreen.isCreated())
            loadScreen.create();

        ScreenFactory screenFactory = AstraXApp.astraX.getAppFactoryByClass(ScreenFactory.class);
        List<ScreenFactory.ScreenLoadAction> newSpaceGame = screenFactory.createNewSpaceGame(screen, gameSettings);

        loadScreen.setLoadActions(screen, newSpaceGame);

        // Switching comes last, so the load screen already holds its actions when it becomes the
        // current screen.
        app.setScreen(loadScreen.getClass());
    }

    /**
     * Load an existing game
     *
     * @param savedGame the saved game to load
     */
    public void loadGame(SavedGame savedGame) {
        SpaceScreen screen           = app.getScreen(SpaceScreen.class);
        LoadScreen  loadScreen       = app.getScreen(LoadScreen.class);

        if (!loadScreen.isCreated()) {
            loadScreen.create();
        }

        ScreenFactory screenFactory = AstraXApp.astraX.getAppFactoryByClass(ScreenFactory.class);
        // Like enterSpaceScreen(), except the steps restore a saved game for the currently active
        // user profile.
        List<ScreenFactory.ScreenLoadAction> loadSpaceGame = screenFactory.loadSpaceGame(screen, AstraXApp.astraX.getActiveUserProfile(), savedGame);

        loadScreen.setLoadActions(screen, loadSpaceGame);

        app.setScreen(loadScreen.getClass());
    }

    public void enterEditor() {
        SpacecraftEditorScreen screen = app.getScreen(SpacecraftEditorScreen.class);

        // The editor is created on first use. resume() runs right after setScreen() on every
        // entry, including the first.
        if (!screen.isCreated())
            screen.create();

        app.setScreen(SpacecraftEditorScreen.class);
        screen.resume();
    }

    @Override
    public void show() {
        super.show();
        // The draw comes from the screen's own clock-seeded generator. Each show() can pick a
        // different entry from the weighted song list.
        app.getMusicPlayer().playNextSong(numberGenerator.getRandomEntry(songs));

        // On one fixed calendar day a set message replaces the random tagline.
        if(today.get(Calendar.MONTH) == Calendar.MARCH && today.get(Calendar.DAY_OF_MONTH) == 11) {
            subTitleLabel.setText("Happy Birthday to me!");
        } else {
            subTitleLabel.setText(taglineGenerator.generate(numberGenerator, taglines));
        }

        // Runs before the profile check, so the flow is back at its main view before a modal is
        // opened or the editor is entered.
        resetScreenState();

        UserProfileRepository userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
        UserProfileFactory userProfileFactory = AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class);
        // There are three cases. With no stored profiles, a random one is made and opened in the
        // editor. With profiles but none active, the picker appears. Otherwise the welcome modal
        // is shown.
        if (userProfileRepository.count() == 0) {
            // create a new user profile and open it for editing
            UserProfile pilot = userProfileFactory.createRandomUserProfile();
            // The new profile is stored and saved with its folders first, then added to the
            // overview and selected there, so the edit view opens on an entry that already exists.
            userProfileFactory.addUserProfileToRepository(pilot);
            userProfileFactory.saveUserRepository();
            userProfileFactory.createFoldersOnDisk(pilot);
            mainMenuFlowController.getUserOverview().addNewUserProfile(pilot);
            mainMenuFlowController.getUserOverview().getProfilePalette().setSelected(pilot);
            mainMenuFlowController.onEditFromUserOverview(pilot);
        } else if (AstraXApp.astraX.getActiveUserProfile() == null) {
            // show the user picker when no profile is active yet
            mainMenuFlowController.showUserPickerModal();
        } else {
            // Brought to the front because it was added to the HUD stage before the other actors.
            infoPanelModal.toFront();
            infoPanelModal.show();
        }
    }

    @Override
    public void render(float delta) {
        // The music player is updated before the hidden check, so songs keep advancing even while
        // nothing is drawn.
        app.getMusicPlayer().update(delta);
        if (hidden) {
            return;
        }

        // The screen is cleared to opaque black each frame. Then the HUD acts, the subclass hook
        // and the background stage render, and the HUD is drawn last so it stays on top.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        hudStage.act();
        renderOverride(delta);
        backgroundStage.render(0,0);
        hudStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // The flow stack is re-packed and re-centred on every resize. With a 1920 by 1080 window
        // and a 600 by 400 stack, it lands at 660, 340.
        mainMenuFlowController.getStack().pack();
        mainMenuFlowController.getStack().setPosition(
                width/2f - mainMenuFlowController.getStack().getWidth()/2f,
                height/2f - mainMenuFlowController.getStack().getHeight()/2f
        );
    }

    @Override
    public void dispose() {

    }
}

/*
 * Runs the main menu: the constructor builds everything, putting a drifting star parallax on the
 * world stage and the logos, flow-controller stack, subtitle, hint label and a hidden dev menu on
 * the HUD stage. Each frame, render keeps the music player going, then draws the background, world
 * and HUD stages in that order. enterSpaceScreen has ScreenFactory build a fresh game for the
 * SpaceScreen, starts the player craft's propulsion, creates the screen and only then switches to
 * it. resize re-centres the flow-controller stack, which the constructor adds without a position.
 */
package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.screen.test.DevScreenMenu;
import com.ixvibex.astrax.game.settings.GameSettings;
import com.ixvibex.astrax.game.structures.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.gfx.Parallax;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.main.newgame.MainMenuFlowController;
import com.ixvibex.astrax.util.animation.Tweening;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.logging.Logger;

/**
 * Main menu of the game
 */
public class MainMenuScreen extends AbstractScreen {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private Parallax parallax;

    // ui
    private Image logo;
    private Image companyLogo;
    /**
     * Text of infoLabel, which showHintLabel and hideHintLabel fade in and out.
     */
    private String info = "The game is still in early development! All features are subject to change.\n\n" +
            "For feedback, updates or bug reports, please follow me on Twitter: @example_dev";
    private Label infoLabel;
    private Label subTitleLabel;

    /**
     * Hidden at construction and toggled only from render by a key press.
     */
    private DevScreenMenu screenTestMenu;

    private MainMenuFlowController mainMenuFlowController;


    public MainMenuScreen(AstraXGame astraxGame) {
        super(astraxGame);
        ComponentFactory uiFactory = game.getFactoryByClass(ComponentFactory.class);
        Skin skin = uiFactory.getSkin();

        Array<TextureAtlas.AtlasRegion> starRegions = astraxGame.getCoreDataPack().getTextureAtlas().findRegions(
                "env/particle_star_large");
        // Star sprites come from every atlas region named env/particle_star_large, so the field
        // shows all of that region's variants.
        parallax = new Parallax(10, starRegions.toArray(), new NumberGenerator(33));
        parallax.setDirection(0, 1);
        parallax.setSpeed(4);
        parallax.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Shifted back by half the screen so the full-screen parallax is centred on world
        // coordinate (0,0); at 1280x720 its lower-left corner lands at (-640, -360).
        parallax.setPosition(-Gdx.graphics.getWidth() / 2f, -Gdx.graphics.getHeight() / 2f);
        worldStage.addActor(parallax);

        logo = new Image(uiFactory.getSkin(), "logo");
        logo.setSize(342, 82);
        // Centred horizontally, 40 px below the top edge; at 1280 px wide the 342 px logo starts
        // at x = 640 - 171 = 469.
        logo.setPosition(Gdx.graphics.getWidth() / 2f - logo.getWidth() / 2, Gdx.graphics.getHeight() - logo.getHeight() - 40f);
        hudStage.addActor(logo);

        companyLogo = new Image(uiFactory.getSkin(), "logo1");
        // Anchored to the bottom-right corner with a 5 px right margin, at the image's natural
        // size.
        companyLogo.setPosition(Gdx.graphics.getWidth() - companyLogo.getWidth() - 5, -1);
        hudStage.addActor(companyLogo);

        mainMenuFlowController = new MainMenuFlowController(game, uiFactory, this, uiFactory.getSkin());

        subTitleLabel = new Label("Reach for the Stars", skin, "default-no-bg");
        // Placed below the logo: the top edge minus the logo height, the label's own height and a
        // 60 px gap.
        subTitleLabel.setPosition(Gdx.graphics.getWidth() / 2f - subTitleLabel.getWidth() / 2,
                Gdx.graphics.getHeight() - logo.getHeight() - subTitleLabel.getHeight() - 60f);

        infoLabel = new Label(info, skin, "title-hint");
        infoLabel.setAlignment(Align.center, Align.center);
        // Centred horizontally, 10 px above the bottom edge.
        infoLabel.setPosition(Gdx.graphics.getWidth() / 2f - infoLabel.getWidth() / 2, 10f);

        screenTestMenu = new DevScreenMenu(astraxGame, uiFactory);
        screenTestMenu.construct();
        // Left edge sits half the menu's own width in from the screen edge, vertically centred.
        screenTestMenu.setPosition(screenTestMenu.getWidth() / 2,
                Gdx.graphics.getHeight() / 2f - screenTestMenu.getHeight() / 2);
        screenTestMenu.setVisible(false);
        // Scene2d draws later-added actors on top, so the dev menu, added last, overlays the
        // flow-controller stack and labels.
        hudStage.addActor(mainMenuFlowController.getStack());
        hudStage.addActor(subTitleLabel);
        hudStage.addActor(infoLabel);
        hudStage.addActor(screenTestMenu);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        // Only the HUD stage receives input on this screen; the world-stage parallax gets none.
        return hudStage;
    }

    private void loadSpaceScreen(AbstractSpaceGameScreen screen, GameSettings gameSettings) {
        // Only the HUD, dev UI and input are set up here; no game is created, so the screen must
        // already hold a game with a local player before the propulsion lookup on the next line.
        AstraXGame.astraX.getFactoryByClass(ScreenFactory.class).initializAbstracteSpaceScreen(screen, gameSettings);
        ((Satellite)screen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class).start();
        screen.create();
        screen.setLoaded(true);
    }

    private void loadSpaceScreen(SpaceScreen screen, GameSettings gameSettings) {
        // This call creates a new Game and stores it on the screen, so getAstraxGame on the next
        // line reaches the new game's player craft.
        AstraXGame.astraX.getFactoryByClass(ScreenFactory.class).initializeSpaceScreen(screen, gameSettings);
        ((Satellite)screen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()).getSystem(PropulsionSystem.class).start();
        // create runs after initialization so it sees the HUD, UI and input already set; setLoaded
        // marks the screen ready.
        screen.create();
        screen.setLoaded(true);
    }


    public void showHintLabel() {
        infoLabel.addAction(Tweening.getDefaultFadeIn(1f));
    }

    public void hideHintLabel() {
        infoLabel.addAction(Tweening.getDefaultFadeOut(1f));
    }

    public void enterSpaceScreen(GameSettings gameSettings) {
        // The screen is fully loaded before setScreen, so it is never shown half-built; a
        // SpaceScreen argument selects the SpaceScreen overload of loadSpaceScreen.
        SpaceScreen screen = game.getScreen(SpaceScreen.class);
        loadSpaceScreen(screen, gameSettings);
        game.setScreen(screen.getClass());
    }

    public void enterEditor() {
        SpacecraftEditorScreen screen = game.getScreen(SpacecraftEditorScreen.class);
        // The editor is created only on first entry; later entries reuse it, and resume runs after
        // every switch.
        if(screen.isCreated() == false) {
            screen.create();
        }

        game.setScreen(SpacecraftEditorScreen.class);
        screen.resume();
    }

    @Override
    public void create() {
    }

    @Override
    public void show() {
        super.show();
        game.getMusicPlayer().playNextSong("main");
    }

    @Override
    public void render(float delta) {

        // Updated before the hidden check so music keeps advancing while this screen is hidden.
        game.getMusicPlayer().update(delta);

        if(hidden)
            return;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        // toggles the dev screen menu
        if(Gdx.input.isKeyJustPressed(138)) {
            // isKeyJustPressed is true only on the frame the key goes down, so holding the key
            // flips visibility once.
            screenTestMenu.setVisible(!screenTestMenu.isVisible());
        }

        // Actions and animations, including the hint-label fades, advance before anything is
        // drawn.
        hudStage.act();
        worldStage.act();

        // Hook runs before any stage is drawn; the draw order that follows puts the HUD over the
        // world and the world over the background.
        renderOverride(delta);
        backgroundStage.render(0,0);
        worldStage.draw();
        hudStage.draw();
    }


    /**
     * Fixed name and seed; every other field keeps the defaults of a new GameSettings.
     */
    private GameSettings getDefaultGameSettings() {
        GameSettings gameSettings = new GameSettings();
        gameSettings.gameName = "AstraX-Demo";
        gameSettings.seed = 33333L;
        return gameSettings;
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // pack sizes the stack to its preferred size so the centring below uses its real
        // dimensions.
        mainMenuFlowController.getStack().pack();
        // Centred, then lowered by 50 px; a 400x300 stack in a 1280x720 window lands at (440,
        // 160).
        mainMenuFlowController.getStack().setPosition(
                width / 2f - mainMenuFlowController.getStack().getWidth() / 2,
                height / 2f - mainMenuFlowController.getStack().getHeight() / 2 - 50);
    }

    @Override
    public void dispose() {
    }

}

/*
 * A development screen for previewing planet and star system generation. create() loads all planet
 * generation and creation settings and all star system settings from repositories, then builds
 * three tabbed HUD panels: a single-planet generator, a tag search list and a star system
 * generator with playback controls. Each generation first removes the graphics of both the
 * previous planet preview and the previous star system, so the world stage shows at most one of
 * them. The new result is added behind the other world actors. updateOverride handles camera zoom
 * keys and advances the current star system by delta times starSystemSpeed, which the playback
 * widget sets.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetCreationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.TextButtonPalette;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.widgets.BubblePaginator;
import com.ixvibex.astrax.ui.commons.widgets.PlayerControlWidget;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.ui.game.menu.map.starmap.detail.CelestialPanel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class PlanetGeneratorTest extends DevScreenBase {

	private ComponentFactory factory;
	private PlanetFactory planetFactory; 
	/**
	 * Last generated planet, null until the first preview. It is not cleared when a star system
	 * replaces its graphics; only its actor is removed.
	 */
	private CelestialTarget targetPreview = null;
	private AstraXRenderContext renderContext;
	
	private CelestialPanel detailPanel;
	private FlexTab tab;
	/**
	 * Current star system, null until the System tab's Generate is clicked; advanced every frame
	 * in updateOverride.
	 */
	private StarSystem starSystem = null;
	/**
	 * Multiplier applied to the frame delta for the star system: 1 for play, 0 for pause and stop,
	 * 10 for next and -10 for previous, which feeds negative time to update.
	 */
	private float starSystemSpeed = 1;
	
	private PlayerControlWidget playerControlWidget;
	private StarSystemFactory starSystemFactory;
	private SelectBox<SelectBoxWrapper<StarSystemSettings>> starSystemSelector;
	
	private TextButtonPalette<Tagged> planetList;
	private BubblePaginator planetListPaginator;
	private TextField tagTextField;
	private TextField tagExcludeTextField;
	
	/**
	 * Payloads are Class objects; the selected class decides which list planetSelector shows and
	 * which CelestialSettings slot the chosen settings fill.
	 */
	private SelectBox<SelectBoxWrapper<Class>> settingsSelector;
	/**
	 * Filled once in create() before the panels are built, so planetSelector has items from the
	 * start; the two lists are swapped in and out of planetSelector, not rebuilt.
	 */
	private Array<SelectBoxWrapper<Object>> generationList = new Array<>();
	private Array<SelectBoxWrapper<Object>> creationList = new Array<>();
	private SelectBox<SelectBoxWrapper<Object>> planetSelector;
	
	public PlanetGeneratorTest(AstraXApp game) {
		super(game);
	}

	@Override
	public void updateOverride(float delta) {
		super.updateOverride(delta);
		// 1 zooms out, 2 zooms in, 3 resets the zoom
		if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
			OrthographicCamera camera = (OrthographicCamera)worldStage.getCamera();
			camera.zoom += 0.1f;
		}
		if (Gdx.input.isKeyPressed(Input.Keys.NUM_2)) {
			OrthographicCamera camera = (OrthographicCamera)worldStage.getCamera();
			camera.zoom -= 0.1f;
		}
		// isKeyJustPressed fires once per press, so the reset is not repeated while the key is
		// held.
		if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_3)) {
			OrthographicCamera camera = (OrthographicCamera)worldStage.getCamera();
			camera.zoom = 1f;
		}
		
		if(starSystem != null) {
			// With speed 0 (pause or stop) update still runs, but with zero elapsed time.
			starSystem.update(delta * starSystemSpeed);
		}
	}

	private void fetchByTags(String text, String textExcluded) {
		// Reseeds the planet factory from the clock before each query.
		planetFactory.setSeed(System.currentTimeMillis());
		// Splits on a literal single space. "ice  rock" gives ["ice", "", "rock"] with an empty
		// tag in the middle. An empty field gives a one-element list holding "".
		List<String> tags = Arrays.asList(text.split(Pattern.quote(" ")));
		// The caller passes null when the exclude field is empty, which selects the include-only
		// query below.
		if(textExcluded != null) {
			List<String> excluded = Arrays.asList(textExcluded.split(Pattern.quote(" ")));
			List<Tagged> planetGenerationSettings = AstraXApp.astraX.getRepositoryFactory().getDataManager().findDataByTags(tags, excluded);
			logger.finest("Found items: " + planetGenerationSettings.size());
			planetList.setItems(planetGenerationSettings);
			// Refreshes the paginator after the item change so its pages match the new result
			// list.
			planetListPaginator.updateChange();
		} else {
			List<Tagged> planetGenerationSettings = AstraXApp.astraX.getRepositoryFactory().getDataManager().findDataByTags(tags);
			logger.finest("Found items: " + planetGenerationSettings.size());
			planetList.setItems(planetGenerationSettings);
			planetListPaginator.updateChange();
		}
	}

	private void generateStarSystem(StarSystemSettings payload) {
		// Both the planet preview and the old system are detached, so only the new system remains
		// on the world stage.
		if(targetPreview != null) {
			targetPreview.getGraphics().remove();
		}
		if(starSystem != null) {
			starSystem.getGraphics().remove();
		}
		// Each system gets a fresh default background settings object.
		starSystem = starSystemFactory.generateStarSystem(payload, new StarSystemBackgroundSettings());
		// The system reaches maxExtent from its sun, larger than the screen, so it is shrunk until
		// twice that fits the window height. Centering multiplies the half size by the same factor.
		float scale = Gdx.graphics.getHeight() / (2f * StarSystemFactory.maxExtent);
		// The new system is advanced by 1.4 before it is scaled and placed.
		starSystem.update(1.4f);
		starSystem.getGraphics().setScale(scale);
		// Centering uses the scaled size. With a 1280x720 window and maxExtent 1800, scale is 0.2.
		// A 3600-wide graphic then spans 720 pixels and x = 640 - 1800*0.2 = 280.
		starSystem.getGraphics().setPosition(Gdx.graphics.getWidth() / 2f - (starSystem.getGraphics().getWidth() / 2) * scale, 
				Gdx.graphics.getHeight() / 2f - (starSystem.getGraphics().getHeight() / 2) * scale);
		worldStage.addActor(starSystem.getGraphics());
		// toBack keeps the system behind any other actors already on the world stage.
		starSystem.getGraphics().toBack();
	}
	
	private void generatePreview(PlanetFactory.CelestialSettings celestialSettings) {
		if(targetPreview != null) {
			targetPreview.getGraphics().remove();
		}
		if(starSystem != null) {
			starSystem.getGraphics().remove();
		}
		// A clock-based seed makes each click produce a new variant of the same settings; two
		// calls within the same millisecond would reuse the seed.
		planetFactory.setSeed(System.currentTimeMillis());
		targetPreview = planetFactory.createTarget(celestialSettings);
		// Centered at natural size, with no scaling, unlike the star system.
		targetPreview.getGraphics().setPosition(Gdx.graphics.getWidth() / 2f - targetPreview.getGraphics().getWidth() / 2, 
				Gdx.graphics.getHeight() / 2f - targetPreview.getGraphics().getHeight() / 2);
		worldStage.addActor(targetPreview.getGraphics());
		targetPreview.getGraphics().toBack();
		
		// Shows the new planet's model in the side detail panel.
		detailPanel.setPlanet(targetPreview.getModel(), 100);
		
	}

	/**
	 * Builds the System tab: a selector over every star system setting, a Generate button and the
	 * playback widget that drives starSystemSpeed.
	 */
	private SimplePanel getSystemGeneratorPanel() {
		SimplePanel panel = new SimplePanel(factory, "default", "outset");
		panel.align(Align.top);
		
		playerControlWidget = new PlayerControlWidget(factory);
		playerControlWidget.setListener(new PlayerControlWidget.UserPlayerListener() {
			@Override
			public void onPlay() {
				starSystemSpeed = 1;
			}

			@Override
			public void onStop() {
				// Stop differs from pause by also rewinding the system's time to 0.
				starSystemSpeed = 0;
				if(starSystem != null) {
					starSystem.setSystemTime(0);
				}
			}

			@Override
			public void onPause() {
				starSystemSpeed = 0;
			}

			@Override
			public void onNext() {
				starSystemSpeed = 10;
			}

			@Override
			public void onPrevious() {
				starSystemSpeed = -10;
			}
		});
		
		StarSystemSettingsRepository starSystemSettingsRepository = AstraXApp.astraX.getRepository(StarSystemSettingsRepository.class);
		List<StarSystemSettings> systems = starSystemSettingsRepository.all();
		Array<SelectBoxWrapper<StarSystemSettings>> starSystemsWrapper = new Array<>();
		for(StarSystemSettings starSystem: systems) {
			// Each entry shows the settings' name and carries the settings object as payload.
			starSystemsWrapper.add(new SelectBoxWrapper<>(starSystem.name, starSystem));
		}

		starSystemSelector = new SelectBox<>(factory.getSkin());
		starSystemSelector.setItems(starSystemsWrapper);
		AstraXTextButton generateButton = new AstraXTextButton(factory, "primary");
		generateButton.setCanCheck(false);
		generateButton.setText("Generate");
		generateButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Uses the settings object wrapped in the current selection.
				generateStarSystem(starSystemSelector.getSelected().getPayload());
				super.clicked(event, x, y);
			}
		});
		
		panel.addRow("Systems", starSystemSelector);
		panel.row();
		panel.add();
		panel.addValue(generateButton).center();
		panel.row();
		panel.addValue(playerControlWidget, 2).center();
		
		return panel;
	}
	
	/**
	 * Builds the Tags tab: include and exclude fields, a search button, and a two-column paged
	 * result list filled by fetchByTags.
	 */
	private SimplePanel getListGeneratorPanel() {
		SimplePanel panel = new SimplePanel(factory, "default", "outset");
		
		planetList = new TextButtonPalette<>(factory);
		planetList.setColumns(2);
		planetList.setIconCount(10);
		planetList.setButtonProducer(new Palette.ButtonUpdater<AstraXTextButton, Tagged>(){
			@Override
			public AstraXTextButton createButton(ComponentFactory factory, String style) {
				// Buttons are created blank and disabled; updateButton enables them only when they
				// are given data, and resetButton returns them to that state.
				AstraXTextButton textButton = new AstraXTextButton(factory, "secondary");
				textButton.setCanCheck(false);;
				textButton.setDisabled(true);
				return textButton;
			}

			@Override
			public void updateButton(AstraXTextButton button, Tagged data) {
				button.setUserObject(data);
				button.setDisabled(false);
				// The two known settings types are labelled by their name; any other Tagged result
				// shows its class's simple name.
				if(data instanceof PlanetGenerationSettings) {
					button.setText(((PlanetGenerationSettings)data).name);	
				} else if(data instanceof PlanetCreationSettings) {
					button.setText(((PlanetCreationSettings)data).name);	
				} else {
					button.setText(data.getClass().getSimpleName());
				}
			}

			@Override
			public void resetButton(AstraXTextButton button) {
				button.setText("");
				button.setUserObject(null);
				button.setDisabled(true);
			}
		});
		planetList.fillWithButtons(null);
		planetList.pack();
		
		tagTextField = new TextField("", factory.getSkin());
		tagExcludeTextField = new TextField("", factory.getSkin());
		
		AstraXTextButton findTagButton = new AstraXTextButton(factory, "primary");
		findTagButton.setCanCheck(false);
		findTagButton.setText("Find by Tag");
		findTagButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// An empty exclude field is turned into null, so fetchByTags uses the query
				// without exclusions.
				fetchByTags(tagTextField.getText(), tagExcludeTextField.getText().isEmpty() ? null : tagExcludeTextField.getText());
				super.clicked(event, x, y);
			}
		});
		
		planetListPaginator = new BubblePaginator(factory);
		// Links the paginator to the list so it pages through the list's items.
		planetListPaginator.setPaginator(planetList);
		
		panel.addRow("Tags: ", tagTextField);
		panel.row();
		panel.addRow("Exclude: ", tagExcludeTextField);
		panel.row();
		panel.add();
		panel.addValue(findTagButton).center();
		panel.row();
		panel.addLabel("Results", 2);
		panel.row();
		panel.addValue(planetList, 2);
		panel.row();
		panel.addValue(planetListPaginator, 2).center();
		
		return panel;
	}

	/**
	 * Builds the Generate tab: one selector picks the settings type, a second picks an entry of
	 * that type, and both a new selection and the button create a preview.
	 */
	private SimplePanel getSoloGeneratorPanel() {
		
		SimplePanel panel = new SimplePanel(factory, "default", "outset");

		settingsSelector = new SelectBox<>(factory.getSkin());
		settingsSelector.setItems(
				new SelectBoxWrapper<>(PlanetGenerationSettings.class.getSimpleName(), PlanetGenerationSettings.class),
				new SelectBoxWrapper<>(PlanetCreationSettings.class.getSimpleName(), PlanetCreationSettings.class));
		// This listener reads planetSelector, which is assigned below; that works because the
		// listener only runs on later user changes.
		settingsSelector.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent changeEvent, Actor actor) {
				if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetGenerationSettings.class)) {
					// Only the item list changes; the selected type stays in settingsSelector.
					planetSelector.setItems(generationList);
				} else if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetCreationSettings.class)) {
					planetSelector.setItems(creationList);
				}
			}
		});
		
		planetSelector = new SelectBox<>(factory.getSkin());
		planetSelector.setItems(generationList);
		planetSelector.pack();
		planetSelector.setPosition(Gdx.graphics.getWidth() - planetSelector.getWidth() - 10, Gdx.graphics.getHeight() / 2f - planetSelector.getHeight() / 2);
		planetSelector.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent changeEvent, Actor actor) {
				if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetGenerationSettings.class)) {
					// Generation settings go in the first CelestialSettings slot and creation
					// settings in the second, with the other slot null.
					generatePreview(new PlanetFactory.CelestialSettings((PlanetGenerationSettings) planetSelector.getSelected().getPayload(), null));
				} else if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetCreationSettings.class)) {
					generatePreview(new PlanetFactory.CelestialSettings(null, (PlanetCreationSettings) planetSelector.getSelected().getPayload()));
				}
			}
		});
		
		AstraXTextButton generateButton = new AstraXTextButton(factory, "primary");
		generateButton.setCanCheck(false);
		generateButton.setText("Generate");
		// Repeats the current selection; since generatePreview reseeds from the clock, clicking
		// again yields a new variant.
		generateButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetGenerationSettings.class)) {
					generatePreview(new PlanetFactory.CelestialSettings((PlanetGenerationSettings) planetSelector.getSelected().getPayload(), null));
				} else if(Objects.equals(settingsSelector.getSelected().getPayload(), PlanetCreationSettings.class)) {
					generatePreview(new PlanetFactory.CelestialSettings(null, (PlanetCreationSettings) planetSelector.getSelected().getPayload()));
				}
			}
		});
		
		panel.addValueCentered(settingsSelector);
		panel.row();
		panel.addValueCentered(planetSelector);
		panel.row();
		panel.addValueCentered(generateButton);
		panel.row();

		return panel;
	}
	
	@Override
	public InputProcessor getActiveInputProcessor() {
		// Only the HUD stage receives input, so world actors get no input events from this screen.
		return hudStage;
	}
	
	@Override
	public void create() {
		super.create();
		// Removes the base screen's header actor from this screen.
		header.remove();
		
		factory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
		starSystemFactory = AstraXApp.astraX.getFactoryByClass(StarSystemFactory.class);
		// Repository contents are wrapped once here; the select boxes later show these snapshots.
		PlanetGenerationSettingsRepository rh = AstraXApp.astraX.getRepository(PlanetGenerationSettingsRepository.class);

		List<PlanetGenerationSettings> allGeneration = rh.all();
		for(PlanetGenerationSettings planet: allGeneration) { 
			generationList.add(new SelectBoxWrapper<>(planet.name, planet));
		}

		PlanetCreationSettingsRepository crh = AstraXApp.astraX.getRepository(PlanetCreationSettingsRepository.class);

		List<PlanetCreationSettings> allPlanets = crh.all();
		for(PlanetCreationSettings planet: allPlanets) {
			creationList.add(new SelectBoxWrapper<>(planet.name, planet));
		}
		
		detailPanel = new CelestialPanel(factory);
		detailPanel.construct();
		detailPanel.setPosition(10, Gdx.graphics.getHeight() / 2f - detailPanel.getHeight() / 2);
		
		PlanetGraphicsFactory graphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
		planetFactory = AstraXApp.astraX.getFactoryByClass(PlanetFactory.class);

		// The render context targets the world stage. It is set on the graphics factory before any
		// panel can trigger generation, so every planet made later uses it.
		renderContext = new AstraXRenderContext(factory, worldStage, factory.getSkin().getRegion("star_1"));
		graphicsFactory.setWorldRenderContext(renderContext);
		
		// Panels are built only after the lists, factories and detail panel exist, because their
		// listeners and initial items use them.
		SimplePanel generatePlanet = getSoloGeneratorPanel();
		SimplePanel listGenerate = getListGeneratorPanel();

		tab = new FlexTab(factory);
		// Tabs are added in order, so Generate, Tags and System are indices 0, 1 and 2.
		AstraXTextButton singleButton = tab.addTabWithTextButton("Generate", "secondary-tab", generatePlanet);
		AstraXTextButton multiButton = tab.addTabWithTextButton("Tags", "secondary-tab", listGenerate);
		AstraXTextButton systemTabButton = tab.addTabWithTextButton("System", "secondary-tab", getSystemGeneratorPanel());
		
		SimplePanel tabBody = new SimplePanel(factory);
		tabBody.addValueCentered(singleButton);
		tabBody.addValueCentered(multiButton);
		tabBody.addValueCentered(systemTabButton);
		tabBody.row();
		// The shared content stack spans two columns beneath the row of tab buttons.
		tabBody.addValueCentered(tab.getContentStack(), 2);

		tabBody.pack();
		// Anchors the packed panel to the top-left: y is the window height minus the panel height.
		tabBody.setPosition(10, Gdx.graphics.getHeight() - tabBody.getHeight());
		
		// Opens the Generate tab first.
		tab.getStackController().show(0);
		
		hudStage.addActor(tabBody);
	}
}

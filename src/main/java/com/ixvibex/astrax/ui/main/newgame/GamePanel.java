/*
 * Builds the new-game settings form: a name field and a seed field, each with a dice button that
 * refills it with a random value, and a three-choice difficulty selector. One NumberGenerator,
 * seeded from the current time, is used to pick a name pattern and build the name through
 * NameFactory, and it is also handed to nameRandomizer, which draws the seed. construct lays the
 * widgets out in a table, and validateForm checks the name and seed and marks their labels.
 * getGameSettings copies the fields into a GameSettings and parses the seed directly, so it relies
 * on validation having passed.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.app.datapack.game.GameDifficulty;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.NameRandomizer;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Both random fields are filled in the constructor, so the form never opens with an empty name or
 * seed; resetForm later replaces only the name.
 */
public class GamePanel extends AbstractForm {
    private IconLabel infoLabel;

    private TextArea nameTextArea;
    private TextArea seedTextArea;
    private AstraXButton seedRandomizerIcon;
    private AstraXButton gameNameRandomizerIcon;

    /**
     * In this class only its number generator is used, to draw seeds.
     */
    private NameRandomizer nameRandomizer;
    private NumberGenerator numberGenerator;


    private NameFactory nameFactory;

    /**
     * Each entry is a space-separated list of keys handed to NameFactory.createName, and one entry
     * is drawn at random for each name. The 25 entries pair five prefix forms with five name
     * lists, so each name list appears in exactly five entries.
     */
    private String[] gameNamePatterns = new String[] {
            "adventure-prefix mystery-places",
            "size-large mystery-places",
            "size-large mystery-prefix mystery-places",
            "mystery-prefix mystery-places",
            "wreck-prefix mystery-places",
            "adventure-prefix mythical-names",
            "size-large mythical-names",
            "size-large mystery-prefix mythical-names",
            "mystery-prefix mythical-names",
            "wreck-prefix mythical-names",
            "adventure-prefix exploration-names",
            "size-large exploration-names",
            "size-large mystery-prefix exploration-names",
            "mystery-prefix exploration-names",
            "wreck-prefix exploration-names",
            "adventure-prefix nebula-names",
            "size-large nebula-names",
            "size-large mystery-prefix nebula-names",
            "mystery-prefix nebula-names",
            "wreck-prefix nebula-names",
            "adventure-prefix adventure-names",
            "size-large adventure-names",
            "size-large mystery-prefix adventure-names",
            "mystery-prefix adventure-names",
            "wreck-prefix adventure-names",
    };
    private TextSelector<GameDifficulty> difficultyTextSelector;


    public GamePanel(ComponentFactory componentFactory, Skin skin) {
        super(componentFactory, "newgame", "outset");

        // nameFactory and numberGenerator must be assigned before createAndSetRandomGameName runs
        // below, since it uses both.
        nameFactory = AstraXApp.astraX.getFactoryByClass(NameFactory.class);
        // Seeding with the current time in milliseconds makes names and seeds differ between runs
        // started at different moments.
        numberGenerator = new NumberGenerator(new Date().getTime());

        infoLabel = new IconLabel(componentFactory, "warning");
        infoLabel.setText("Inactive. Coming soon!");

        nameRandomizer = new NameRandomizer();
        // Seeds are drawn through nameRandomizer, so it must receive the generator before
        // createAndSetRandomSeed is called.
        nameRandomizer.setNumberGenerator(numberGenerator);

        nameTextArea = new TextArea("", skin);
        nameTextArea.setPrefRows(1);

        // This runs only after nameTextArea exists, because it writes into that field.
        createAndSetRandomGameName();

        seedTextArea = new TextArea("", skin);
        seedTextArea.setPrefRows(1);

        // This needs both seedTextArea and the generator set on nameRandomizer above.
        createAndSetRandomSeed();

        gameNameRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
        gameNameRandomizerIcon.setCanCheck(false);

        gameNameRandomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                createAndSetRandomGameName();
            }
        });


        seedRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
        seedRandomizerIcon.setCanCheck(false);

        seedRandomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                createAndSetRandomSeed();
            }
        });

        // One dice sound listener is shared by both dice buttons and sits alongside their click
        // listeners.
        ButtonClickListener diceSound = componentFactory.getButtonSoundListener("dice");
        seedRandomizerIcon.addListener(diceSound);
        gameNameRandomizerIcon.addListener(diceSound);


        difficultyTextSelector = new TextSelector<>(componentFactory);

        difficultyTextSelector.addItem(new SelectBoxWrapper<>("Easy", GameDifficulty.EASY));
        difficultyTextSelector.addItem(new SelectBoxWrapper<>("Medium", GameDifficulty.MEDIUM));
        difficultyTextSelector.addItem(new SelectBoxWrapper<>("Hard", GameDifficulty.HARD));

        // Index 0 makes Easy the starting difficulty.
        difficultyTextSelector.setSelectedIndex(0, false);

        difficultyTextSelector.setTextSpace(20);
        difficultyTextSelector.setTextMinWidth(70);
    }

    private void createAndSetRandomSeed() {
        // Joining the drawn integer to an empty string turns it into field text, which
        // getGameSettings later parses back with Integer.parseInt.
        seedTextArea.setText("" + nameRandomizer.getNumberGenerator().getRandomInteger(Integer.MAX_VALUE, 0));
    }

    /**
     * The pattern is picked with the shared generator, and the same generator is passed to
     * nameFactory to build the name from that pattern.
     */
    private void createAndSetRandomGameName() {
        String gameName = nameFactory.createName(
                numberGenerator,
                numberGenerator.getRandomEntry(gameNamePatterns)
        );
        nameTextArea.setText(gameName);
    }

    @Override
    public void construct() {
        // Clearing first lets construct be called again without adding a second copy of every
        // cell.
        clear();

        super.construct();

        addHeader("Game Settings", 400, 3);
        row();

        addLabel("Game Name");
        addValue(nameTextArea).padBottom(panelStyle.rowPadding).right().fill();

        addValue(gameNameRandomizerIcon).size(28, 28).right();

        add();
        row();

        addLabel("Seed", 1);
        addValue(seedTextArea).right().fill().padRight(6);

        addValue(seedRandomizerIcon).size(28, 28).right();
        row();

        addLabel("Difficulty", 1);
        // colspan(2) lets the selector cover both the value column and the dice-button column,
        // because this row has no button.
        addValue(difficultyTextSelector).right().colspan(2).fill();
        add();
        row();

        addHeader("Mods", 3);
        row();

        addValue(infoLabel, 3);

        pack();
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric seed, so this should follow
     * a passing validateForm. The name is copied untrimmed.
     */
    public GameSettings getGameSettings() {
        GameSettings settings = new GameSettings();
        settings.gameName = nameTextArea.getText();
        settings.seed = Integer.parseInt(seedTextArea.getText());
        settings.gameDifficulty = difficultyTextSelector.getSelectedObject();

        return settings;
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // A null argument starts a fresh result; otherwise messages are added to the result passed
        // in, so any earlier messages are kept.
        if(validationResult == null) {
            validationResult = new ValidationResult();
        }

        // The name checks form one else-if chain, so at most one name message is added and the
        // first failed rule wins. For example, "ab" passes the empty test and stops at the length
        // test with the char-limit message.
        if(nameTextArea.getText().trim().isEmpty()) {
            validationResult.addMessage(componentFactory.translate("menu_newgame_message_name_not_empty"), nameTextArea);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else if(nameTextArea.getText().length() < 3) {
            validationResult.addMessage(componentFactory.translate("menu_newgame_message_name_char_limit"), nameTextArea);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else if(nameTextArea.getText().length() > 100) {
            validationResult.addMessage(componentFactory.translate("menu_newgame_message_name_char_limit"), nameTextArea);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else if(!Pattern.matches("^[A-Za-z0-9._ ]{1,100}$", nameTextArea.getText())) {
            validationResult.addMessage(componentFactory.translate("menu_newgame_message_name_chars"), nameTextArea);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else {
            String gameName = nameTextArea.getText();

            // A name is taken when a folder of that name exists under saves in the active
            // profile's resourcePath in local storage. This needs an active user profile, which
            // the play menu requires before it opens the new-game tab.
            FileHandle rootPath = Gdx.files.local(AstraXApp.astraX.getActiveUserProfile().resourcePath);
            FileHandle gameDirectory = rootPath.child("saves").child(gameName);

            if(gameDirectory.exists()) {
                validationResult.addMessage(componentFactory.translate("menu_newgame_message_game_exists"), nameTextArea);
                validationResult.status(Form.ValidationStatus.INVALID);
            }
        }


        // The seed checks run whatever the name result was, so both fields can be marked in one
        // pass.
        if(seedTextArea.getText().trim().isEmpty()) {
            validationResult.addMessage(componentFactory.translate("menu_newgame_message_empty_seed"), seedTextArea);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else {
            String text = seedTextArea.getText();

            try {
                // Any text that is not a plain int lands in the catch and gets the numbers-only
                // message, such as "12 " with a trailing space, or "3000000000", which overflows
                // int.
                Integer.parseInt(text);
            } catch (NumberFormatException e) {
                validationResult.addMessage(componentFactory.translate("menu_newgame_message_only_numbers_seed"), seedTextArea);
                validationResult.status(Form.ValidationStatus.INVALID);
            }
        }

        // Labels are marked once, after every message has been collected.
        markLabels(validationResult);

        return validationResult;
    }

    @Override
    public void resetForm() {
        // Only the name is regenerated; the seed and difficulty keep their current values.
        createAndSetRandomGameName();
    }

    @Override
    public void resetValues() {
        resetForm();
    }
}

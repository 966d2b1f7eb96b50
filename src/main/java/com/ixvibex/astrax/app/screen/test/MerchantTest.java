/*
 * Builds a developer screen that exercises trader generation and the trade forms in three tabs.
 * create() fills a MerchantGenerationSettings by hand, generates and instantiates one NPCTrader
 * from it, and pairs that merchant with a dummy player holding a fixed inventory; the same pair
 * feeds both the Sell and Buy form tabs. The functional-test tab runs doFunctionalTest on each
 * Start click, which regenerates a merchant from the hand-built settings and then parses the
 * embedded JSON through the converter, logging every stage. A FlexTab owns the tab buttons and the
 * content stack, which are placed separately on the HUD stage, with fade transitions between tabs.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.ItemGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.NPCFactory;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.io.json.game.JSONToMerchantGenerationSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.forms.GenericFormContainer;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.widgets.MessageLog;
import com.ixvibex.astrax.ui.commons.widgets.StackController;
import com.ixvibex.astrax.ui.game.trade.BuyForm;
import com.ixvibex.astrax.ui.game.trade.SellForm;
import com.ixvibex.astrax.util.animation.Tweening;
import com.ixvibex.astrax.util.collections.ProbabilitySet;
import com.ixvibex.astrax.util.dummy.DummyTrader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MerchantTest extends DevScreenBase {

    /**
     * JSON form of a merchant generation setup, fed to the converter in doFunctionalTest. It
     * mirrors the settings built in create() except for maxStarterMoney (3500 here, 6000 there),
     * the silver sell entry's minAmount (10 here, 50 there) and the absent traderTypeName. Sell
     * entries wrap an object with a resource ID and an amount range, while buy entries carry only
     * an ID; both carry a weight.
     */
    static String JSON = "" +
            "{\n" +
            "    \"nameGenPattern\": [\n" +
            "      \"size-large trader-names\",\n" +
            "      \"size-small trader-names\",\n" +
            "      \"trader-prefix spacecraft-names\",\n" +
            "      \"trader-prefix trader-names\",\n" +
            "      \"metal trader-names\"\n" +
            "    ],\n" +
            "    \"minStarterMoney\": 2000,\n" +
            "    \"maxStarterMoney\": 3500,\n" +
            "    \"minSellPriceModifier\": 0.95,\n" +
            "    \"maxSellPriceModifier\": 1.3,\n" +
            "    \"minBuyPriceModifier\": 0.8,\n" +
            "    \"maxBuyPriceModifier\": 1.1,\n" +
            "    \"sellItems\": {\n" +
            "      \"entries\": [\n" +
            "        { \"weight\": 100, \"object\": { \"resourceID\": \"resource_oxygen\", \"maxAmount\": 1500, \"minAmount\": 500 } },\n" +
            "        { \"weight\": 100, \"object\": { \"resourceID\": \"resource_rocketFuel\", \"maxAmount\": 1500, \"minAmount\": 500 } },\n" +
            "        { \"weight\": 30, \"object\": { \"resourceID\": \"scrapMetal\", \"maxAmount\": 200, \"minAmount\": 50 } },\n" +
            "        { \"weight\": 10, \"object\": { \"resourceID\": \"magnetite\", \"maxAmount\": 100, \"minAmount\": 10 } },\n" +
            "        { \"weight\": 10, \"object\": { \"resourceID\": \"hematite\", \"maxAmount\": 100, \"minAmount\": 10 } },\n" +
            "        { \"weight\": 10, \"object\": { \"resourceID\": \"tetrahedrite\", \"maxAmount\": 100, \"minAmount\": 10 } },\n" +
            "        { \"weight\": 10, \"object\": { \"resourceID\": \"chalcopyrite\", \"maxAmount\": 100, \"minAmount\": 10 } },\n" +
            "        { \"weight\": 6, \"object\": { \"resourceID\": \"silver\", \"maxAmount\": 100, \"minAmount\": 10 } }\n" +
            "      ]\n" +
            "    },\n" +
            "    \"buyItems\": {\n" +
            "      \"entries\": [\n" +
            "        { \"weight\": 100, \"id\": \"resource_oxygen\" },\n" +
            "        { \"weight\": 100, \"id\": \"resource_rocketFuel\" },\n" +
            "        { \"weight\": 80, \"id\": \"magnetite\" },\n" +
            "        { \"weight\": 80, \"id\": \"hematite\" },\n" +
            "        { \"weight\": 50, \"id\": \"scrapMetal\" },\n" +
            "        { \"weight\": 15, \"id\": \"tetrahedrite\" },\n" +
            "        { \"weight\": 15, \"id\": \"chalcopyrite\" },\n" +
            "        { \"weight\": 10, \"id\": \"gold\" },\n" +
            "        { \"weight\": 10, \"id\": \"silver\" },\n" +
            "        { \"weight\": 5, \"id\": \"basalt\" },\n" +
            "        { \"weight\": 5, \"id\": \"granite\" }\n" +
            "      ]\n" +
            "    }\n" +
            "  }";

    /**
     * Set in create() before any create*GUI method runs, since each of them builds its widgets
     * from it.
     */
    ComponentFactory componentFactory;

    /**
     * Holds the tab buttons and the content stack; the log buttons repack its content stack after
     * changing the log.
     */
    FlexTab mainTab;
    /**
     * Assigned only inside createFunctionalTestGUI; the button actions read it at click time, so
     * it is set by the time either button can fire.
     */
    MessageLog messageLog;

    /**
     * Filled once in create() and reused by every functional-test run, so each run draws from the
     * same weights, ranges and modifiers.
     */
    MerchantGenerationSettings defaultMerchant;

    public MerchantTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    /**
     * Runs three stages in order: generate creation settings, instantiate the merchant from them,
     * then convert the JSON constant. Each stage first adds an INFO line; if it throws, the stack
     * trace is printed, two EXCEPTION lines (a generic note and the exception's message) and an
     * abort note are added, and the method returns at once, so later stages never run. The SUCCESS
     * line is added only when all three complete.
     */
    private List<Message> doFunctionalTest() {
        List<Message> messages = new ArrayList<>();

        messages.add(new Message(Message.MessageType.INFO, "Creating Merchant Generator Data... "));
        NPCFactory merchantFactory = AstraXApp.astraX.getFactoryByClass(NPCFactory.class);
        // A fresh random seed on every run means repeated clicks generate different merchants from
        // the same settings.
        merchantFactory.setSeed(new Random().nextLong());

        messages.add(new Message(Message.MessageType.INFO, "Generate Merchant... "));
        MerchantCreationSettings creationSettings = null;
        try {
            creationSettings = merchantFactory.generate(defaultMerchant);
        } catch (Exception e) {
            e.printStackTrace();
            messages.add(new Message(Message.MessageType.EXCEPTION, "An Error occurred! See the log for details."));
            messages.add(new Message(Message.MessageType.EXCEPTION, e.getMessage()));
            messages.add(new Message(Message.MessageType.INFO, "Test aborted."));
            return messages;
        }

        messages.add(new Message(Message.MessageType.INFO, "Instancing Merchant... "));
        NPCTrader merchant = null;
        try {
            // Consumes the settings from the previous stage; reached only if generate returned
            // without throwing.
            merchant = merchantFactory.create(creationSettings);
        } catch (Exception e) {
            e.printStackTrace();
            messages.add(new Message(Message.MessageType.EXCEPTION, "An Error occurred! See the log for details."));
            messages.add(new Message(Message.MessageType.EXCEPTION, e.getMessage()));
            messages.add(new Message(Message.MessageType.INFO, "Test aborted."));
            return messages;
        }

        messages.add(new Message(Message.MessageType.INFO, "Try to Convert JSON... "));
        try {
            // Malformed JSON text throws here and lands in the same catch block as a failing
            // conversion.
            JSONObject merchantJSON = new JSONObject(JSON);
            JSONToMerchantGenerationSettings merchantConverter = AstraXApp.astraX.getRepositoryFactory().getDataManager().getConverter(JSONToMerchantGenerationSettings.class);
            // The stage passes as long as convert throws nothing; the returned settings are
            // neither compared with defaultMerchant nor used further.
            merchantConverter.convert(merchantJSON.toMap());
        } catch (Exception e) {
            e.printStackTrace();
            messages.add(new Message(Message.MessageType.EXCEPTION, "An Error occurred! See the log for details."));
            messages.add(new Message(Message.MessageType.EXCEPTION, e.getMessage()));
            messages.add(new Message(Message.MessageType.INFO, "Test aborted."));
            return messages;
        }

        messages.add(new Message(Message.MessageType.SUCCESS, "Test Passed!"));
        return messages;
    }

    /**
     * Builds the first tab: an intro label, then Start and Clear Log buttons on one row, then the
     * message log below them. Start appends the test's output to the log and Clear Log empties it;
     * both then refresh the log and repack it and the tab's content stack so the layout follows
     * the log's new size.
     */
    private SimplePanel createFunctionalTestGUI() {
        SimplePanel devPanel = new SimplePanel(componentFactory);

        devPanel.addLabel("This is a functional test of Merchant Factory conversions.\nOutput is shown below. Press the button to start.", 2);
        devPanel.row();

        AstraXTextButton startButton = new AstraXTextButton(componentFactory, "primary");
        startButton.setText("Start");
        startButton.setCanCheck(false);
        startButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                java.util.List<Message> messages = doFunctionalTest();
                messageLog.addMessages(messages);
                messageLog.update();
                messageLog.pack();
                // Repacking the shared content stack lets its size follow the log after new
                // messages are added.
                mainTab.getContentStack().pack();
            }
        }));
        devPanel.addValue(startButton);

        AstraXTextButton clearButton = new AstraXTextButton(componentFactory, "primary");
        clearButton.setText("Clear Log");
        clearButton.setCanCheck(false);
        clearButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                messageLog.clearMessages();
                messageLog.update();
                messageLog.pack();
                // Same refresh sequence as the Start action, so clearing shrinks the stack back
                // just as adding grows it.
                mainTab.getContentStack().pack();
            }
        }));
        devPanel.addValue(clearButton);

        devPanel.row();

        // Created after the buttons whose actions use it; that order works because those actions
        // read the field only when clicked.
        messageLog = new MessageLog(componentFactory, null, 10);
        messageLog.setShowTimestamps(true);
        messageLog.construct();
        devPanel.addValue(messageLog, 2);
        devPanel.pack();

        return devPanel;
    }

    /**
     * Wraps a BuyForm in a form container with reset and submit controls, hands it the merchant
     * and the player, and calls update() only after both are set so the form reads them together.
     * Both this and createSellGUI receive the same player and merchant instances from create().
     */
    private Group createBuyGUI(Trader player, NPCTrader merchant) {
        // create the form
        BuyForm buyForm = new BuyForm(componentFactory);
        GenericFormContainer<BuyForm> buyFormContainer = GenericFormContainer.createFormContainer(componentFactory, buyForm, null, "form_reset", "form_submit");

        buyFormContainer.getForm().setMerchant(merchant);
        buyFormContainer.getForm().setPlayer(player);

        buyFormContainer.getForm().update();

        return buyFormContainer;
    }

    /**
     * Same steps as createBuyGUI, with a SellForm in place of the BuyForm.
     */
    private Group createSellGUI(Trader player, NPCTrader merchant) {
        // create the form
        SellForm sellForm = new SellForm(componentFactory);
        GenericFormContainer<SellForm> sellFormContainer = GenericFormContainer.createFormContainer(componentFactory, sellForm, null, "form_reset", "form_submit");

        sellFormContainer.getForm().setMerchant(merchant);
        sellFormContainer.getForm().setPlayer(player);

        sellFormContainer.getForm().update();

        return sellFormContainer;
    }

    @Override
    public void create() {
        super.create();

        // Create some default merchants

        defaultMerchant = new MerchantGenerationSettings();
        defaultMerchant.nameGenPattern.add("size-large trader-names");
        defaultMerchant.nameGenPattern.add("size-small trader-names");
        defaultMerchant.nameGenPattern.add("trader-prefix spacecraft-names");
        defaultMerchant.nameGenPattern.add("trader-prefix trader-names");
        defaultMerchant.nameGenPattern.add("metal trader-names");

        // Each modifier is given as a min and max pair, with min below max in both: 0.8 to 1.1 for
        // buying, 0.95 to 1.3 for selling.
        defaultMerchant.maxBuyPriceModifier = 1.1f;
        defaultMerchant.minBuyPriceModifier = 0.8f;
        defaultMerchant.maxSellPriceModifier = 1.3f;
        defaultMerchant.minSellPriceModifier = 0.95f;

        defaultMerchant.maxStarterMoney = 6000f;
        defaultMerchant.minStarterMoney = 2000f;

        defaultMerchant.traderTypeName = "Ore Trader";

        defaultMerchant.buyItems = new ProbabilitySet<>();
        defaultMerchant.buyItems.addProbability("resource_oxygen", 100f);
        defaultMerchant.buyItems.addProbability("resource_rocketFuel", 100f);
        defaultMerchant.buyItems.addProbability("magnetite", 80f);
        defaultMerchant.buyItems.addProbability("hematite", 80f);
        defaultMerchant.buyItems.addProbability("scrapMetal", 50f);
        defaultMerchant.buyItems.addProbability("tetrahedrite", 15f);
        defaultMerchant.buyItems.addProbability("chalcopyrite", 15f);
        defaultMerchant.buyItems.addProbability("gold", 10f);
        defaultMerchant.buyItems.addProbability("silver", 10f);
        defaultMerchant.buyItems.addProbability("basalt", 5f);
        defaultMerchant.buyItems.addProbability("granite", 5f);

        // Unlike buyItems, which holds bare resource IDs, each sell entry holds an
        // ItemGenerationSettings built from a resource ID and two amounts.
        defaultMerchant.sellItems = new ProbabilitySet<>();
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("resource_oxygen", 1500f, 500f), 100f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("resource_rocketFuel", 1500f, 500f), 100f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("scrapMetal", 200f, 50f), 30f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("magnetite", 100f, 10f), 10f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("hematite", 100f, 10f), 10f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("tetrahedrite", 100f, 10f), 10f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("chalcopyrite", 100f, 10f), 10f);
        defaultMerchant.sellItems.addProbability(new ItemGenerationSettings("silver", 100f, 50f), 6f);

        // Create a dummy resource stack for the player trader
        ResourceRepository repository = AstraXApp.astraX.getRepository(ResourceRepository.class);

        // create some inventory items
        MultiStackInventory<Resource> playerInventory = new MultiStackInventory<>(2f);
        // Each line looks a resource up by ID and wraps a quantity of it as an inventory item;
        // some quantities are fractional (7.6, 3.2), so amounts are not limited to whole units.
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("scrapMetal"), 3f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("magnetite"), 7f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("hematite"), 10f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("tetrahedrite"), 30f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("chalcopyrite"), 26f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("silver"), 6f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("tellurite"), 2f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("calaverite"), 7.6f));
        playerInventory.add(InventoryUtils.resourceToItem(repository.find("arsenopyrite"), 3.2f));
        playerInventory.addWithRemainder(InventoryUtils.resourceToItem(repository.find("gold"), 10f));

        // Create the merchant buyer.

        NPCFactory merchantFactory = AstraXApp.astraX.getFactoryByClass(NPCFactory.class);
        merchantFactory.setSeed(new Random().nextLong());
        // Same generate-then-create pipeline as doFunctionalTest but with no try/catch, so an
        // exception here propagates out of create().
        MerchantCreationSettings creationSettings = merchantFactory.generate(defaultMerchant);
        NPCTrader merchant = merchantFactory.create(creationSettings);

        // create a player dummy
        DummyTrader playerTrader = new DummyTrader("Player", 2000f, 100f);
        // The dummy player trades from the inventory built above, which both trade forms read
        // through it.
        playerTrader.setInventory(playerInventory);

        // Create the Tests
        componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        mainTab = new FlexTab(componentFactory);

        // Tab order fixes the indexes: 0 is the functional test, 1 is Sell and 2 is Buy; show(0)
        // below depends on this.
        mainTab.addTabWithTextButton("Functional Test", "secondary", createFunctionalTestGUI());
        mainTab.addTabWithTextButton("Sell GUI Test", "secondary", createSellGUI(playerTrader, merchant));
        mainTab.addTabWithTextButton("Buy GUI Test", "secondary", createBuyGUI(playerTrader, merchant));

        mainTab.pack();

        // Switching tabs fades the outgoing content out over 0.5 s and the incoming content in
        // over 1 s.
        mainTab.getStackController().setHideActionProducer(new StackController.ActionProducer() {
            @Override
            public Action createAction() {
                return Tweening.getDefaultFadeOut(0.5f);
            }
        });
        mainTab.getStackController().setShowActionProducer(new StackController.ActionProducer() {
            @Override
            public Action createAction() {
                return Tweening.getDefaultFadeIn(1f);
            }
        });

        // The first tab's content shows from the start, like its button.
        mainTab.getStackController().show(0);

        // The tab buttons are moved into their own row, 10 px apart; the cast requires every
        // Button from getTabButtons to also be an Actor.
        HorizontalGroup buttonGroup = new HorizontalGroup();
        buttonGroup.space(10);

        for (Button button : mainTab.getTabButtons()) {
            buttonGroup.addActor((Actor) button);
        }

        buttonGroup.pack();
        // Places the row 10 px from the left and 70 px below the top edge; with a 720 px tall
        // screen and a 40 px tall row, y = 720 - 40 - 70 = 610.
        buttonGroup.setPosition(10, Gdx.graphics.getHeight() - buttonGroup.getHeight() - 70f);

        // The content stack is wrapped in a Container sized to the whole screen and centered on
        // it.
        Container<Stack> stackContainer = new Container<>(mainTab.getContentStack());
        stackContainer.size(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stackContainer.center();
        stackContainer.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);

        // The stage draws actors in the order they are added, so the button row added last is
        // drawn above the full-screen content container and receives touches first where they
        // overlap.
        hudStage.addActor(stackContainer);
        hudStage.addActor(buttonGroup);
    }

}

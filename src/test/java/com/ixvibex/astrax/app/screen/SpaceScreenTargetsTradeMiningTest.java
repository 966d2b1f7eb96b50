package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.ItemComparator;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.game.TargetTrackerButton;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.BookmarkButton;
import com.ixvibex.astrax.ui.game.inventory.InventoryPanel;
import com.ixvibex.astrax.ui.game.menu.StationTab;
import com.ixvibex.astrax.ui.game.spacecraft.CompartmentPanel;
import com.ixvibex.astrax.ui.game.trade.BuyForm;
import com.ixvibex.astrax.ui.game.trade.MerchantPanel;
import com.ixvibex.astrax.ui.game.trade.SellForm;
import com.ixvibex.astrax.ui.game.trade.TradeItemButton;
import com.ixvibex.astrax.ui.main.newgame.NewGameTab;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * Targets, docking and trade, and mining in the space screen, as a player uses them: a new game is
 * built by the ScreenFactory steps of the load screen, then keys and clicks go through the game's
 * own input and widgets. No window: headless libGDX with a GL that draws nothing; only the main
 * menu, built with the app, asks AWT for the display modes, so an X display is needed (xvfb-run),
 * as for DevScreenMenuTest. The game writes
 * its profile and saves into its working directory, so the session runs in a JVM of its own in a
 * temporary copy of the assets folder; each test reads its part of what the session prints.
 */
class SpaceScreenTargetsTradeMiningTest {

    @TempDir
    static Path assets;

    /**
     * The key/value lines printed by the child JVM. Each test looks up its own keys.
     */
    private static List<String> session;

    @BeforeAll
    static void playOneSession() throws Exception {
        // Runs Session in its own JVM with the copy as working directory, so the profile and saves
        // land there.
        session = playSession(assets, Session.class);
    }

    /** Job 3: select targets by key and from the HUD list, scan them for points and traits, bookmark one. */
    @Test
    void targetsAreSelectedScannedAndBookmarked() {
        // The ship starts at the sun, so the target Tab picks must carry the sun's name.
        assertEquals("Sol Sol", line("TAB"));
        // first scan: the object itself, worth its discovery points times its rarity
        String[] object = line("SCAN_OBJECT").split(" ");
        // The gain is compared with (int)(points × rarity multiplier). For example, 10 points at a
        // 1.5 multiplier gives 15.
        assertEquals(object[0], object[1]);
        // second scan: a trait; the message names it and the points it gave
        String[] trait = line("SCAN_TRAIT").split("\\|");
        assertTrue(trait[0].matches("New trait discovered: .+ \\(\\+\\d+ points\\)"), trait[0]);
        // Takes the number out of "(+N points)" and compares it with the points actually gained.
        assertEquals(trait[0].replaceAll(".*\\(\\+(\\d+) points\\)", "$1"), trait[1]);
        // the description of the found trait is translated, not its key
        assertEquals("A bright yellow star, steady and warm.", line("TRAIT_DESCRIPTION"));
        // the asteroid belt picked from the HUD list is scanned into a discovery of the star system
        assertEquals("belt true true", line("BELT"));
        assertEquals("true true", line("BOOKMARK"));
    }

    /** Job 4: dock by key, buy and sell in the station tab, refusal without money, undock from the HUD. */
    @Test
    void dockTradeAndUndock() {
        assertEquals("DOCKED StationTab", line("DOCKED"));
        // the merchant's markup is charged once, the goods leave its stock and reach the cargo
        String[] buy = line("BUY").split(" ");
        // The charge must be the goods' value times the merchant's sell price modifier. The chips
        // paid are that charge rounded. For example, value 8 × 1.25 gives 10.0 charged and 10
        // chips.
        assertEquals(Float.parseFloat(buy[0]), Float.parseFloat(buy[1]), 0.01f);
        assertEquals(Math.round(Float.parseFloat(buy[1])), Integer.parseInt(buy[2]));
        // Exactly one unit left the merchant's stock and one unit reached the cargo.
        assertEquals("1.0 1.0", buy[3] + " " + buy[4]);
        assertEquals("true", line("SELL_TAB_UPDATED"));
        // selling pays the sell pile's value and leaves the merchant's sell list alone
        String[] sell = line("SELL").split(" ");
        // The chips gained are the sell pile's value, rounded. The third value is the change in
        // the merchant's sell list, which must be zero.
        assertEquals(Math.round(Float.parseFloat(sell[0])), Integer.parseInt(sell[1]));
        assertEquals("0.0", sell[2]);
        // Chips stay 0, the merchant's stock is unchanged, and the pile still holds the goods.
        assertEquals("0 0.0 true", line("NO_MONEY"));
        assertEquals("UNDOCKED", line("UNDOCKED"));
    }

    /** Job 5: drill an asteroid into the cargo, the inventory tab (weight, sorting) and the tank view. */
    @Test
    void drillAsteroidIntoCargo() {
        String[] mined = line("MINED").split(" ");
        assertTrue(Float.parseFloat(mined[0]) > 0, line("MINED"));
        assertEquals("true", mined[1]);
        // The first bay weighs a non-zero fraction out of 0.5. Either decimal separator is
        // accepted, since the label follows the locale.
        assertTrue(line("INVENTORY_WEIGHT").matches("0[.,][0-9]*[1-9][0-9]* / 0[.,]5"), line("INVENTORY_WEIGHT"));
        assertEquals("true", line("SORTED"));
        assertEquals("3", line("TANK_COMPARTMENTS"));
    }

    /* The session, run in a JVM of its own (working directory: the copy) */

    public static class Session {

        private static AstraXApp app;
        private static SpaceScreen screen;

        public static void main(String[] args) {
            playAndExit(Session::play);
        }

        private static void play() throws Exception {
            // Starts on the load screen. The new game form below is built by hand rather than
            // reached through the main menu.
            app = startGame(LoadScreen.class);
            ComponentFactory factory = app.getComponentFactory();

            // a new game with the Driller, started like the Start button of the new game form does
            NewGameTab tab = gl(() -> {
                activateTester(app);
                NewGameTab newGameTab = new NewGameTab(factory);
                newGameTab.construct();
                // on a stage, as in the main menu, so its clicks and its file dialog work
                app.getGameStage().addActor(newGameTab);
                return newGameTab;
            });
            chooseBlueprint(tab, "Driller.json");
            // Taken off the stage once the blueprint is chosen, so the form does not stay on the
            // game stage during play.
            gl(() -> tab.remove());
            screen = enterNewGame(app, tab);

            Player player = gl(() -> screen.getAstraxGame().getLocalPlayer());
            SatelliteTarget ship = player.getPlayerTarget();
            Satellite model = ship.getModel();
            DiscoverySystem discoverySystem = model.getSystem(DiscoverySystem.class);
            InputProcessor input = app.getInputMultiplexer();

            // Job 3: the ship starts at the sun; Tab takes the closest target
            press(input, Input.Keys.TAB);
            print("TAB", gl(() -> player.getCurrentTarget().target.getName() + " " + screen.getSystem().getSun().getName()));
            int points = player.getDiscoveryPoints();
            // The first E on the sun scans the object itself. The second E below scans one of its
            // traits.
            press(input, Input.Keys.E);
            DiscoveryTarget sun = player.getCurrentTarget();
            print("SCAN_OBJECT", (player.getDiscoveryPoints() - points) + " "
                    + (int) (sun.discovery.discoveryPoints * sun.discovery.rarity.getMultiplier()));
            points = player.getDiscoveryPoints();
            press(input, Input.Keys.E);
            // Frames for the trait message to appear in the HUD before its label is looked up.
            frames(30);
            int traitPoints = player.getDiscoveryPoints() - points;
            print("SCAN_TRAIT", gl(() -> find(screen.getHudComponent(), Label.class,
                    l -> l.getText().toString().startsWith("New trait discovered")).getText()) + "|" + traitPoints);
            print("TRAIT_DESCRIPTION", sun.discovery.description);
            // The belt is picked from the HUD target list, not by key.
            TargetTrackerButton beltButton = gl(() -> find(screen.getHudComponent(), TargetTrackerButton.class,
                    b -> b.getDiscoveryTarget() != null && b.getDiscoveryTarget().target instanceof BeltTarget));
            gl(() -> click(beltButton));
            frames(30);
            press(input, Input.Keys.E);
            DiscoveryTarget belt = player.getCurrentTarget();
            print("BELT", (belt.target instanceof BeltTarget ? "belt" : "other") + " " + (belt.discovery != null)
                    + " " + (belt.discovery != null && belt.discovery.starSystemId != null));
            // Bookmarked through the button on the belt's HUD row.
            gl(() -> click(beltButton.getBookmarkButton()));
            frames(30);
            // bookmarked from the HUD, it is tracked, and its row in the bookmarks tab shows it
            print("BOOKMARK", gl(() -> discoverySystem.getTargetComputer().getNavigationBookmarks().containsKey(belt.target.getID()) + " "
                    + find(screen.getMapTab().getBookmarkTab(), BookmarkButton.class, b -> b.getUserObject() != null).isChecked()));

            // Job 5: next to an asteroid, picked from the HUD list, drilled with F
            AsteroidTarget asteroid = gl(() -> {
                for (Targetable member : screen.getSystem().getSystemMembers()) {
                    if (member instanceof AsteroidTarget && ((AsteroidTarget) member).getModel().hasResources()) return (AsteroidTarget) member;
                }
                return null;
            });
            moveShipBeside(ship, asteroid);
            gl(() -> click(find(screen.getHudComponent(), TargetTrackerButton.class,
                    b -> b.getDiscoveryTarget() != null && b.getDiscoveryTarget().target == asteroid)));
            frames(30);
            // Deposit size before drilling. It must be smaller afterwards.
            int deposit = asteroid.getModel().getResources().getDepositSize();
            // F once, 400 frames of drilling, then F again.
            press(input, Input.Keys.F);
            frames(400);
            press(input, Input.Keys.F);
            CargoSystem cargo = model.getSystem(CargoSystem.class);
            print("MINED", gl(() -> cargo.getCurrentWeight() + " " + (asteroid.getModel().getResources().getDepositSize() < deposit)));
            // the inventory tab, opened with I after mining: weight of the first bay, then sorted by name
            press(input, Input.Keys.I);
            frames(60);
            InventoryPanel inventoryPanel = gl(() -> find(screen.getTabMenu().getCargoSystemPanel(), InventoryPanel.class, a -> true));
            print("INVENTORY_WEIGHT", gl(() -> find(inventoryPanel, Label.class, l -> l.getText().toString().contains(" / ")).getText()));
            gl(() -> {
                SelectBox<SelectBoxWrapper<ItemComparator.SortMode>> sortBox = find(inventoryPanel, SelectBox.class, a -> true);
                for (SelectBoxWrapper<ItemComparator.SortMode> mode : sortBox.getItems()) {
                    // The mode is matched by its payload, not its display text. Only one mode can
                    // match, so the loop needs no break.
                    if (mode.getPayload() == ItemComparator.SortMode.NAME) sortBox.setSelected(mode);
                }
                return null;
            });
            // the sort box sorts by name, descending
            print("SORTED", gl(() -> {
                // A copy of bay 0's items. Every neighbouring pair must be in descending name
                // order. An empty or one-item bay passes.
                List<Item> items = new ArrayList<>(cargo.getInventory(0).getAllItems());
                for (int i = 1; i < items.size(); i++) {
                    if (items.get(i - 1).getName().compareTo(items.get(i).getName()) < 0) return false;
                }
                return true;
            }));
            // The Spacecraft tab button is matched by its literal English text.
            gl(() -> click(find(screen.getTabMenu(), AstraXTextButton.class, b -> "Spacecraft".equals(b.getText().toString()))));
            frames(10);
            print("TANK_COMPARTMENTS", gl(() -> findAll(screen.getTabMenu().getSpacecraftTab(), CompartmentPanel.class).size()));
            press(input, Input.Keys.ESCAPE);
            frames(90);

            // Job 4: next to a trading station, picked from the HUD list, docked with E
            SatelliteTarget station = gl(() -> {
                for (Targetable member : screen.getSystem().getSystemMembers()) {
                    if (member instanceof SatelliteTarget && member != ship
                            && ((SatelliteTarget) member).getModel().hasSystem(TradeSystem.class)) return (SatelliteTarget) member;
                }
                return null;
            });
            moveShipBeside(ship, station);
            gl(() -> click(find(screen.getHudComponent(), TargetTrackerButton.class,
                    b -> b.getDiscoveryTarget() != null && b.getDiscoveryTarget().target == station)));
            frames(30);
            press(input, Input.Keys.E);
            // 400 frames for the docking to complete before its state is read.
            frames(400);
            StationTab stationTab = screen.getTabMenu().getStationTab();
            print("DOCKED", gl(() -> model.getSystem(DockingSystem.class).getDockingState() + " "
                    + screen.getTabMenu().getStackController().getCurrentContent().getClass().getSimpleName()));

            // buy one unit of something the merchant also buys back, and that goes into the cargo bays
            NPCTrader merchant = (NPCTrader) station.getModel().getSystem(TradeSystem.class).getTrader();
            BuyForm buyForm = gl(() -> find(stationTab, BuyForm.class, a -> true));
            // Searches the third MerchantPanel of the buy form for goods the merchant also buys
            // back. Tank resources are skipped so the purchase goes into the cargo bays.
            TradeItemButton stock = gl(() -> find(findAll(buyForm, MerchantPanel.class).get(2), TradeItemButton.class, b -> {
                if (!(b.getUserObject() instanceof Item)) return false;
                Resource resource = (Resource) ((Item) b.getUserObject()).getObject();
                return merchant.getMerchantCreationSettings().buyItems.contains(resource.id) && !model.hasTank(resource.id);
            }));
            Resource goods = (Resource) ((Item) stock.getUserObject()).getObject();
            float stockBefore = merchant.getSells().getStackOf(goods).getAmount();
            // No cargo item yet for these goods counts as zero.
            float cargoBefore = cargo.getItemOf(goods) == null ? 0 : cargo.getItemOf(goods).getAmount();
            int chips = player.getChips();
            gl(() -> click(stock));
            frames(60);
            // The buy pile's value, read before submitting clears it.
            float charged = buyForm.getItemsToBuy().getValue();
            gl(() -> click(find(stationTab, AstraXTextButton.class, b -> factory.translate("form_submit").equals(b.getText()))));
            frames(60);
            print("BUY", (goods.getValue() * merchant.getMerchantCreationSettings().sellPriceModifier) + " " + charged + " "
                    + (chips - player.getChips()) + " " + (stockBefore - merchant.getSells().getStackOf(goods).getAmount()) + " "
                    + (cargo.getItemOf(goods).getAmount() - cargoBefore));

            // the sell tab shows the goods just bought; sell them back
            SellForm sellForm = gl(() -> find(stationTab, SellForm.class, a -> true));
            TradeItemButton owned = gl(() -> find(findAll(sellForm, MerchantPanel.class).get(0), TradeItemButton.class,
                    b -> b.getUserObject() instanceof Item && ((Item) b.getUserObject()).getObject() == goods));
            print("SELL_TAB_UPDATED", owned != null);
            float stockAfterBuy = merchant.getSells().getStackOf(goods).getAmount();
            chips = player.getChips();
            // The second control button brings up the sell form. The first one, used further down,
            // goes back to buying.
            gl(() -> click((Actor) stationTab.getControlButtons().get(1)));
            frames(30);
            gl(() -> click(owned));
            frames(60);
            float paid = sellForm.getItemsToSell().getValue();
            // Several buttons carry the submit text. reduce((a, b) -> b) takes the last one found
            // for the sell form.
            gl(() -> click(findAll(stationTab, AstraXTextButton.class).stream()
                    .filter(b -> factory.translate("form_submit").equals(b.getText().toString())).reduce((a, b) -> b).get()));
            frames(60);
            print("SELL", paid + " " + (player.getChips() - chips) + " " + (stockAfterBuy - merchant.getSells().getStackOf(goods).getAmount()));

            // without money the buy is refused: nothing is paid, the goods stay with the merchant
            gl(() -> click((Actor) stationTab.getControlButtons().get(0)));
            frames(30);
            // Set outside the GL thread. updateHard then rebuilds the station tab from the new
            // state.
            player.setChips(0);
            gl(() -> { stationTab.updateHard(); return null; });
            // The same goods are added to the pile again, this time with no chips.
            TradeItemButton again = gl(() -> find(findAll(buyForm, MerchantPanel.class).get(2), TradeItemButton.class,
                    b -> b.getUserObject() instanceof Item && ((Item) b.getUserObject()).getObject() == goods));
            float stockBeforeRefusal = merchant.getSells().getStackOf(goods).getAmount();
            gl(() -> click(again));
            frames(60);
            gl(() -> click(find(stationTab, AstraXTextButton.class, b -> factory.translate("form_submit").equals(b.getText()))));
            frames(60);
            print("NO_MONEY", player.getChips() + " " + (stockBeforeRefusal - merchant.getSells().getStackOf(goods).getAmount())
                    + " " + (buyForm.getItemsToBuy().getItemCount() > 0));

            // undock from the HUD
            press(input, Input.Keys.ESCAPE);
            frames(90);
            // Undocking goes through the HUD button. It gets 300 frames before the state is read.
            gl(() -> click(screen.getHudComponent().getHudActionPanel().getUndockButton()));
            frames(300);
            print("UNDOCKED", gl(() -> model.getSystem(DockingSystem.class).getDockingState()));
        }

        /** Puts the ship 150 units beside the target and lets the sensors take a look. */
        private static void moveShipBeside(SatelliteTarget ship, Targetable target) throws Exception {
            gl(() -> {
                Vector2 position = target.getWorldPosition();
                screen.getAstraxGame().getWorld().teleportToPosition(ship, position.x + 150, position.y);
                return null;
            });
            frames(30);
        }

        /** A key typed through the application's input, then a few frames. */
        private static void press(InputProcessor input, int key) throws Exception {
            hold(input, key, 1);
            frames(4);
        }

    }

    /* Helpers */

    private static String line(String key) {
        return reported(session, key);
    }
}

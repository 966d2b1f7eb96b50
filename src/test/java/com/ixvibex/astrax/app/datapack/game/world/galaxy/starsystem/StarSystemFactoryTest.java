package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.CoreDataPackFixture;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettingsRepository;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.Tree;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class StarSystemFactoryTest {

    @Test
    public void sameSeedGivesSameStarSystem() throws Exception {
        AstraXApp app = CoreDataPackFixture.load();
        StarSystemFactory factory = app.getFactoryByClass(StarSystemFactory.class);

        // the systems random sectors get, whose members are drawn by tags, sets and chances
        List<StarSystemSettings> available = app.getRepository(StarSystemSettingsRepository.class).getAvailableStarSystems();
        assertFalse(available.isEmpty());
        for (StarSystemSettings settings : available) {
            factory.setSeed(1234L);
            StarSystem first = factory.generateStarSystem(settings, new StarSystemBackgroundSettings());
            factory.setSeed(1234L);
            StarSystem second = factory.generateStarSystem(settings, new StarSystemBackgroundSettings());

            assertTrue(first.getSystemMembers().size() > 1, "a sun and at least one member");
            assertEquals(describe(first), describe(second), settings.getId());
        }
    }

    /**
     * Members are kept by ID, so targets made by different factories must not share one.
     */
    @Test
    public void everyBuiltTargetStaysAMember() throws Exception {
        AstraXApp app = CoreDataPackFixture.load();
        StarSystemFactory factory = app.getFactoryByClass(StarSystemFactory.class);

        for (StarSystemSettings settings : app.getRepository(StarSystemSettingsRepository.class).all()) {
            factory.setSeed(99L);
            StarSystem starSystem = factory.generateStarSystem(settings, new StarSystemBackgroundSettings());
            assertEquals(countNodes(starSystem.getSystemStructure().getRoot()), starSystem.getSystemMembers().size(), settings.getId());
        }
    }

    private int countNodes(Tree.Node<Targetable> node) {
        int count = 1;
        for (int i = 0; i < node.size(); i++) {
            count += countNodes(node.getChild(i));
        }
        return count;
    }

    /**
     * Name of the system, then ID, name and position (some time in) of every member.
     */
    private List<String> describe(StarSystem starSystem) {
        starSystem.update(25f);
        List<String> description = new ArrayList<>();
        description.add(starSystem.getName());
        for (Targetable member : starSystem.getSystemMembers()) {
            description.add(member.getID().get() + " " + member.getName() + " "
                    + member.getGraphics().getX() + "/" + member.getGraphics().getY());
        }
        return description;
    }
}

package com.ixvibex.astrax.sfx;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SoundSettingsTest {

    @Test
    void soundsStayInTheirCategoryInOrder() {
        SoundSettings settings = new SoundSettings();
        settings.addSoundsToLoad("ui", "beep3", "sfx/ui/beep3.ogg");
        settings.addSoundsToLoad("sfx", "space2", "sfx/ambient/space2.ogg");
        settings.addSoundsToLoad("ui", "chime", "sfx/ui/chime.ogg");

        List<SoundSettings.SoundToLoad> ui = settings.getSoundsToLoad("ui");
        assertEquals(2, ui.size());
        assertEquals("beep3", ui.get(0).getIdentifier());
        assertEquals("sfx/ui/chime.ogg", ui.get(1).getPath());
        assertEquals(1, settings.getSoundsToLoad("sfx").size());
        // SoundLoader tells a missing section by the null
        assertNull(settings.getSoundsToLoad("music"));
    }
}

/*
 * Checks how a ButtonGroup of BaseButtons enforces its minimum and maximum check counts. A group
 * capped at one checked button moves the check to whichever button was checked last and will not
 * uncheck its only checked button. A maximum of zero puts no cap on checks, and uncheckAll clears
 * them.
 */
package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ButtonGroupTest {

    @BeforeAll
    public static void files() {
        // scene2d table cells read their defaults once Gdx.files is set
        Gdx.files = new HeadlessFiles();
    }

    @Test
    public void checkingBeyondTheMaximumUnchecksTheLastChecked() {
        BaseButton a = new BaseButton(), b = new BaseButton();
        ButtonGroup<BaseButton> group = new ButtonGroup<>();
        // Both limits are set before add, because the minimum of one is what checks a as it joins
        // the group.
        group.setMinCheckCount(1);
        group.setMaxCheckCount(1);
        group.add(a, b);

        // the minimum checks the first button on add
        assertTrue(a.isChecked());
        b.setChecked(true);
        assertFalse(a.isChecked());
        // With one checked button allowed, checking b unchecks a, and getChecked returns b.
        assertSame(b, group.getChecked());

        // the minimum keeps the only checked button checked
        b.setChecked(false);
        assertTrue(b.isChecked());
    }

    @Test
    public void maximumZeroAllowsAnyNumber() {
        BaseButton a = new BaseButton(), b = new BaseButton(), c = new BaseButton();
        ButtonGroup<BaseButton> group = new ButtonGroup<>();
        // With zero for both limits, nothing is checked on add, and checking one button never
        // unchecks another.
        group.setMinCheckCount(0);
        group.setMaxCheckCount(0);
        group.add(a, b, c);

        a.setChecked(true);
        b.setChecked(true);
        c.setChecked(true);
        assertTrue(a.isChecked() && b.isChecked() && c.isChecked());

        // Every button clears because the minimum is zero.
        group.uncheckAll();
        assertFalse(a.isChecked() || b.isChecked() || c.isChecked());
    }
}

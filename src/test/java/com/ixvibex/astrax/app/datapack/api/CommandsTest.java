/*
 * Checks how Commands dispatches text. A registered name runs its handler and reports success, a
 * status of -1 is reported as a parse error, and an unknown name runs nothing. RecordingCommand
 * keeps every parameter array it receives and answers with a status the test can change between
 * calls.
 */
package com.ixvibex.astrax.app.datapack.api;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class CommandsTest {

    /**
     * Handler that records its parameters and answers with a fixed status.
     */
    private static class RecordingCommand implements Commands.Command {
        final List<String[]> calls = new ArrayList<>();
        /**
         * Not final so a test can switch the answer between calls.
         */
        int status;

        RecordingCommand(int status) {
            this.status = status;
        }

        @Override
        public int execute(String... params) {
            calls.add(params);
            return status;
        }

        @Override
        public String getUsage() {
            return "test";
        }
    }

    @Test
    public void knownCommandReportsItsHandlersStatus() {
        Commands commands = new Commands();
        RecordingCommand spawn = new RecordingCommand(1);
        commands.addCommand("spawn", spawn);

        assertEquals("Command executed!", commands.parse("spawn"));
        assertEquals(1, spawn.calls.size());

        // -1 from the handler is a parse error
        spawn.status = -1;
        assertEquals("Could not execute command 'spawn':  Parse Error!", commands.parse("spawn derp"));
    }

    @Test
    public void unknownCommandIsNotRun() {
        Commands commands = new Commands();
        RecordingCommand spawn = new RecordingCommand(1);
        commands.addCommand("spawn", spawn);

        // The whole word is treated as one name, so spawnderp does not run the spawn handler.
        assertEquals("No command of this name exists: 'spawnderp'", commands.parse("spawnderp"));
        // An unregistered name gives status 0 through the non-verbose path.
        assertEquals(0, commands.executeNonVerbose("tp", "1", "2"));
        // Neither call above reached the spawn handler.
        assertEquals(0, spawn.calls.size());
    }
}

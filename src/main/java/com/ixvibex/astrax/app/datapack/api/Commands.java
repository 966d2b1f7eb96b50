/*
 * Keeps a map of named command handlers and runs them from text input. parse splits a line at
 * single spaces into a command name and its parameters and passes them to execute. execute runs
 * the handler through executeNonVerbose and, when verbose is on, turns the returned status into a
 * message. The main method registers two sample commands directly in the map and feeds it test
 * lines.
 */
package com.ixvibex.astrax.app.datapack.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Commands {
    /**
     * When false, execute still runs the command but returns null instead of a status message.
     */
    private boolean verbose = true;

    private Map<String, Command> commands = new HashMap<>();

    public Command removeCommand(String commandCall){
        return commands.remove(commandCall);
    }

    public void addCommand(String commandCall, Command command){
        commands.put(commandCall, command);
    }

    /**
     * Extract the command from splitting string by " "
     */
    public String parse(String input){
        // Splitting on one quoted space keeps runs of spaces as empty parameters: "tp  1 2" yields
        // the name "tp" and the parameters "", "1", "2". An empty input yields the name "" with no
        // parameters.
        String[] split = input.split(Pattern.quote(" "));
        return execute(split[0], Arrays.copyOfRange(split, 1, split.length));
    }

    public String execute(String commandString, String... params){
        int status = executeNonVerbose(commandString, params);
        if(!verbose)
            return null;

        // Status -1 maps to the parse error text and 0 to the not-found text; any other value
        // counts as executed.
        switch (status){
            case -1:
                return "Could not execute command '" + commandString + "':  Parse Error!";
            case 0:
                return "No command of this name exists: '" + commandString + "'";
            default:
                return "Command executed!";
        }
    }

    public int executeNonVerbose(String commandString, String... params){
        Command command = commands.get(commandString);
        if(command == null)
            return 0;
        return command.execute(params);
    }

    public static void main(String[] args){
        Commands commands = new Commands();
        Command spawn = new Command() {
            @Override
            public int execute(String... params) {
                if(params.length > 0)
                    return -1;
                System.out.println("Spawning!");
                return 0;
            }

            @Override
            public String getUsage() {
                return "spawn\tteleports you to world spawn location";
            }
        };
        Command teleport = new Command() {
            @Override
            public int execute(String... params) {
                if(params.length != 2)
                    return -1;

                try {
                    int x = Integer.parseInt(params[0]);
                    int y = Integer.parseInt(params[1]);
                    System.out.println("Teleporting to " + x + " " + y);
                    return 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return -1;
            }

            @Override
            public String getUsage() {
                return "tp [x:int] [y:int]\tteleports you to a given location";
            }
        };

        commands.commands.put("spawn", spawn);
        commands.commands.put("tp", teleport);
        commands.verbose = false;

        System.out.println(commands.parse("spawn derp"));
        System.out.println(commands.parse("spawnderp"));
        System.out.println(commands.parse("spawn"));
        System.out.println(commands.parse("tp"));
        System.out.println(commands.parse("tp x 3"));
        System.out.println(commands.parse("tp 20 32"));
    }

    interface Command {
        int execute(String... params);
        String getUsage();
    }
}

// Stand-in for a Bukkit server, not a real one: it loads the plug-in that plugin.yml on the class path
// names, registers its commands and the stand-in pex command, and runs the lines typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import stubs.PermissionsEx;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            System.out.println(message.replaceAll("\u00A7.", ""));
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * Bukkit's Server is an interface; here the constructor itself loads one plug-in and enables
     * it.
     */
    public Server(File folder) throws ReflectiveOperationException {
        Bukkit.server = this;
        commands.put("pex", new Command("pex", new PermissionsEx(new File(folder, "plugins/PermissionsEx"))));
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(this, new File(folder, "plugins/" + name), name);
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new Command(command.toString(), plugin));
        }
        plugin.onEnable();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Only the exact lower-cased name is found; Bukkit's command map also resolves aliases and
        // names prefixed with the plug-in name.
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        }
    }
}

// Stand-in for the PermissionsEx plug-in, not the real one: its pex command with the group sub-commands
// the plug-in sends, keeping each group's permissions, prefix and users in permissions.yml.
package stubs;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Matches the joined arguments against the group sub-commands and applies one to permissions.yml
 * per call: delete clears the group, prefix sets it, and add or remove edit its permission or user
 * list.
 */
public class PermissionsEx implements CommandExecutor {
    private static final Pattern GROUP = Pattern.compile("group (\\S+) (delete|(add|remove|prefix|user add|user remove) (\\S+))");
    private final File file;

    public PermissionsEx(File folder) {
        file = new File(folder, "permissions.yml");
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Matcher line = GROUP.matcher(String.join(" ", args));
        if (!line.matches()) {
            sender.sendMessage("Usage: pex group <group> add|remove|prefix|user add|user remove <value>, or delete");
            return true;
        }
        String path = "groups." + line.group(1), action = line.group(3), value = line.group(4);
        YamlConfiguration permissions = YamlConfiguration.loadConfiguration(file);
        if (action == null) {
            permissions.set(path, null);
        } else if (action.equals("prefix")) {
            permissions.set(path + ".prefix", value);
        } else {
            String listPath = path + (action.startsWith("user") ? ".users" : ".permissions");
            List<String> list = permissions.getStringList(listPath);
            list.remove(value);
            if (action.endsWith("add")) {
                list.add(value);
            }
            permissions.set(listPath, list);
        }
        permissions.save(file);
        sender.sendMessage("Group " + line.group(1) + ": " + line.group(2));
        return true;
    }
}

package me.valvonia.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class KerbsRanksTest {
    private static final String CONFIG = "plugins/KerbsRanks/config.yml";
    private static final String PEX = "plugins/PermissionsEx/permissions.yml";
    /**
     * Holds every permission the changing commands check, so the argument tests below fail on
     * their arguments and not on permission; the list permission that ranks needs is not included.
     */
    private static final String[] ALL = {"kerbsranks.rank.create", "kerbsranks.rank.delete", "kerbsranks.rank.give",
        "kerbsranks.rank.remove", "kerbsranks.perm.add", "kerbsranks.perm.remove", "kerbsranks.prefix.add", "kerbsranks.prefix.remove"};

    @TempDir
    File folder;
    private Server server;

    /** A player that records what it is told and holds the permissions it is given. */
    static class Sender implements CommandSender {
        final List<String> messages = new ArrayList<>();
        /**
         * Set.of throws on a repeated or null permission, so each one must be given only once.
         */
        final Set<String> permissions;

        Sender(String... permissions) {
            this.permissions = Set.of(permissions);
        }

        public void sendMessage(String message) {
            messages.add(message);
        }

        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        /**
         * Throws if nothing has been sent yet.
         */
        String last() {
            return messages.get(messages.size() - 1);
        }
    }

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
    }

    private Sender run(Sender sender, String... lines) {
        for (String line : lines) {
            server.dispatchCommand(sender, line);
        }
        return sender;
    }

    /**
     * A missing file reads as an empty configuration, so getStringList then gives an empty list
     * and get gives null.
     */
    private YamlConfiguration read(String path) {
        return YamlConfiguration.loadConfiguration(new File(folder, path));
    }

    @Test
    void startGivesEveryCommandItsExecutorAndWritesTheDefaultConfig() {
        Map<String, Object> commands = new Yaml().<Map<String, Map<String, Object>>>load(getClass().getResourceAsStream("/plugin.yml")).get("commands");
        for (String command : commands.keySet()) {
            // A Sender with no permissions and no arguments must still get some reply from every
            // command listed in plugin.yml, which shows that each command reached an executor.
            assertFalse(run(new Sender(), command).messages.isEmpty(), command);
        }
        assertEquals(List.of("default"), read(CONFIG).getStringList("Ranks"));
    }

    @Test
    void krPrintsItsBanner() {
        List<String> banner = run(new Sender(), "kr").messages;
        assertEquals(4, banner.size());
        assertTrue(banner.get(2).endsWith("Verison 1.1.0"));
    }

    @Test
    void ranksListsWhatConfigHolds() throws Exception {
        Files.writeString(new File(folder, CONFIG).toPath(), "Ranks:\n- admin\n- member\n");
        // The Server is rebuilt so that the plug-in loads the config.yml just written instead of
        // the one start() left.
        server = new Server(folder);
        assertEquals(List.of("The current ranks for the server are:", "admin", "member"), run(new Sender("kerbsranks.rank.list"), "ranks").messages);
    }

    @Test
    void createrankAndDeleterankChangeTheGroupAndTheConfig() {
        // Creating vip twice adds each permission to the same group, and vip is listed only once
        // in Ranks.
        Sender sender = run(new Sender("kerbsranks.rank.create", "kerbsranks.rank.delete"), "createrank vip essentials.kit", "createrank vip essentials.home");
        assertEquals(List.of("essentials.kit", "essentials.home"), read(PEX).getStringList("groups.vip.permissions"));
        assertEquals(List.of("default", "vip"), read(CONFIG).getStringList("Ranks"));
        run(sender, "deleterank vip");
        assertNull(read(PEX).get("groups.vip"));
        assertEquals(List.of("default"), read(CONFIG).getStringList("Ranks"));
    }

    @Test
    void addpermAndRemovepermChangeTheGroupsPermissions() {
        // addperm on an unknown group also adds it to Ranks; adding fly, then kit, then removing
        // fly leaves only kit.
        run(new Sender("kerbsranks.perm.add", "kerbsranks.perm.remove"), "addperm vip essentials.fly", "addperm vip essentials.kit", "removeperm vip essentials.fly");
        assertEquals(List.of("essentials.kit"), read(PEX).getStringList("groups.vip.permissions"));
        assertEquals(List.of("default", "vip"), read(CONFIG).getStringList("Ranks"));
    }

    @Test
    void setrankAndRemoverankChangeTheGroupsUsers() {
        run(new Sender("kerbsranks.rank.give", "kerbsranks.rank.remove"), "setrank bob vip", "setrank ann vip", "removerank bob vip");
        assertEquals(List.of("ann"), read(PEX).getStringList("groups.vip.users"));
    }

    @Test
    void addprefixAndRemoveprefixChangeTheGroupsPrefix() {
        Sender sender = run(new Sender("kerbsranks.prefix.add", "kerbsranks.prefix.remove"), "addprefix vip &a[VIP]");
        assertEquals("&a[VIP]", read(PEX).get("groups.vip.prefix"));
        run(sender, "removeprefix vip");
        // Removing a prefix sets it to the reset code &r rather than deleting the key.
        assertEquals("&r", read(PEX).get("groups.vip.prefix"));
    }

    private void assertEachAnswers(Sender sender, String answer, String... lines) {
        for (String line : lines) {
            assertTrue(run(sender, line).last().contains(answer), line);
        }
        // Each test has its own folder, so no refused line may create permissions.yml or add a
        // rank beyond the default.
        assertFalse(new File(folder, PEX).exists());
        assertEquals(List.of("default"), read(CONFIG).getStringList("Ranks"));
    }

    @Test
    void commandsWithoutArgumentsAskForThem() {
        assertEachAnswers(new Sender(ALL), "Error: You forgot to put the", "createrank", "deleterank", "addperm", "removeperm",
            "setrank", "removerank", "addprefix", "removeprefix");
    }

    @Test
    void commandsGivenOneOfTwoArgumentsSayWrongUsage() {
        assertEachAnswers(new Sender(ALL), "Error: Wrong usage!", "createrank vip", "addperm vip", "removeperm vip",
            "setrank bob", "removerank bob", "addprefix vip");
    }

    @Test
    void commandsRefuseASenderWithoutThePermission() {
        // An empty Sender holds no permission, so even ranks, which needs kerbsranks.rank.list, is
        // refused.
        assertEachAnswers(new Sender(), "Error: No permission!", "ranks", "createrank vip a", "deleterank vip", "addperm vip a",
            "removeperm vip a", "setrank bob vip", "removerank bob vip", "addprefix vip a", "removeprefix vip");
    }
}

/*
 * Runs when the plugin is enabled: it binds "ranks" to a Ranks executor and eight rank commands to
 * Rank executors, then writes the default config to disk. Commands bound to an executor are
 * handled there. "kr" is not bound to one, so it reaches this class's onCommand, which prints a
 * banner.
 */
package me.valvonia.bukkit;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class kerbsranks extends JavaPlugin {

    @Override
    public void onEnable() {
       registerCommand();
       registerConfig();
       Logger logger = this.getLogger();
       logger.info("Loading ranks");
       logger.info("Ranks loaded");
       logger.info("KerbsRanks has been Enabled");
    }

    private void registerCommand(){
        getCommand("ranks").setExecutor(new Ranks(this));
        // Each command gets its own Rank instance, but all of them read and save the same plugin
        // config through the reference they receive.
        getCommand("createrank").setExecutor(new Rank(this));
        getCommand("setrank").setExecutor(new Rank(this));
        getCommand("removerank").setExecutor(new Rank(this));
        getCommand("addperm").setExecutor(new Rank(this));
        getCommand("removeperm").setExecutor(new Rank(this));
        getCommand("deleterank").setExecutor(new Rank(this));
        getCommand("addprefix").setExecutor(new Rank(this));
        getCommand("removeprefix").setExecutor(new Rank(this));
    }

    private void registerConfig(){
        // copyDefaults(true) puts the defaults into the live config, so the saveConfig that
        // follows writes them into the file. That file holds the "Ranks" list read by the
        // executors.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if (cmd.getName().equalsIgnoreCase("kr")){
            sender.sendMessage(ChatColor.GREEN + "----------------------");
            sender.sendMessage(ChatColor.BOLD + "Kerbsranks. Java build ");
            sender.sendMessage(ChatColor.BOLD + "Verison 1.1.0");
            sender.sendMessage(ChatColor.GREEN + "----------------------");
        }
        // Returns true for any name, so Bukkit never sends usage text for commands that land here.
        return true;
    }
}

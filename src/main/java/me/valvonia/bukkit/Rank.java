/*
 * Handles the rank-management commands by turning their arguments into "pex group ..." command
 * lines and running them as the server console, after checking a permission node specific to each
 * command. The create, delete and add/remove-perm commands also keep the "Ranks" string list in
 * the plugin config in step: they read it, change it, set it back and save the config to disk.
 * Each block matches on cmd.getName(), so one instance can serve every command. The argument count
 * picks between a usage error and the real action. Only paths that dispatch a console command
 * return true.
 */
package me.valvonia.bukkit;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class Rank implements CommandExecutor {
    /**
     * Used only to reach the shared config, for reading the "Ranks" list, setting it and saving
     * it.
     */
    private kerbsranks plugin;


    public Rank(kerbsranks pl){
        this.plugin = pl;
    }

    /**
     * Blocks run one after another with no else between them, but at most one name matches and the
     * length checks exclude each other, so at most one message is sent. An argument count no
     * branch expects (three or more for two-argument commands, two or more for one-argument
     * commands) sends nothing and falls through to false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Add a rank
        if (cmd.getName().equalsIgnoreCase("createrank")){
            // One argument means the permission to grant is missing. A sender without the node
            // gets the permission error instead of the usage hint, here and in every other branch.
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.rank.create")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.rank.create")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }         
            }
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.rank.create")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	// "/createrank vip essentials.fly" becomes "pex group vip add essentials.fly",
                	// run with console rights whatever the sender's own rights are.
                	String command = "pex group " + args[0] + " add " + args[1];
                	Bukkit.dispatchCommand(console, command);
                	// The list is changed locally and only reaches the config through set, and
                	// only reaches the file on disk through saveConfig. Skipping either line
                	// leaves the listing from /ranks out of date.
                	List<String> Ranks = plugin.getConfig().getStringList("Ranks");
                	// The same rank can be created again with another permission, so the contains
                	// check stops the name from being listed twice.
                	if (!Ranks.contains(args[0])){
                		Ranks.add(args[0]);
                	}
                	plugin.getConfig().set("Ranks", Ranks);
                	plugin.saveConfig();
                	sender.sendMessage(ChatColor.GREEN + "Rank " + args[0] + " added with the perm of " + args[1]);
                	sender.sendMessage(ChatColor.GREEN + "And added it to the config!");
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }  
            }  
        }
        //Removing prefix from ranks
        if (cmd.getName().equalsIgnoreCase("removeprefix")){
        	if (args.length == 0){
                if (sender.hasPermission("kerbsranks.prefix.remove")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.prefix.remove")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	// No group prefix is removed outright. Instead the prefix is overwritten with
                	// the literal "&r".
                	String command = "pex group " + args[0] + " prefix &r";
                	Bukkit.dispatchCommand(console, command);
                	sender.sendMessage(ChatColor.GREEN + "Removed prefix from " + args[0]);
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        //Adding prefix to ranks
        if (cmd.getName().equalsIgnoreCase("addprefix")){
        	if (args.length == 1){
                if (sender.hasPermission("kerbsranks.prefix.add")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.prefix.add")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            // Bukkit splits arguments on spaces, so a prefix containing spaces arrives as more
            // than two arguments, matches no branch and gets only the false return.
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.prefix.add")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	String command = "pex group " + args[0] + " prefix " + args[1];
                	Bukkit.dispatchCommand(console, command);
                	sender.sendMessage(ChatColor.GREEN + "Rank " + args[0] + " Prefix updated with " + args[1]);
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        //Delete a rank
        if (cmd.getName().equalsIgnoreCase("deleterank")){
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.rank.delete")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.rank.delete")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	// "/deleterank vip" becomes "pex group vip delete".
                	String command = "pex group " + args[0] + " delete";
                	Bukkit.dispatchCommand(console, command);
                	List<String> Ranks = plugin.getConfig().getStringList("Ranks");
                	// remove drops only the first matching entry. A name that is not listed leaves
                	// the list as it was, but the config is still set and saved.
                	Ranks.remove(args[0]);
                	plugin.getConfig().set("Ranks", Ranks);
                	plugin.saveConfig();
                	sender.sendMessage(ChatColor.GREEN + "Rank " + args[0] + " Deleted");
                	sender.sendMessage(ChatColor.GREEN + "And removed from the config!");
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        //Remove perm from a rank
        if (cmd.getName().equalsIgnoreCase("removeperm")){
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.perm.remove")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.perm.remove")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the perm!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.perm.remove")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	// "/removeperm vip essentials.fly" becomes "pex group vip remove
                	// essentials.fly".
                	String command = "pex group " + args[0] + " remove " + args[1];
                	Bukkit.dispatchCommand(console, command);
                	List<String> Ranks = plugin.getConfig().getStringList("Ranks");
                	// Like createrank and addperm, this adds the rank name to the config list if
                	// it is absent, so a rank touched only by removing a permission still shows up
                	// in /ranks.
                	if (!Ranks.contains(args[0])){
                		Ranks.add(args[0]);
                	}
                	plugin.getConfig().set("Ranks", Ranks);
                	plugin.saveConfig();
                	sender.sendMessage(ChatColor.GREEN + "Perm " + args[1] + " Removed from " + args[0]);
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
//Add a permission to a rank
        if (cmd.getName().equalsIgnoreCase("addperm")){
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.perm.add")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.perm.add")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the perm!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.perm.add")){
                	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                	// The console line is the same one createrank builds, so addperm and
                	// createrank have the same effect on the group and on the list.
                	String command = "pex group " + args[0] + " add " + args[1];
                	Bukkit.dispatchCommand(console, command);
                	List<String> Ranks = plugin.getConfig().getStringList("Ranks");
                	if (!Ranks.contains(args[0])){
                		Ranks.add(args[0]);
                	}
                	plugin.getConfig().set("Ranks", Ranks);
                	plugin.saveConfig();
                	sender.sendMessage(ChatColor.GREEN + "Perm " + args[1] + " Added to " + args[0]);
                	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        //Give a user a rank
        if (cmd.getName().equalsIgnoreCase("setrank")){
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.rank.give")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.rank.give")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank and or player!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.rank.give")){
                    	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    	// The player comes first and the rank second, and they swap places in the
                    	// console line: "/setrank Steve vip" becomes "pex group vip user add
                    	// Steve". The config list is not touched.
                    	String command = "pex group " + args[1] + " user add " + args[0];
                    	Bukkit.dispatchCommand(console, command);
                    	sender.sendMessage(ChatColor.GREEN + "User " + args[0] + " Added rank " + args[1]);
                    	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        //Remove a ranked user
        if (cmd.getName().equalsIgnoreCase("removerank")){
            if (args.length == 1){
                if (sender.hasPermission("kerbsranks.rank.remove")){
                    sender.sendMessage(ChatColor.RED + "Error: Wrong usage!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }
            }
            if (args.length == 0){
                if (sender.hasPermission("kerbsranks.rank.remove")){
                    sender.sendMessage(ChatColor.RED + "Error: You forgot to put the rank and or player!");
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                }        
            }
            if (args.length == 2){
                if (sender.hasPermission("kerbsranks.rank.remove")){
                    	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    	// Same argument order as setrank: "/removerank Steve vip" becomes "pex
                    	// group vip user remove Steve".
                    	String command = "pex group " + args[1] + " user remove " + args[0];
                    	Bukkit.dispatchCommand(console, command);
                    	sender.sendMessage(ChatColor.GREEN + "User " + args[0] + " Was removed from " + args[1]);
                    	return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "Error: No permission!");
                } 
            }  
        }
        // Reached after a permission error, a usage error, an argument count no branch expects, or
        // an unmatched name. Returning false makes Bukkit also send the command's usage text.
        return false;
    }
}

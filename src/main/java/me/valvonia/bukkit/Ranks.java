/*
 * Lists the names stored under the config's "Ranks" key, one message each, to senders holding
 * kerbsranks.rank.list. Other senders get an error.
 */
package me.valvonia.bukkit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Ranks implements CommandExecutor{	
	private kerbsranks plugin;
	
	public Ranks(kerbsranks pl){
		this.plugin = pl;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (cmd.getName().equalsIgnoreCase("ranks")){
				if (sender.hasPermission("kerbsranks.rank.list")){
					sender.sendMessage("The current ranks for the server are:");
					// When the key is absent, getStringList yields an empty list, so only the
					// heading line is sent.
					for (String rank: plugin.getConfig().getStringList("Ranks")) {
				        sender.sendMessage(rank);
				    }
					return true;
				}
				sender.sendMessage(ChatColor.RED + "Error: No permission!");
			}
		return false;
	}

}

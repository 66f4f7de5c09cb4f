/*
 * Subcommand that reads the plugin config from disk again and reapplies it. It accepts no extra
 * arguments.
 */
package com.lanrator.realistictrees.command;

import com.lanrator.realistictrees.RealisticTrees;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends CommandBase {

    public ReloadCommand() {
        super("reload", "Reload the config", "/treefeller reload", "treefellerplus.reload");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Any extra argument is rejected, so "/realistictrees reload now" only gets the error.
        if (args.length > 0) {
            sender.sendMessage(error("Invalid syntax!"));
            return true;
        }
        RealisticTrees.instance.reload();
        sender.sendMessage("§eConfig reloaded");
        return true;
    }

}

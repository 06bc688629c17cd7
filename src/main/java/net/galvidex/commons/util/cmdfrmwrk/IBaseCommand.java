/*
 * Single-method command contract taking the sender and the argument array.
 */
package net.galvidex.commons.util.cmdfrmwrk;

import org.bukkit.command.CommandSender;

public interface IBaseCommand {

    void execute(CommandSender sender, String[] args);

}

/*
 * Abstract contract for checking whether a player, passed as any Object, exists, optionally with a
 * sender to report to through sendMessage.
 */
package net.galvidex.commons.util.abstr;

import org.bukkit.command.CommandSender;

public abstract class AbstractPlayerExist {

    public abstract boolean doesPlayerExist(Object playerToConfirm);

    public abstract boolean doesPlayerExist(CommandSender sender, Object playerToConfirm);

    public abstract void sendMessage(CommandSender sender, String message);

}

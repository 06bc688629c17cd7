/*
 * Toggles whether the sender is in the Debug debuggers collection and tells the sender the
 * resulting state. Players are looked up among the wrappers PlayerHandler keeps for this plugin,
 * and any other sender uses the shared console wrapper.
 */
package net.galvidex.commons.command;

import net.galvidex.commons.Commons;
import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.Debug;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.wrapper.PlayerWrapper;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_debug extends BaseCommand {

    public Command_debug() {
        super("debug", "commons.debug", CommandUsageBy.ALL);
        setUsage("/<command>");
        setMinArgs(0);
        setMaxArgs(0);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        PlayerWrapper wrapper = null;
        if (sender instanceof Player) {
            // The cast expects the stored wrapper to be a PlayerWrapper. A player with no wrapper
            // stored for this plugin yields null here, and that null is then toggled like any
            // other value.
            wrapper = (PlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(Commons.getInstance(),
                    ((Player) sender).getUniqueId());
        } else {
            wrapper = PlayerHandler.getInstance().getConsoleWrapper();
        }
        if (Debug.getDebuggers().contains(wrapper)) {
            Debug.getDebuggers().remove(wrapper);
        } else {
            Debug.getDebuggers().add(wrapper);
        }
        // Membership is read again after the toggle, so the message reports the new state.
        MessageUtility.message(sender, false,
                (Debug.getDebuggers().contains(wrapper)) ? "Now debugging" : "No longer debugging");
    }
}

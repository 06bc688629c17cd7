/*
 * Reports the three MongoPoolDataHandler settings, then each pool name in the handler's
 * pooled-object map with how many data objects its list holds. Everything is sent to the sender as
 * one list under a gold heading.
 */
package net.galvidex.commons.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.mongo.MongoDataObject;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Command_pool extends BaseCommand {

    public Command_pool() {
        // The name passed here is mongopool, while Init passes "pooling" when it registers this
        // command.
        super("mongopool", "commons.mongopool", CommandUsageBy.ALL);
        setUsage("/<command>");
        // Both bounds are 0, so the command takes no arguments, matching the usage string.
        setArgRange(0, 0);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        List<String> info = new ArrayList<String>();
        MongoPoolDataHandler handler = MongoPoolDataHandler.getInstance();
        info.add("MAX_ACTIONS_PER_POOL " + MongoPoolDataHandler.MAX_ACTIONS_PER_POOL);
        info.add("MAX_ACTIONS_TOTAL " + MongoPoolDataHandler.MAX_ACTIONS_TOTAL);
        info.add("INTERVAL_BETWEEN_CHECK " + MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        info.add(ChatColor.GOLD + "Pools: ");
        // A map entry exists once getPooledObjects(MongoPool) has created a list for that name, so
        // a count of 0 can be shown. The order of entries follows the HashMap.
        for (Map.Entry<String, List<MongoDataObject>> entry : handler.getPooledObjects().entrySet()) {
            info.add("- " + entry.getKey() + ": " + entry.getValue().size());
        }
        // Each info line is prefixed with a gold dash and gray text.
        MessageUtility.sendList(sender, ChatColor.GOLD, "Mongo Pool Info:", ChatColor.GOLD + "- " + ChatColor.GRAY,
                info.toArray(new String[info.size()]));
    }
}

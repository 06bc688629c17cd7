/*
 * Loads the plugin's "configuration" file and copies its mongopool settings into the static fields
 * of MongoPoolDataHandler. If a handler already exists, it also reschedules the pool runner with
 * the new interval.
 */
package net.galvidex.commons;

import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.util.PluginConfiguration;
import net.galvidex.commons.util.mongo.pooling.MongoPoolDataRunner;

import org.bukkit.configuration.file.FileConfiguration;

public class CommonsConfiguration extends PluginConfiguration {

    public CommonsConfiguration() {
        super(Commons.getInstance(), "configuration");
        setupConfig();
    }

    @Override
    public void setupConfig() {
        FileConfiguration config = getConfig();
        MongoPoolDataHandler.MAX_ACTIONS_PER_POOL = config.getInt("mongopool.maxactionsperpool");
        MongoPoolDataHandler.MAX_ACTIONS_TOTAL = config.getInt("mongopool.maxactionstotal");
        MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK = config.getLong("mongopool.intervalbetweencheck");
        // On the first enable this is null, because Init builds the configuration before
        // MongoPoolDataHandler. Rescheduling is then skipped and the handler's own init schedules
        // the runner.
        if (MongoPoolDataHandler.getInstance() != null) {
            if (MongoPoolDataHandler.getInstance().getRunner() != null)
                MongoPoolDataHandler.getInstance().getRunner().cancel();
            MongoPoolDataHandler.getInstance().setRunner(new MongoPoolDataRunner(),
                    MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        }
    }
}

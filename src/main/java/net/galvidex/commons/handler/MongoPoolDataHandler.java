/*
 * Groups MongoDataObjects that have pool actions into named pools. It also keeps a
 * MongoPoolDataRunner scheduled as a repeating async task every INTERVAL_BETWEEN_CHECK ticks.
 * poolMongoObject creates the pool on first use, then adds the object to that pool's list once.
 * The static settings are public so CommonsConfiguration can overwrite them and reschedule the
 * runner.
 */
package net.galvidex.commons.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galvidex.commons.Commons;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.mongo.MongoDataObject;
import net.galvidex.commons.util.mongo.pooling.MongoPool;
import net.galvidex.commons.util.mongo.pooling.MongoPoolDataRunner;

import org.bukkit.Bukkit;

public class MongoPoolDataHandler extends Handler {

    private static MongoPoolDataHandler instance;

    public MongoPoolDataHandler() {
        instance = this;
    }

    /**
     * Defaults in effect until CommonsConfiguration overwrites them from the config.
     */
    public static int MAX_ACTIONS_PER_POOL = 5;
    public static int MAX_ACTIONS_TOTAL = 40;
    public static long INTERVAL_BETWEEN_CHECK = 10;

    /**
     * Keyed by the lowercased pool name, while pooledObjects below uses getPoolName() unchanged.
     */
    private HashMap<String, MongoPool> mongoPools = new HashMap<String, MongoPool>();
    private HashMap<String, List<MongoDataObject>> pooledObjects = new HashMap<String, List<MongoDataObject>>();
    private MongoPoolDataRunner runner = null;

    @Override
    public void init() {
        setRunner(new MongoPoolDataRunner(), INTERVAL_BETWEEN_CHECK);
    }

    @Override
    public void unload() {
        // Relies on init having set a runner; getRunner returns null before that.
        this.getRunner().cancel();
    }

    public void poolMongoObject(MongoDataObject dataObject) {
        if (dataObject == null)
            return;
        // An object whose getPoolActions() is null is not pooled.
        if (dataObject.getPoolActions() == null)
            return;
        if (getPool(dataObject.getPoolType()) == null) {
            this.addPool(new MongoPool(dataObject.getPlugin(), dataObject.getPoolType()));
        }
        MongoPool pool = getPool(dataObject.getPoolType());
        List<MongoDataObject> pooled = getPooledObjects(pool);
        // The contains check uses MongoDataObject's equals, so an object pooled twice stays in the
        // list once.
        if (!pooled.contains(dataObject))
            pooled.add(dataObject);
    }

    public void addPool(MongoPool pool) {
        // A pool whose name already exists, ignoring case, is not replaced.
        if (this.getPool(pool.getPoolName()) == null) {
            mongoPools.put(pool.getPoolName().toLowerCase(), pool);
        }
    }

    public List<MongoDataObject> getPooledObjects(MongoPool pool) {
        // Creates the list for this pool name on first request, so callers get a list they can add
        // to.
        if (!pooledObjects.containsKey(pool.getPoolName()))
            pooledObjects.put(pool.getPoolName(), new ArrayList<MongoDataObject>());
        return pooledObjects.get(pool.getPoolName());
    }

    public MongoPool getPool(String poolStr) {
        // poolStr must not be null, since toLowerCase is called on it.
        return mongoPools.get(poolStr.toLowerCase());
    }

    public MongoPoolDataRunner getRunner() {
        return runner;
    }

    public void setRunner(MongoPoolDataRunner runner, long interval) {
        // A runner that is still running is cancelled before the new one is stored. The new one is
        // scheduled to start at once (delay 0) and repeat every interval ticks.
        if (this.runner != null) {
            if (!this.runner.isCancelled()) {
                this.runner.cancel();
                this.runner = null;
            }
        }
        this.runner = runner;
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(Commons.getInstance(), this.runner, 0L, interval);
    }

    public HashMap<String, MongoPool> getMongoPools() {
        return mongoPools;
    }

    public HashMap<String, List<MongoDataObject>> getPooledObjects() {
        return pooledObjects;
    }

    public static MongoPoolDataHandler getInstance() {
        return instance;
    }
}

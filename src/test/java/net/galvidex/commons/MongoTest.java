/*
 * Runs the Mongo layer against an in-memory MongoServer bound for the whole class. Stats stands in
 * for a player wrapper stored by UUID in the "stats" collection, and Counted is a pooled object
 * that only counts its loads. Tests queue PoolActions, then tick the server by the check interval
 * or call the runner's run directly. They check when actions execute, how the caps bound one run,
 * and what forced and failing actions do.
 */
package net.galvidex.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mongodb.BasicDBObject;
import com.mongodb.DBAddress;
import com.mongodb.DBCollection;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.database.MongoDB;
import net.galvidex.commons.util.mongo.MongoDataObject;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.commons.util.wrapper.DataPlayerWrapper;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MongoTest extends ServerTest {

    static MongoServer mongoServer;
    static MongoDB mongo;

    /** As another plug-in writes it: the player's coins, in the "stats" collection under the player's UUID. */
    static class Stats extends DataPlayerWrapper {
        Stats(Player player) {
            // The pool name is Stats, as the pooling output below shows, with stats as the
            // collection and uuid as the key field.
            super(player, example, "Stats", "stats", "uuid");
        }

        DBCollection collection() {
            return mongo.getDatabase().getCollection(getCollectionName());
        }

        public BasicDBObject fetchCurrentObject(DBCollection collection) {
            // findOne returns null when no document has this UUID.
            return (BasicDBObject) collection.findOne(new BasicDBObject(getObjectIndex(), getID().toString()));
        }

        public BasicDBObject createObject() {
            return new BasicDBObject(getObjectIndex(), getID().toString()).append("coins", 0);
        }

        public boolean loadData() {
            BasicDBObject current = fetchCurrentObject(collection());
            // A missing document becomes a new one with 0 coins, which stays unsaved until
            // saveData runs.
            setLoadedObject(current != null ? current : createObject());
            setLoaded(true);
            return true;
        }

        public boolean saveData() {
            // With upsert true and multi false, this replaces the matching document or creates it
            // when none matches.
            collection().update(new BasicDBObject(getObjectIndex(), getID().toString()), getLoadedObject(), true, false);
            return true;
        }

        public boolean clearData() {
            // Only marks the wrapper unloaded; the loaded object is kept.
            setLoaded(false);
            return true;
        }

        int coins() {
            return getLoadedObject().getInt("coins");
        }
    }

    /** Counts its loads; fails them when told to. */
    static class Counted extends MongoDataObject {
        int loads;
        boolean fail;

        Counted(String pool) {
            // The "none" and "id" arguments are never read, because loadData ignores the database.
            super(example, pool, "none", "id");
        }

        public boolean loadData() {
            // The count rises before the failure, so a failed load still counts.
            loads++;
            if (fail)
                throw new IllegalStateException("load failed");
            return true;
        }

        public boolean saveData() {
            return true;
        }

        public boolean clearData() {
            return true;
        }

        public BasicDBObject createObject() {
            return null;
        }
    }

    @BeforeAll
    static void startMongo() {
        mongoServer = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port, which getLocalAddress reads back.
        mongoServer.bind("127.0.0.1", 0);
        mongo = new MongoDB(new DBAddress("127.0.0.1", mongoServer.getLocalAddress().getPort(), "game"), "game");
    }

    @AfterAll
    static void stopMongo() {
        mongoServer.shutdownNow();
    }

    @Test
    void mongoDBReadsAndWritesCollections() {
        mongo.getDatabase().getCollection("notes").insert(new BasicDBObject("key", "a").append("value", 3));
        assertEquals(3, ((BasicDBObject) mongo.getDatabase().getCollection("notes").findOne(new BasicDBObject("key", "a"))).getInt("value"));
        assertEquals("game", mongo.getDataBaseName());
    }

    @Test
    void dataWrapperLoadsThroughThePoolAndSaves() throws Exception {
        CraftPlayer ann = server.join("Ann");
        mongo.getDatabase().getCollection("stats").insert(new BasicDBObject("uuid", ann.getUniqueId().toString()).append("coins", 5));
        Stats stats = new Stats(ann);
        // The change waits for the load, then adds 10 to the stored coins, so 5 becomes 15.
        stats.makeUnloadedChange((object, args) -> ((Stats) object).getLoadedObject().put("coins", ((Stats) object).coins() + 10));
        PlayerHandler.getInstance().addPlayerWrapper(example, stats);
        // Adding the wrapper only queues a load, and pooling shows one action in the Stats pool.
        assertFalse(stats.isLoaded());
        assertTrue(console(() -> server.handle("pooling")).contains("- Stats: 1"));
        // One check interval lets the runner take the queued load.
        server.tick((int) MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        assertTrue(stats.isLoaded());
        assertEquals(15, stats.coins());
        assertTrue(console(() -> server.handle("pooling")).contains("- Stats: 0"));
        stats.queueAction(PoolAction.SAVE);
        server.tick((int) MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        // The save wrote 15 to the collection.
        assertEquals(15, stats.fetchCurrentObject(stats.collection()).getInt("coins"));
        stats.queueAction(PoolAction.CLEAR);
        server.tick((int) MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        stats.queueAction(PoolAction.LOAD);
        server.tick((int) MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
        // Clearing and loading again reads back the saved 15, so the unloaded change was not
        // applied a second time.
        assertEquals(15, stats.coins());

        Stats forced = new Stats(server.join("Bob"));
        // The extra true loads at once. Bob has no document, so he gets the created one with 0
        // coins.
        PlayerHandler.getInstance().addPlayerWrapper(example, forced, true);
        assertTrue(forced.isLoaded());
        assertEquals(0, forced.coins());
    }

    @Test
    void runnerKeepsItsCapsAndDropsFailedActions() {
        int perPool = MongoPoolDataHandler.MAX_ACTIONS_PER_POOL, total = MongoPoolDataHandler.MAX_ACTIONS_TOTAL;
        // The limits are lowered to at most 2 actions per pool and 3 per run.
        MongoPoolDataHandler.MAX_ACTIONS_PER_POOL = 2;
        MongoPoolDataHandler.MAX_ACTIONS_TOTAL = 3;
        List<Counted> objects = new ArrayList<>();
        for (String pool : new String[] { "capA", "capA", "capA", "capB", "capB", "capB" }) {
            Counted counted = new Counted(pool);
            counted.queueAction(PoolAction.LOAD);
            objects.add(counted);
        }
        MongoPoolDataHandler.getInstance().getRunner().run();
        // Six loads are queued across two pools, and one run takes exactly 3 with neither pool
        // over 2.
        assertEquals(3, objects.stream().mapToInt(o -> o.loads).sum());
        assertTrue(objects.subList(0, 3).stream().mapToInt(o -> o.loads).sum() <= 2);
        assertTrue(objects.subList(3, 6).stream().mapToInt(o -> o.loads).sum() <= 2);
        // Restoring the shared statics lets other tests see the configured limits.
        MongoPoolDataHandler.MAX_ACTIONS_PER_POOL = perPool;
        MongoPoolDataHandler.MAX_ACTIONS_TOTAL = total;

        Counted failing = new Counted("fail");
        failing.fail = true;
        failing.queueAction(PoolAction.LOAD);
        // Over two runs, the failure is printed to the console once.
        assertTrue(console(() -> {
            MongoPoolDataHandler.getInstance().getRunner().run();
            MongoPoolDataHandler.getInstance().getRunner().run();
        }).contains("load failed"));
        // The failed action is dropped rather than retried, and the object leaves its pool.
        assertEquals(1, failing.loads);
        assertTrue(failing.getPoolActions().isEmpty());
        assertFalse(MongoPoolDataHandler.getInstance().getPooledObjects().get("fail").contains(failing));

        Counted forced = new Counted("force");
        forced.queueAction(PoolAction.LOAD);
        // forceAction loads at once and removes the queued copy from the pool, so the later run
        // loads nothing.
        forced.forceAction(PoolAction.LOAD);
        assertEquals(1, forced.loads);
        assertTrue(MongoPoolDataHandler.getInstance().getPooledObjects().get("force").isEmpty());
        MongoPoolDataHandler.getInstance().getRunner().run();
        assertEquals(1, forced.loads);
    }
}

/*
 * A scheduled task that works through each pool's queued objects on every run. For the first
 * objects in each list, it runs their queued actions within the per-pool and overall limits. It
 * then removes every action it tried and drops objects left with none.
 */
package net.galvidex.commons.util.mongo.pooling;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.util.mongo.MongoDataObject;

import org.bukkit.scheduler.BukkitRunnable;

public class MongoPoolDataRunner extends BukkitRunnable {
	
	private static MongoPoolDataRunner instance;
	private MongoPoolDataHandler handler;

	public MongoPoolDataRunner() {
		instance = this;
		handler = MongoPoolDataHandler.getInstance();
	}
	
	private boolean cancelled = false;
	@Override
	public void run() {
		if (this.cancelled) return;
		
		int total = 0;
		for (MongoPool pool : this.handler.getMongoPools().values()) {
			int totalInPool = 0;
			List<MongoDataObject> pooled = this.handler.getPooledObjects(pool);
			List<MongoDataObject> clear = new ArrayList<>();
			if (!pooled.isEmpty()) {
				// At most min(size, MAX_ACTIONS_PER_POOL) objects are visited. Only actions
				// returning true raise the counters, so failures do not use up the limits.
				for (int i = 0; i < (pooled.size() >= MongoPoolDataHandler.MAX_ACTIONS_PER_POOL 
					? MongoPoolDataHandler.MAX_ACTIONS_PER_POOL : pooled.size()) && total < MongoPoolDataHandler.MAX_ACTIONS_TOTAL
					&& totalInPool < MongoPoolDataHandler.MAX_ACTIONS_PER_POOL; i++) {
					
					MongoDataObject pooledObject = pooled.get(i);
					
					
					List<PoolAction> rem = new ArrayList<>();
					if (pooledObject != null) {
						if (pooledObject.getPoolActions() == null) {
							clear.add(pooledObject);
						} else {
							for (PoolAction action : pooledObject.getPoolActions().values()) {
								try {
									if (action.doAction(pooledObject)) {
										totalInPool++;
										total++;
									}
									// An action is removed whether it succeeded, failed or threw,
									// so it is retried only if queued again.
									if (!rem.contains(action))
										rem.add(action);
								} catch (Exception ex) {
									ex.printStackTrace();
									if (!rem.contains(action))
										rem.add(action);
								}
							}
							
							// Removal waits until iteration ends so the map is not changed while
							// its values are being read.
							for (PoolAction action : rem) {
								pooledObject.getPoolActions().remove(action.getOrder());
							}
							
							if (pooledObject.getPoolActions().isEmpty()) {
								if (!clear.contains(pooledObject))
									clear.add(pooledObject);
							}
						}
					}
				}
				// Objects are removed after the index loop so that list positions do not shift
				// under it.
				for (MongoDataObject cleared : clear) {
					pooled.remove(cleared);
				}
			}
		}
	}
	
	/**
	 * Any exception from the scheduler's cancel is ignored. The flag still makes later runs return
	 * at once.
	 */
	@Override
	public synchronized void cancel() {
		try {
			super.cancel();
		} catch (Exception ex) {}
		this.cancelled = true;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public static MongoPoolDataRunner getInstance() {
		return instance;
	}
}

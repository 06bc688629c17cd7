/*
 * Base for an object backed by a MongoDB document that is loaded, saved and cleared through a
 * queue. queueAction records a PoolAction and hands the object to MongoPoolDataHandler, whose
 * runner later runs the actions and removes them. forceAction runs one action at once. Changes
 * made before loading are held and replayed by callback.
 */
package net.galvidex.commons.util.mongo;

import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.util.mongo.pooling.ActionChange;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.commons.util.wrapper.MongoDataObjectException;

import org.bukkit.plugin.Plugin;

public abstract class MongoDataObject {
	
    private Plugin plugin;
	
    /**
     * The pool type selects which of the handler's pools forceAction removes this object from. The
     * loaded flag starts false.
     */
    public MongoDataObject(Plugin plugin, String poolType, String collectionName, String objectIndex) {
    	this.plugin = plugin;
    	this.poolType = poolType;
    	this.collectionName = collectionName;
    	this.objectIndex = objectIndex;
    }
    
    /**
     * Each returns true on success. PoolAction turns any thrown exception into false, and the
     * runner counts only true results toward its limits.
     */
    public abstract boolean loadData() throws MongoDataObjectException;
    public abstract boolean saveData() throws MongoDataObjectException;
    public abstract boolean clearData() throws MongoDataObjectException;
    
    public abstract BasicDBObject createObject();
    
    // object variables
    private boolean loaded = false;
    private BasicDBObject loadedObject;
    private String poolType;
    private String collectionName;
    private String objectIndex;
    
    // loader variables
    private HashMap<Integer, PoolAction> poolActions = new HashMap<>();
    /**
     * Changes made while not loaded, kept in call order without duplicates by equals.
     */
    private List<ActionChange> unloadedChanges = new ArrayList<>();
    /**
     * LOAD calls this after a successful loadData. The queue is then emptied, so a later load
     * does not replay the same changes.
     */
    public void callback() {
    	// runs the queued unloaded changes once loading from mongo is complete
    	if (!unloadedChanges.isEmpty()) {
	    	for (ActionChange change : unloadedChanges) {
	    		change.change(this);
	    	}
	    	unloadedChanges.clear();
    	}
    }
    
    /**
     * The map is keyed by order, so queueing SAVE twice keeps only the first entry. The object is
     * handed to the handler even when the action was already queued.
     */
    public void queueAction(PoolAction type) {
    	if (!poolActions.containsKey(type.getOrder())) {
    		poolActions.put(type.getOrder(), type);
    	}
    	MongoPoolDataHandler.getInstance().poolMongoObject(this);
    }
    
    /**
     * The action runs whether or not it was queued. If it was queued, its pending entry is dropped
     * first so the runner will not repeat it. Once no actions remain, the object leaves its pool's
     * list.
     */
    public MongoDataObject forceAction(PoolAction type) {
    	if (poolActions.containsKey(type.getOrder())) {
    		poolActions.remove(type.getOrder());
    		if (poolActions.isEmpty()) {
    			List<MongoDataObject> pooled = MongoPoolDataHandler.getInstance().getPooledObjects(MongoPoolDataHandler.getInstance().getPool(this.getPoolType()));
    			if (pooled.contains(this)) {
    				pooled.remove(this);
    			}
    		}
    	}
    	type.doAction(this);
    	return this;
    }
    
    /**
     * The change is applied at once when loaded and queued for callback otherwise. Either way it
     * is called with no extra args.
     */
    public void makeUnloadedChange(ActionChange change) {
    	if (!this.isLoaded()) {
	    	if (!unloadedChanges.contains(change)) {
	    		unloadedChanges.add(change);
	    	}
    	} else {
    		change.change(this);
    	}
    }
    
	public HashMap<Integer, PoolAction> getPoolActions() {
		return poolActions;
	}
	
	public List<ActionChange> getUnloadedChanges() {
		return unloadedChanges;
	}
    
    
	public BasicDBObject getLoadedObject() {
		return loadedObject;
	}

	public void setLoadedObject(BasicDBObject loadedObject) {
		this.loadedObject = loadedObject;
	}
	
	public String getPoolType() {
		return poolType;
	}
	
	public void setPoolType(String poolType) {
		this.poolType = poolType;
	}

	public String getObjectIndex() {
		return objectIndex;
	}

	public void setObjectIndex(String objectIndex) {
		this.objectIndex = objectIndex;
	}

	public String getCollectionName() {
		return collectionName;
	}
	
	public Plugin getPlugin() {
		return this.plugin;
	}
	
    public boolean isLoaded() {
		return loaded;
	}
    
    public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}

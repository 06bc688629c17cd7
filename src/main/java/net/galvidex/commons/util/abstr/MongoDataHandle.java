/*
 * Abstract base for load, save and clear operations that report success as booleans, plus a loaded
 * flag that stays false until setLoaded changes it.
 */
package net.galvidex.commons.util.abstr;

public abstract class MongoDataHandle {

    private boolean isLoaded = false;

    public abstract boolean loadData();

    public abstract boolean saveData();

    public abstract boolean clearData();

    public void setLoaded(boolean loaded){
        isLoaded = loaded;
    }

    public boolean isLoaded(){
        return isLoaded;
    }
}

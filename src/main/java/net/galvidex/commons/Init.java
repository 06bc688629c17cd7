package net.galvidex.commons;

import net.galvidex.commons.command.Command_debug;
import net.galvidex.commons.command.Command_pool;
import net.galvidex.commons.handler.BoardHandler;
import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.listener.Listener_playerlistener;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.ItemDB;
import net.galvidex.commons.util.abstr.AbstractInit;

import org.bukkit.plugin.Plugin;

public class Init extends AbstractInit {

    private static Init instance;

    private CommonsConfiguration configuration;
    private ItemDB itemDatabase;

    /**
     * Init Class Constructor.
     * 
     * @param plugin
     */
    public Init(Plugin plugin) {
        super(plugin);
        // Stored first because Commons.onDisable reaches this object only through getInstance().
        instance = this;
        /* Initiate stuff I guess */
        initInstances();
        /* Register event listeners */
        registerEvents();
        /* Commands */
        registerCommands();
    }

    @Override
    public void initInstances() {
        /* Init Item Database. */
        itemDatabase = new ItemDB(Commons.getInstance());
        /* Init plugin configuration */
        configuration = new CommonsConfiguration();
        /* Init Handlers */
        initHandler(new MongoPoolDataHandler(), false);
        initHandler(new PlayerHandler(), true);
        initHandler(new BoardHandler(), true);
    }

    @Override
    public void registerEvents() {
        /* Register Event listeners here */
        registerListener(new Listener_playerlistener());
    }

    @Override
    public void registerCommands() {
        registerCommand(getCommandRegistrar(), "debug", new Command_debug());
        registerCommand(getCommandRegistrar(), "pooling", new Command_pool());
    }

    @Override
    public void unload() {
        // Each handler is unloaded on its own. A handler that throws is logged, and the remaining
        // handlers are still unloaded.
        for (Handler handler : getHandlerList()) {
            /* Try unloading the handler in case we need to entirely disable. */
            try {
                handler.unload();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Grab the Item Database.
     * 
     * @return ItemDB
     */
    public ItemDB getItemDatabase() {
        return itemDatabase;
    }

    /**
     * Get the static Init instance.
     * 
     * @return Init
     */
    public static Init getInstance() {
        return instance;
    }
}

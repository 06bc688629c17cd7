/*
 * Checked exception a permissions hook raises when its setup fails, carrying a message.
 */
package net.galvidex.commons.util.hook;

public class PermissionsHookSetupException extends Exception{
    public PermissionsHookSetupException(String cause){
        super(cause);
    }
    
}

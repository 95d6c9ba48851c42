package mww.cade.push;

import android.content.Context;

/**
 * Push data handler is used to handle the push data after it arrives at
 * the device.
 *
 */
public interface PushDataHandler {
    /**
     * Returns the key in the payload where the message can be found.
     */
    public String getMessageKey();
    
    /**
     * Returns the keys in the payload associated to have a distinct
     * identify of the data.
     */
    public String[] getExtraKeys();
    
    /**
     * The data is received and will be delivered to the implementation
     * to display or store the data.
     * 
     * @param message the message, or an empty string
     * @param extras the extras as alternating keys and values, or null
     */
    public void deliver(Context ctx, String message, String[] extras);
}

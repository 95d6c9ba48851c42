package mww.cade.push;

/**
 * Push registration lister will be notified for registration
 * lifecycle events.
 * 
 *
 */
public interface PushRegistrationListener {
    
    /**
     * Called if registration against the push service failed.
     */
    public void onRegistrationError(String message);
    
    /**
     * Called if registration against the push service was successfully.
     * 
     * @param id is the token received from the push service
     */
    public void onRegistered(String id);
}

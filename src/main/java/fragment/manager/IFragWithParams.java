package fragment.manager;

import android.os.Bundle;

/**
 * Without this interface, the controller only logs params and does not pass them on.
 */
public interface IFragWithParams {
    
    /**
     * Passes parameters to the fragment before it is shown
     * 
     * @param data
     *            including the params
     */
    public void putParams(Bundle data);
    
}

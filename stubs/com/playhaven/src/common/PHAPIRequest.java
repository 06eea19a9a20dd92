/* Stand-in for the PlayHaven SDK (com.playhaven.src): see stubs/standin. */
package com.playhaven.src.common;

import org.json.JSONObject;

public class PHAPIRequest {
    public interface Delegate {
        void requestSucceeded(PHAPIRequest request, JSONObject responseData);

        void requestFailed(PHAPIRequest request, Exception e);
    }
}

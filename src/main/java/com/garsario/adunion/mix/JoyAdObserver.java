/*
 * Abstract callback whose checkAdResult re-delivers an ad-support result to onAdSupport on the
 * thread of the Handler given to the constructor; subclasses supply onAdSupport.
 */
package com.garsario.adunion.mix;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.garsario.adunion.ads.JoyAdAdapter;

public abstract class JoyAdObserver {

    /**
     * handler the result callbacks are posted to
     */
    private final Handler handler;
    
    private final Activity adActivity;
    
    private final  String TAG = "JoyAdObserver";
    
    public JoyAdObserver(Activity adact, Handler handler) {
        this.adActivity = adact;
        this.handler = handler;
    }

    public abstract void onAdSupport(JoyAdAdapter.JoyAdType adType, boolean result);
    
    public void checkAdResult(final JoyAdAdapter.JoyAdType adType,
    		final boolean isSupport){	
    	// With a null handler the result is dropped after logging, and onAdSupport is never
    	// called.
    	if(handler != null){
			handler.post(new Runnable(){
				@Override
				public void run() {
					onAdSupport(adType,isSupport);
				}});
    	}else {
			Log.e(TAG, "Handle is null!");
		}
	}    

}

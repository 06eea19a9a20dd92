/*
 * Shared part of the banner and ad view stand-ins in stubs/ (not an SDK itself): a plain view in a
 * solid colour with the network's name, that logs when a loaded ad is made visible.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdFrame extends RelativeLayout {

    private final String mNetwork;
    private final String mKind;
    private String mId;
    private boolean mLoaded = false;

    public AdFrame(Context context, String network, String kind, String id, int color) {
        super(context);
        mNetwork = network;
        mKind = kind;
        mId = id;
        setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(network);
        label.setTextColor(Color.WHITE);
        addView(label);
    }

    protected void setAdId(String id) {
        mId = id;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Loads the ad: ok or fail runs later on the main looper. */
    protected void fetch(Runnable ok, Runnable fail) {
        StandIn.load(getContext(), () -> {
            mLoaded = true;
            if (isShown()) {
                StandIn.shows(this, mNetwork, mKind, mId);
            }
            ok.run();
        }, fail);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && mLoaded) {
            StandIn.shows(this, mNetwork, mKind, mId);
        }
    }
}

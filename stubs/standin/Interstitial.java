/*
 * Shared part of the interstitial stand-ins in stubs/ (not an SDK itself): loads when online, shows
 * what is loaded, and loads first what is shown before it is loaded.
 */
package standin;

import android.content.Context;

public class Interstitial {

    /** What the owning stand-in tells its SDK listener. */
    public interface Events {
        void loaded();

        void failed();

        void shown();
    }

    private final Object mOwner;
    private final Context mContext;
    private final String mNetwork;
    private final String mKind;
    private String mId;
    private Events mEvents;
    private boolean mLoaded = false;
    private boolean mShowWhenLoaded = false;

    public Interstitial(Object owner, Context context, String network, String kind, String id) {
        mOwner = owner;
        mContext = context;
        mNetwork = network;
        mKind = kind;
        mId = id;
    }

    public void setAdId(String id) {
        mId = id;
    }

    public void setEvents(Events events) {
        mEvents = events;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void load() {
        mLoaded = false;
        StandIn.load(mContext, () -> {
            mLoaded = true;
            if (mEvents != null) {
                mEvents.loaded();
            }
            if (mShowWhenLoaded) {
                show();
            }
        }, () -> {
            mShowWhenLoaded = false;
            if (mEvents != null) {
                mEvents.failed();
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            mShowWhenLoaded = true;
            load();
            return;
        }
        mLoaded = false;
        mShowWhenLoaded = false;
        StandIn.shows(mOwner, mNetwork, mKind, mId);
        if (mEvents != null) {
            StandIn.post(mEvents::shown);
        }
    }
}

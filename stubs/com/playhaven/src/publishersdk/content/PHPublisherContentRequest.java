/* Stand-in for the PlayHaven SDK (com.playhaven.src): see stubs/standin. */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;

import java.io.IOException;

import org.json.JSONObject;

import standin.StandIn;

public class PHPublisherContentRequest extends PHAPIRequest {
    public enum PHDismissType {
    }

    public interface ContentDelegate extends PHAPIRequest.Delegate {
        void willGetContent(PHPublisherContentRequest request);

        void willDisplayContent(PHPublisherContentRequest request, PHContent content);

        void didDisplayContent(PHPublisherContentRequest request, PHContent content);

        void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
    }

    private final Activity mActivity;
    private final String mPlacement;
    private Delegate mDelegate;

    public PHPublisherContentRequest(Activity activity, String placement) {
        mActivity = activity;
        mPlacement = placement;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Asks for the placement's content with PHConfig's token and shows it. */
    public void send() {
        StandIn.load(mActivity, () -> {
            StandIn.shows(this, "PlayHaven", "content", mPlacement);
            if (mDelegate != null) {
                // The response is made up from the placement and token, unlike PlayHaven, which
                // returns its server's JSON; willGetContent and willDisplayContent are never
                // called here.
                mDelegate.requestSucceeded(this, new JSONObject(java.util.Map.of("placement", mPlacement,
                        "token", String.valueOf(PHConfig.token))));
            }
            if (mDelegate instanceof ContentDelegate) {
                ((ContentDelegate) mDelegate).didDisplayContent(this, new PHContent());
            }
        }, () -> {
            if (mDelegate != null) {
                mDelegate.requestFailed(this, new IOException("no network"));
            }
        });
    }
}

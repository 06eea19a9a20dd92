/* Stand-in for Unity's player activity (com.unity3d.player): a plain full-screen view where the game would draw. */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's own activity, no UnityPlayer is created here, so pause, resume and input
        // reach no player.
        View player = new View(this);
        player.setBackgroundColor(Color.rgb(30, 30, 40));
        setContentView(player);
    }
}

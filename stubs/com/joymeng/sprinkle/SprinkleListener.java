/* Stand-in for the Sprinkle SDK (com.joymeng.sprinkle): see stubs/standin. */
package com.joymeng.sprinkle;

public interface SprinkleListener {
    void onInitAdResult(boolean isSuccess);

    void onRequestAdResult(boolean isSuccess);

    void onShowAdResult(boolean isSuccess);
}

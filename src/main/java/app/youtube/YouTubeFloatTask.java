/*
 * Runnable carrying a float that, when run, passes its bridge and value to one of three static
 * YouTubePlayerBridge calls picked by action.
 */
package app.youtube;

import io.channel.libs.youtube.player.YouTubePlayerBridge;

public final class YouTubeFloatTask implements Runnable {

    public final float value;
    public final YouTubePlayerBridge bridge;
    public final int action;

    public YouTubeFloatTask(final YouTubePlayerBridge bridge, final float value, final int action) {
        this.action = action;
        this.bridge = bridge;
        this.value = value;
    }

    @Override
    public final void run() {

        // Action 0 selects i, 1 selects c, and every other value, e.g. 5 or -1, selects k.
        switch (action) {

            case 0:

                YouTubePlayerBridge.i(bridge, value);

                break;

            case 1:

                YouTubePlayerBridge.c(bridge, value);

                break;

            default:

                YouTubePlayerBridge.k(bridge, value);

                break;
        }
    }
}

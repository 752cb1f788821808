/*
 * Runnable that, when run, passes its bridge to one of three static YouTubePlayerBridge calls
 * chosen by action: 0, 1, or any other value.
 */
package app.youtube;

import io.channel.libs.youtube.player.YouTubePlayerBridge;

public final class YouTubeActionTask implements Runnable {

    public final YouTubePlayerBridge bridge;
    public final int action;

    public YouTubeActionTask(final YouTubePlayerBridge bridge, final int action) {
        this.action = action;
        this.bridge = bridge;
    }

    @Override
    public final void run() {

        // Any action besides 0 and 1, including negatives, falls to the default call h.
        switch (action) {

            case 0:

                YouTubePlayerBridge.a(bridge);

                break;

            case 1:

                YouTubePlayerBridge.g(bridge);

                break;

            default:

                YouTubePlayerBridge.h(bridge);

                break;
        }
    }
}

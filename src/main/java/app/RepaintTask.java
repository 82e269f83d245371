/*
 * Timer task that makes its SplashCanvas repaint immediately on every tick.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private SplashCanvas owner;

    public RepaintTask(SplashCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.requestRepaint();
    }
}

/*
 * Timer task whose every run calls tick on the canvas it was given.
 */
package app;

final class TickTask extends java.util.TimerTask {
    
    private GameCanvas gameCanvas;
    
    TickTask(GameCanvas gc) {
        gameCanvas = gc;
    }
    
    public final void run() {
        gameCanvas.tick();
    }
}

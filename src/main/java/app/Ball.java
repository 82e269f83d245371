package app;

import javax.microedition.lcdui.Graphics;

/**
 * A matched ball falling from its cell while GameImages.animations play out. frame is shared by
 * the balls of one match: the board sets it to 0 for each match and every paint moves it on.
 * Once the frames are done the ball draws nothing.
 */
final class Ball {

    /** Paints that each animation frame stays on screen. */
    private static final int PAINTS_PER_FRAME = 4;

    public static int frame = 0;

    private int x;
    private int y;

    public Ball(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void paint(Graphics g) {
        int index = frame / PAINTS_PER_FRAME;
        if (index >= GameImages.animations.length) {
            return;
        }
        g.drawImage(GameImages.animations[index], x, y + frame * 2, Graphics.HCENTER | Graphics.VCENTER);
        frame++;
    }
}

package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The slingshot. Its ball rests centred on (cx, cy). A press near the ball starts the aim, a drag
 * pulls the ball back up to MAX_PULL px, and the release launches it the opposite way, faster the
 * further it was pulled. A launched ball moves on each paint and bounces off the side edges.
 */
final class BallLauncher {

    private static final int MAX_PULL = 100;

    /** Pixels of pull for each pixel a paint moves the launched ball: a full pull gives 12. */
    private static final int PULL_PER_SPEED = 8;

    public boolean launched = false;

    private BallBoardCanvas board;
    private GameCanvas game;
    private int screenWidth;
    private Image handle;
    private Image slingshot;
    private int cx;
    private int cy;

    private Random random = new Random();
    private Sprite sprite;
    private int ballType;
    private boolean aiming = false;
    private int pullX;
    private int pullY;
    private int speedX;
    private int speedY;

    public BallLauncher(BallBoardCanvas board, GameCanvas game, int screenWidth, int screenHeight,
            Image handle, Image slingshot, int cx, int cy) {
        this.board = board;
        this.game = game;
        this.screenWidth = screenWidth;
        this.handle = handle;
        this.slingshot = slingshot;
        this.cx = cx;
        this.cy = cy;
    }

    /** Loads the next ball: the power ball (type 5) with true, else a random type 0 to 4. */
    public final void prepareNextBall(boolean power) {
        if (power) {
            ballType = 5;
            sprite = new Sprite(GameImages.power);
        } else {
            ballType = random.nextInt(5);
            sprite = new Sprite(GameImages.throwObjects[ballType]);
        }
        reset();
    }

    public final int getBallType() {
        return ballType;
    }

    public final Sprite getSprite() {
        return sprite;
    }

    /** Puts the ball back on the slingshot, not launched. */
    public final void reset() {
        launched = false;
        aiming = false;
        pullX = 0;
        pullY = 0;
        placeBall();
    }

    private void placeBall() {
        sprite.setPosition(cx + pullX - sprite.getWidth() / 2, cy + pullY - sprite.getHeight() / 2);
    }

    public final void pointerPressed(int x, int y) {
        aiming = Math.abs(x - cx) <= sprite.getWidth() && Math.abs(y - cy) <= sprite.getHeight();
    }

    public final void pointerDragged(int x, int y) {
        if (!aiming) {
            return;
        }
        pullX = x - cx;
        pullY = y - cy;
        double length = Math.sqrt(pullX * pullX + pullY * pullY);
        if (length > MAX_PULL) {
            pullX = (int) (pullX * MAX_PULL / length);
            pullY = (int) (pullY * MAX_PULL / length);
        }
        placeBall();
    }

    /** Launches a ball pulled back (down) far enough to rise; any other aim returns to rest. */
    public final void pointerReleased(int x, int y) {
        if (!aiming) {
            return;
        }
        if (pullY < PULL_PER_SPEED) {
            reset();
            return;
        }
        aiming = false;
        speedX = -pullX / PULL_PER_SPEED;
        speedY = -pullY / PULL_PER_SPEED;
        launched = true;
        if (game.soundOn) {
            board.audio.playRelease(1);
        }
    }

    public final void paint(Graphics g) {
        if (launched) {
            sprite.move(speedX, speedY);
            if (sprite.getX() < 0 || sprite.getX() + sprite.getWidth() > screenWidth) {
                speedX = -speedX;
                sprite.setPosition(Math.max(0, Math.min(sprite.getX(), screenWidth - sprite.getWidth())), sprite.getY());
            }
        }
        g.drawImage(slingshot, cx, cy, Graphics.HCENTER | Graphics.TOP);
        if (!launched) {
            g.drawImage(handle, cx + pullX, cy + pullY, Graphics.HCENTER | Graphics.VCENTER);
        }
        sprite.paint(g);
    }
}

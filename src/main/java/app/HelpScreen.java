package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The help text in a ScrollTextBox over a dark background, with Back to the main menu. Keys
 * scroll the text, and so does a drag, through the box's up and down keys.
 */
public final class HelpScreen extends Canvas {

    private static final String TEXT = "HOW TO PLAY # "
            + "Balls roll along a path from the top of the board. Every few seconds the whole line "
            + "moves one step on and a new ball joins at the start of the path. # "
            + "Aim: touch the ball on the slingshot at the bottom and drag it back, away from where "
            + "it should fly. # "
            + "Shoot: let go. The further you pull, the faster the ball flies. It bounces off the "
            + "sides of the screen. # "
            + "Match: a ball that lands on the path joins it there and pushes the balls behind it "
            + "one step on. Three of a kind in a row are removed and the balls after them close "
            + "the gap. # "
            + "Score: a match removes three balls, even from a longer run, and gives 6 points. "
            + "Once you pass 100 points the path moves faster. # "
            + "Power ball: after six matches a power ball comes. It does not join the path: it "
            + "clears the whole line it lands on. # "
            + "Pause: tap the pause button at the bottom right. From the pause menu you can "
            + "resume, switch sound and vibration, or go back to the main menu. # "
            + "Game over: the game ends when the path is full or a ball lands on its last line. "
            + "Submit your score, play again or go back to the main menu. # "
            + "High scores: your scores are kept on this phone and can be sent to the global "
            + "table. Choose Local, Global or Both when you submit. Names take letters and "
            + "digits only. # "
            + "Easy and Hard: the two levels keep their own tables. # "
            + "Keys: up and down move the highlight in the menus and scroll this text. You can "
            + "also drag the text up and down.";

    /** Pixels of drag for one scroll step, the box's own step. */
    private static final int DRAG_STEP = 25;

    private GameCanvas game;
    private ScrollTextBox textBox;
    private Menu backMenu = new Menu();
    private int lastY;

    public HelpScreen(GameCanvas game, StartMidlet midlet) {
        setFullScreenMode(true);
        this.game = game;
        int backSize = GameImages.back.getHeight();
        textBox = new ScrollTextBox(TEXT, getWidth(), getHeight() - backSize);
        backMenu.addItem("back", 0, GameImages.back, GameImages.back2, getWidth() - backSize / 2,
                getHeight() - backSize / 2);
        backMenu.build();
    }

    /** Brings the text back to its top. */
    public final void reset() {
        textBox.setText(TEXT);
    }

    protected final void paint(Graphics g) {
        g.setColor(0x00202020);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Back first: the text box leaves the clip at its own height.
        backMenu.draw(g);
        textBox.paintText(g);
    }

    protected final void keyPressed(int key) {
        textBox.handleKey(key);
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        lastY = y;
        backMenu.setPointer(x, y);
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        backMenu.clearSelection();
        // A drag up brings the text below into view, as the down key does.
        while (lastY - y >= DRAG_STEP) {
            textBox.handleKey(-2);
            lastY -= DRAG_STEP;
        }
        while (y - lastY >= DRAG_STEP) {
            textBox.handleKey(-1);
            lastY += DRAG_STEP;
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        if (backMenu.getSelected().equals("back")) {
            game.showScreen(game);
        }
        backMenu.resetPointer();
        repaint();
    }
}

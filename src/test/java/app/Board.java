package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * A game as a player plays it, through the host: chosen from the menus, shot at by dragging back
 * from the slingshot's ball. The board's own timer is held while a test lays out the path, so
 * that the paints the test makes are the only ones that move the game on.
 */
final class Board {

    static final int EASY_Y = 140;
    static final int HARD_Y = 260;

    final BallBoardCanvas canvas;

    private Board(BallBoardCanvas canvas) {
        this.canvas = canvas;
    }

    /** Play, then Easy (EASY_Y) or Hard (HARD_Y), then the board with its timer held. */
    static Board play(int difficultyY) throws Exception {
        Host.start();
        Host.tap(180, 220);
        Host.tap(180, difficultyY);
        Host.waitFor(BallBoardCanvas.class);
        Host.sync();
        Board board = new Board((BallBoardCanvas) Host.current());
        Host.call(board.canvas, "stopTimer");
        return board;
    }

    int state() throws Exception {
        return Host.intField(canvas, "state");
    }

    int score() throws Exception {
        return Host.intField(canvas, "score");
    }

    /** The type (1 to 5) of the ball at each path step, 0 for none. */
    int[] path() throws Exception {
        int[][] grid = (int[][]) Host.field(canvas, "grid");
        int[] pathX = (int[]) Host.field(canvas, "pathX");
        int[] pathY = (int[]) Host.field(canvas, "pathY");
        int[] types = new int[pathX.length];
        for (int i = 0; i < pathX.length; i++) {
            types[i] = grid[pathX[i]][pathY[i]] == 0 ? 0 : (grid[pathX[i]][pathY[i]] - 1) / 6 + 1;
        }
        return types;
    }

    /** Lays balls of these types (1 to 5, 0 for none) along the path from its start. */
    void layPath(int... types) throws Exception {
        int[][] grid = (int[][]) Host.field(canvas, "grid");
        int[] pathX = (int[]) Host.field(canvas, "pathX");
        int[] pathY = (int[]) Host.field(canvas, "pathY");
        TiledLayer layer = (TiledLayer) Host.field(canvas, "board");
        int balls = 0;
        for (int i = 0; i < pathX.length; i++) {
            int type = i < types.length ? types[i] : 0;
            grid[pathX[i]][pathY[i]] = type == 0 ? 0 : (type - 1) * 6 + 1;
            layer.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
            balls += type == 0 ? 0 : 1;
        }
        Host.setField(canvas, "objectCounter", balls);
    }

    /** The loaded ball's type as the path counts it: 1 to 5, or 6 for the power ball. */
    int loaded() throws Exception {
        return ((BallLauncher) Host.field(canvas, "launcher")).getBallType() + 1;
    }

    /** Drags the loaded ball back by (pullX, pullY), lets go, and paints until it has landed. */
    void shoot(int pullX, int pullY) throws Exception {
        BallLauncher launcher = (BallLauncher) Host.field(canvas, "launcher");
        Host.drag(180, 540, 180 + pullX, 540 + pullY);
        assertEquals("launched", true, launcher.launched);
        for (int i = 0; i < 300 && launcher.launched; i++) {
            Host.paint();
        }
    }

    /** Straight up into path step 4 (index 3), between two balls of the loaded type: a match. */
    void match() throws Exception {
        int type = loaded();
        int other = type % 5 + 1;
        layPath(other, other, type, type, other);
        int before = score();
        shoot(0, 80);
        assertEquals(before + 6, score());
    }

    /** Presses a key, which moves the path one step, until the game is over. */
    void fillPath() throws Exception {
        for (int i = 0; i < 60 && state() != 3; i++) {
            Host.key(-1);
        }
        assertEquals(3, state());
    }
}

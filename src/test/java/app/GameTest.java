/*
 * Drives whole games through Board and Host and checks what a player would see: the path colour
 * and its balls, the timer's advance, where a shot lands, scores, the power ball, both ways a game
 * ends, and the pause and game-over menus. Each test starts from the main menu with the board's
 * timer held. It reads state, score and the path through the canvas's private fields.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** Hard and Easy games: the path, the slingshot, matches, the power ball, the end, the menus. */
public class GameTest {

    /**
     * Expected colours of the pixel at (180, 300) on each level's board, and of the corner pixel
     * once the game is over.
     */
    private static final int PATH_EASY = 0xC2B280;
    private static final int PATH_HARD = 0x8C7853;
    private static final int GAME_OVER = 0x4F2222;

    @Test
    public void hardGameAdvancesOnItsTimerAndAShotJoinsThePath() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        assertEquals(PATH_HARD, Host.pixel(Host.paint(), 180, 300));
        // A new game seeds the first five steps, leaving step six empty.
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 0}, mask(board.path(), 6));

        // The board's own timer: one step along the path every 500 frames of 10 ms.
        Host.call(board.canvas, "startTimer");
        // Waits up to 300 times 50 ms for a timer step to fill step six.
        for (int i = 0; i < 300 && board.path()[5] == 0; i++) {
            Thread.sleep(50);
        }
        Host.call(board.canvas, "stopTimer");
        // Lets a tick that is already running finish before the path is read.
        Thread.sleep(50);
        assertEquals(1, mask(board.path(), 6)[5]);

        int type = board.loaded();
        // other is never the loaded type: type % 5 + 1 maps 1 to 2, and so on up to 5 to 1.
        int other = type % 5 + 1;
        board.layPath(other, other, other, other, other);
        // A pull of 80 straight down gives 10 px up per paint. The ball lands at index 3 and
        // pushes the two balls after it one step on.
        board.shoot(0, 80);
        assertArrayEquals(new int[] {other, other, other, type, other, other, 0}, java.util.Arrays.copyOf(board.path(), 7));
        // No run of three forms, so nothing scores.
        assertEquals(0, board.score());
    }

    @Test
    public void threeInARowAreRemovedAndScoredAndSixMatchesBringThePowerBall() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        board.match();
        int other = board.path()[0];
        // other, other, type, the shot type, type: three of type at indexes 2 to 4 go, and the
        // fifth ball closes the gap.
        assertArrayEquals(new int[] {other, other, other, 0, 0, 0}, java.util.Arrays.copyOf(board.path(), 6));
        assertEquals(3, ((Ball[]) Host.field(board.canvas, "fallingBalls")).length);

        for (int i = 1; i < 6; i++) {
            assertTrue(board.loaded() <= 5);
            board.match();
        }
        // Six matches at 6 points each.
        assertEquals(36, board.score());
        assertEquals("the power ball", 6, board.loaded());

        // It clears the whole line it lands on: the top line's seven balls, 28 points.
        board.layPath(1, 2, 3, 4, 5, 1, 2, 3, 4);
        board.shoot(0, 80);
        assertEquals(36 + 28, board.score());
        // The two balls after the cleared line, types 3 and 4, close up to the start.
        assertArrayEquals(new int[] {3, 4, 0}, java.util.Arrays.copyOf(board.path(), 3));
    }

    @Test
    public void theGameEndsWhenThePathIsFull() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        board.fillPath();
        assertEquals(GAME_OVER, Host.pixel(Host.paint(), 5, 5));
    }

    @Test
    public void theGameEndsWhenABallLandsOnTheLastLine() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        int[] path = new int[41];
        // A single ball, of a type unlike the loaded one, at index 39.
        path[39] = board.loaded() % 5 + 1;
        board.layPath(path);
        // Up and to the right, into the last line's right-hand cell.
        board.shoot(-80, 24);
        // State 3 is the one fillPath waits for, the game over.
        assertEquals(3, board.state());
    }

    @Test
    public void easyGameDrawsTheEasyPath() throws Exception {
        Board board = Board.play(Board.EASY_Y);
        assertEquals(PATH_EASY, Host.pixel(Host.paint(), 180, 300));
        board.match();
    }

    @Test
    public void pauseMenuResumesTogglesAndLeaves() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        Host.tap(330, 610);
        assertEquals(2, board.state());
        // Turns sound off, then vibration off.
        Host.tap(80, 200);
        Host.tap(280, 200);
        assertFalse(Host.menu.soundOn);
        assertFalse(Host.menu.vibrationOn);
        assertEquals(0x1F2F50, Host.pixel(Host.paint(), 80, 200));
        Host.tap(180, 100);
        assertEquals(1, board.state());

        Host.tap(330, 610);
        // Leaves for the main menu, whose sound button shows the same off colour. Both are then
        // switched back on, which leaves them on for later tests.
        Host.tap(180, 300);
        Host.waitFor(GameCanvas.class);
        assertEquals("the main menu's sound follows", 0x1F2F50, Host.pixel(Host.paint(), 50, 80));
        Host.tap(50, 80);
        Host.tap(50, 135);
        assertTrue(Host.menu.soundOn && Host.menu.vibrationOn);
    }

    @Test
    public void gameOverMenuRefusesAZeroScoreReplaysAndLeaves() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        board.fillPath();
        // Submit with a score of 0 brings an alert, and dismissing it returns to the board.
        Host.tap(180, 315);
        Host.waitFor(javax.microedition.lcdui.Alert.class);
        assertEquals("0 score can't be submitted.", ((javax.microedition.lcdui.Alert) Host.current()).getString());
        Host.dismiss();
        Host.waitFor(BallBoardCanvas.class);

        // Play again starts a fresh path of five balls.
        Host.tap(180, 365);
        assertEquals(1, board.state());
        assertEquals(5, count(board.path()));

        board.fillPath();
        Host.tap(180, 415);
        Host.waitFor(GameCanvas.class);
    }

    @Test
    public void aPointOnATilesLeftOrTopEdgeBelongsToThatTile() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        java.lang.reflect.Method columnAt = BallBoardCanvas.class.getDeclaredMethod("columnAt", int.class);
        java.lang.reflect.Method rowAt = BallBoardCanvas.class.getDeclaredMethod("rowAt", int.class);
        columnAt.setAccessible(true);
        rowAt.setAccessible(true);
        int bx = Host.intField(board.canvas, "bx");
        // A point on column 3's left edge, bx plus three tile widths, is column 3, not 2.
        assertEquals(3, columnAt.invoke(board.canvas, bx + 3 * GameImages.tileWidth));
        assertEquals(2, rowAt.invoke(board.canvas, 5 + 2 * GameImages.tileHeight));
    }

    private static int[] mask(int[] path, int length) {
        // 1 where a step holds a ball, 0 where it is empty.
        int[] occupied = new int[length];
        for (int i = 0; i < length; i++) {
            occupied[i] = path[i] == 0 ? 0 : 1;
        }
        return occupied;
    }

    private static int count(int[] path) {
        return java.util.Arrays.stream(mask(path, path.length)).sum();
    }
}

package app;

/**
 * Timer tick for BallBoardCanvas, every 10 ms while the board is shown.
 */
final class GameTimerTask extends java.util.TimerTask {

    private BallBoardCanvas board;

    GameTimerTask(BallBoardCanvas board) {
        this.board = board;
    }

    public final void run() {
        board.refresh();
    }
}

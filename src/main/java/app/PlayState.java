package app;

/**
 * Play-wide flags. While hidePath is set the board does not draw its path art.
 */
final class PlayState {

    public static boolean hidePath = false;
}

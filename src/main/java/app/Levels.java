package app;

/**
 * The path the balls follow, for the 360 x 640 screen: 7 tiles across, 10 lines down, or 9 in
 * panel mode. Each layout is indexed [y][x] and holds the step numbers 1 to its path length once
 * each, along neighbouring cells, with 0 elsewhere. Step 1 lies on line 0, where initBoard seeds
 * it, and the last two steps lie on the last line.
 */
final class Levels {

    public static int pathLength = 41;

    public static int panelPathLength = 34;

    public static int[][] defaultLayout = {
        {  1,  2,  3,  4,  5,  6,  7 },
        {  0,  0,  0,  0,  0,  0,  8 },
        { 15, 14, 13, 12, 11, 10,  9 },
        { 16,  0,  0,  0,  0,  0,  0 },
        { 17, 18, 19, 20, 21, 22, 23 },
        {  0,  0,  0,  0,  0,  0, 24 },
        { 31, 30, 29, 28, 27, 26, 25 },
        { 32,  0,  0,  0,  0,  0,  0 },
        { 33, 34, 35, 36, 37, 38, 39 },
        {  0,  0,  0,  0,  0, 41, 40 } };

    public static int[][] panelLayout = {
        {  1,  2,  3,  4,  5,  6,  7 },
        {  0,  0,  0,  0,  0,  0,  8 },
        { 15, 14, 13, 12, 11, 10,  9 },
        { 16,  0,  0,  0,  0,  0,  0 },
        { 17, 18, 19, 20, 21, 22, 23 },
        {  0,  0,  0,  0,  0,  0, 24 },
        { 31, 30, 29, 28, 27, 26, 25 },
        { 32,  0,  0,  0,  0,  0,  0 },
        { 33, 34,  0,  0,  0,  0,  0 } };
}

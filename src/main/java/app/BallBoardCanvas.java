/*
 * Runs one round of a ball-shooting puzzle on a full-screen MIDP Canvas. Balls march along a path
 * laid out on a TiledLayer grid, and the player launches balls into the path to make runs of
 * three. While playing, each call to paint steps the animation and drop counters, lets advanceRow
 * shift the path, draws the scene and calls checkCollision. checkCollision inserts the landed
 * ball, and removeMatch, clearRow and refreshCells then remove balls and close the gaps. grid
 * holds the same values as the TiledLayer's cells, and pathX/pathY list the path from entry to
 * end; restartGame must run before the first frame of play, because the constructor leaves grid
 * and the path arrays unset. state selects play, pause menu or game over, and pointer events
 * switch between them and start or stop the timer.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.DeviceUtil;

public final class BallBoardCanvas extends Canvas  {
	/**
	 * Distance above the bottom edge where the menu states put panelY; the right panel's press
	 * band lies just above panelY.
	 */
	private static final int PANEL_HEIGHT = 10;

	// the display's width and height
	private int screenWidth;
	private int screenHeight;
	private TiledLayer board;
	/**
	 * Indexed grid[x][y]: the first index runs across the screen (columnCount entries) and the second
	 * runs down it (rowCount entries), the same order as TiledLayer.setCell(col, row). levelLayout
	 * is indexed the other way round, [y][x].
	 */
	private int[][] grid;
	private int columnCount;
	private int rowCount;

	/** This timer controls the animation. */
	private java.util.Timer timer;
	/**
	 * Frames painted since the last animation step; at 50 paint resets it and calls
	 * updateCellValues.
	 */
	private int tCount = 0;
	// Clock counter for moving blocks
	private int dropTimer = 1;
	/**
	 * Raised by each path advance and each landed ball, and lowered by every removal; advanceRow
	 * ends the game once it has reached Levels.pathLength - 1.
	 */
	private int objectCounter = 0;
	
	/**
	 * Counts three-ball removals made by removeMatch; at 6 checkCollision clears it and passes
	 * true to prepareNextBall.
	 */
	private int throwCount = 0;

	private java.util.Random random;
	
	private StartMidlet midlet;
	
	private int[][] levelLayout;

	/**
	 * Left pixel of the board, centring columnCount tiles on screen; it is negative when an extra
	 * column makes the board wider than the screen.
	 */
	private int bx;

	private BallLauncher launcher;
	private Ball[] fallingBalls;
	private int bottomMargin = 100;
	/**
	 * Launcher origin: cx is the horizontal centre and cy sits bottomMargin pixels above the
	 * bottom edge.
	 */
	private int cy;
	private int topMargin = 5;
	private int cx;
	/**
	 * Frames between path advances: 500 after restartGame, lowered to 400 by paint once the score
	 * passes 100.
	 */
	private int dropInterval = 500;
	private int score;
	/**
	 * Last press position during play; -10 puts it off screen, so no pause highlight shows between
	 * presses.
	 */
	private int px = -10;
	private int py = -10;
	/**
	 * Cells to remove, as "x,y" strings; clearRow and removeMatch both reuse it and empty it
	 * first.
	 */
	private Vector matchCells = new Vector();
	/**
	 * 1 is play, 2 the pause menu, 3 game over; paint, the pointer handlers and keyPressed all
	 * branch on it.
	 */
	private int state = 0;
	/**
	 * Set by paint when the press lies on the pause button and acted on only in pointerReleased.
	 */
	private boolean pauseRequested = false; 
	SoundPlayer audio;
	private int panelY = 0;
	private Vector pathCells = null;
	/**
	 * pathX[i] and pathY[i] are the cell of path step i + 1; index 0 is the entry where new balls
	 * appear.
	 */
	private int[] pathX;
	private int[] pathY;
	private GameCanvas game;
	/** "easy" or "hard": picks the path art and the score tables. */
	private String difficulty;

	public BallBoardCanvas(StartMidlet midlet, GameCanvas game, String difficulty) {
		super();
		
		setFullScreenMode(true);
		this.midlet = midlet;
		this.game = game;
		this.difficulty = difficulty;
		screenWidth = getWidth();
		screenHeight = getHeight();

		audio = new SoundPlayer(game);

    	// Levels.pathLength is static, so switching it to the panel length here affects every
    	// later use of the path.
    	if(DeviceUtil.hasPanels()){
    		topMargin = 50;
    		Levels.pathLength = Levels.panelPathLength;
    	}else{
    		topMargin = 5;
    	}
    	
    	// One row is taken off after the division. For example, height 320 with margins 100 and 5
    	// and tile height 20 gives 215 / 20 = 10, then 9 rows.
    	rowCount = (screenHeight-bottomMargin-topMargin)/GameImages.tileHeight;
    	rowCount = rowCount-1;
    	System.out.println("Hard Mode Max Column "+rowCount);
    	
      	// For example, width 240 and tile width 22 give 10 columns with 20 pixels left; 20 is more
      	// than 16, so there are 11 columns and the board is wider than the screen.
      	columnCount = screenWidth/GameImages.tileWidth;
    	int remainingWidth = screenWidth%GameImages.tileWidth;
    	// If the remainder of empty width is more than 75% of the tile width, add an extra column.
    	if (remainingWidth > (GameImages.tileWidth*3/4)) {
    		columnCount++;
		}
    	
    	System.out.println("Hard Total  Row    "+columnCount);
    	System.out.println("Hard Total  col    "+rowCount);
    	
		cx = screenWidth/2;
		cy = screenHeight-bottomMargin;

		int rectWidth = (columnCount * GameImages.tileWidth);
		// With 11 tiles of 22 pixels (242) on a 240-pixel screen, bx = 120 - 121 = -1.
		bx = ((screenWidth/2) - (rectWidth/2));

		if(board != null){
			board = null;
		}

		// The tile image is cut into 30 equal tiles, matching cell values 1..30: five ball types
		// with six frames each.
		board = new TiledLayer(columnCount, rowCount, GameImages.mummies, GameImages.mummies.getWidth()/30, GameImages.mummies.getHeight());
		
		if(launcher != null){
			launcher = null;
		}
		
		launcher = new BallLauncher(this, game, screenWidth, screenHeight, GameImages.handle, GameImages.slingshot, cx, cy);
		state = 1;	
	}
	
	/**
	 * Initialize the board with starting values
	 */
	private void initBoard() {
		// A fresh array on each call, so any balls from a previous round are dropped here.
		grid = new int[columnCount][rowCount];

		for (int i1 = 0; i1 < columnCount; i1++) {
			for (int i2 = 0; i2 < rowCount; i2++) {
				grid[i1][i2] = 0;
				board.setCell(i1, i2, grid[i1][i2]);
			}
		}
		

    	if(DeviceUtil.hasPanels()){
    		levelLayout = Levels.panelLayout;
    	}else{
    		levelLayout = Levels.defaultLayout;
    	}
    	
		for (int i1 = 0; i1 < columnCount; i1++) {
			for (int i2 = 0; i2 < rowCount; i2++) {
				// levelLayout is read [y][x]; only the top line (y 0) is seeded, and only where
				// the layout holds step 1.
				if (i2 == 0 && levelLayout[i2][i1] == 1) {
					grid[i1][i2] = toCellValue(randomBallType());
				} else {
					grid[i1][i2] = 0;
				}
			}
		}

		// The board was zeroed in the first loop, so only occupied cells need writing.
		for (int r = 0; r < columnCount; r++) {
			for (int c = 0; c < rowCount; c++) {
				if (grid[r][c] != 0) {
					board.setCell(r, c, grid[r][c]);
				}
			}
		}

		board.setPosition(bx, topMargin);
	}
	
	public final void restartGame(){
		// Dropping the falling balls stops paint from drawing the previous round's explosion.
		if(fallingBalls != null && fallingBalls.length > 0){
			for(int i = 0; i < fallingBalls.length; i++){
				fallingBalls[i] = null;
			}
		}
		fallingBalls = null;
		throwCount = 0;
		
		pauseRequested = false;
		// Shows the path artwork again even if it was hidden before.
		PlayState.hidePath = false;
		
		// create board with default settings
		initBoard();
		// initBoard has just chosen levelLayout. buildPath reads it to fill pathX/pathY, and
		// advanceRow needs both arrays and a zeroed objectCounter. The four advances at the end
		// leave four balls on the path.
		objectCounter = 0;
		dropTimer = 0;
		dropInterval = 500;
		// build array list of path
		buildPath();
		state = 1;
		
		launcher.prepareNextBall(false);
		
		game.gameMenu.updateToggles();
		
		// The score is reset here; dropInterval was already set back to 500 above, undoing the
		// speed-up from paint.
		score = 0;
		px = -10;
		py = -10;
		
		// Advance the path a few steps
		advanceRow();
		advanceRow();
		advanceRow();
		advanceRow();
	}

	/**
	 * Maps a ball type to the first frame of its six tiles: 1 gives 1, 2 gives 7, 5 gives 25; 0
	 * stays 0, an empty cell.
	 */
	private static int toCellValue(int i) {
		if (i == 0)
			return 0;
		else
			return (i - 1) * 6 + 1;
	}

	private int randomBallType() {
		if (random == null) {
			random = new java.util.Random();
		}

		// ball type between 1 and 5
		int randomizedNo;

		// nextInt(5) returns 0..4, and 0 is turned into 5, so the result is 1..5 with each value
		// equally likely.
		randomizedNo = random.nextInt(5);
		if (randomizedNo == 0)
			randomizedNo = 5;
       System.out.println("Random no"+randomizedNo);
		return randomizedNo;
	}

	protected final void paint(Graphics g) {
		
		// On that platform a width above 400 means landscape; only the notice is drawn and the
		// game does not advance.
		if((getWidth() > 400) && (DeviceUtil.platformId().equals("J205"))){
			g.setColor(0x0);
			g.fillRect(0, 0, getWidth(), getHeight());
			
			g.setColor(0xFFFFFF);
			Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(f);
			g.drawString("Landscape view ", getWidth()/2 - f.stringWidth("Landscape view ")/2, getHeight()/2-40, Graphics.TOP|Graphics.LEFT);
			g.drawString(" is not supported.", getWidth()/2 - f.stringWidth(" is not supported.")/2, getHeight()/2-20, Graphics.TOP|Graphics.LEFT);
			g.drawString("Please switch back", getWidth()/2 - f.stringWidth("Please switch back")/2, getHeight()/2+20, Graphics.TOP|Graphics.LEFT);
			g.drawString("to Portrait view.", getWidth()/2 - f.stringWidth("to Portrait view.")/2, getHeight()/2+40, Graphics.TOP|Graphics.LEFT);
			return;
		}
		
		if(state == 1){
			
			// Both counters advance once per painted frame, so pauses in repainting also pause the
			// animation and the path.
			tCount++;
			dropTimer++;
			
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);

			if(GameImages.background != null) {
				g.drawImage(GameImages.background, screenWidth/2, screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);
			}

			if(!PlayState.hidePath){
				g.drawImage(difficulty.equals("easy") ? GameImages.pathEasy : GameImages.pathHard, screenWidth/2, 0,  Graphics.TOP|Graphics.HCENTER);
			}
			
			board.paint(g);

		    // tCount counts frames between cell animation updates
		    if ( tCount >= 50) {
				tCount = 0;
				updateCellValues();
			}

		    // Advance the path when the drop timer expires
		    if ( dropTimer >= dropInterval ) {
				dropTimer = 0;
				// dropTimer is reset even while a ball is in flight, so that advance is skipped,
				// not delayed until the ball lands.
				if(!launcher.launched){
					advanceRow();
				}
		    }
		    
		    g.setFont(Config.fontLarge);
		    g.setColor(0x000000);
		    
		    g.drawString(score+"",screenWidth/2, screenHeight-Config.fontLarge.getHeight(), Graphics.TOP|Graphics.HCENTER);
			// The press point is tested against the pause button's box in the bottom-right corner;
			// the press itself only marks the request.
			if(px > (screenWidth - GameImages.pauseSelect.getWidth()) && px < screenWidth && py > (screenHeight - GameImages.pauseSelect.getHeight()) && py < screenHeight){
				pauseRequested = true;
				g.drawImage(GameImages.pauseSelect, screenWidth - GameImages.pauseSelect.getWidth(), screenHeight - GameImages.pauseSelect.getHeight(), Graphics.TOP|Graphics.LEFT);
			}else{
				g.drawImage(GameImages.pause, screenWidth - GameImages.pauseSelect.getWidth(), screenHeight - GameImages.pauseSelect.getHeight(), Graphics.TOP|Graphics.LEFT);
			}
			
			launcher.paint(g);
			
			// Once set, the faster interval stays until restartGame.
			if(score > 100){
				dropInterval = 400;
			}
			
			if(fallingBalls != null && fallingBalls.length > 0){
				for(int i = 0; i < fallingBalls.length; i++){
					fallingBalls[i].paint(g);
				}
			}
			
			// Runs once per frame after drawing, so a launched ball is tested at each painted
			// position.
			checkCollision();

		}else if(state == 2){
			// The menu states set panelY so the right panel is drawn just above the bottom edge.
			panelY = getHeight()-PANEL_HEIGHT;

			game.gameMenu.paintPause(g);
			
		}else if(state == 3){
			panelY = getHeight()-PANEL_HEIGHT;

			game.gameMenu.paintGameOver(g, score+"");
		}
		
    	// The right panel is drawn only outside play, and pointerPressed accepts presses on it
    	// only then.
    	if(DeviceUtil.hasPanels()){
    		DeviceUtil.layoutPanels(getWidth(), getHeight(), 0, panelY);
    		GameCanvas.clampPanel();

    		DeviceUtil.drawLeftPanel(g);
    		if(state != 1)
    			DeviceUtil.drawRightPanel(g);	
    	}
	}

	/**
	 * Build the list of path cells in the order given by the level layout.
	 */
	
	private void buildPath(){
		if(pathCells == null){
			pathCells = new Vector();
		}else{
			pathCells.removeAllElements();
		}
		
		System.out.println("Row "+columnCount);
		System.out.println("col "+rowCount);

		System.out.println("levelArray.length "+levelLayout.length);
		System.out.println("levelArray[0].length"+levelLayout[0].length);

		
		// Cells are collected in order of their step number 1..pathLength, so index 0 is the entry
		// where new balls appear. advanceRow and checkCollision index pathX up to
		// Levels.pathLength - 1. Every step number must therefore appear exactly once in the
		// layout, and the layout must be at least rowCount by columnCount.
		for(int i1 =1; i1<= Levels.pathLength; i1++){
			for(int i2 = 0; i2<rowCount; i2++){
				for(int i3 = 0; i3<columnCount; i3++){
					if(levelLayout[i2][i3] == i1){
						// Each cell is stored as an "x,y" string and split back below into pathX
						// (x) and pathY (y).
						pathCells.addElement(i3+","+i2);
					}
				}
		 	}
		 }
		
		System.out.println("vPath>>11111"+pathCells);
		System.out.println("vPath>>size"+pathCells.size());

		// The arrays have one entry per found cell, which equals Levels.pathLength only when each
		// step number appears exactly once.
		pathX = new int[pathCells.size()];
		pathY = new int[pathCells.size()];
		
		for(int i1 = 0; i1 < pathCells.size(); i1++){
			String str = pathCells.elementAt(i1).toString();
			// The text before the comma is x and the text after it is y.
			pathX[i1] = Integer.parseInt(str.substring(0, str.indexOf(",")));
			pathY[i1] = Integer.parseInt(str.substring(str.indexOf(",")+1, str.length()));
		}

		System.out.println("pathX"+pathX.length);
		System.out.println("pathY"+pathY.length);

	}

	/**
	 * Move every ball one step along the path and put a random ball at the start.
	 */
	private synchronized void advanceRow() {
		

		System.out.println("pathLength>> "+Levels.pathLength);
		System.out.println("object counter "+objectCounter);

		// For example, with pathLength 10 the counter can climb to 9; the call that finds it at 9
		// ends the game instead of moving.
		if (objectCounter <  (Levels.pathLength - 1)) {
			objectCounter++;

			// Removals can leave the counter at zero or below, so after the increment the shift is
			// skipped while it is not positive.
			if (objectCounter > 0) {

				for(int i1 = Levels.pathLength-1; i1>0; i1--){

					// The loop walks from the end back so each value is copied before it is
					// overwritten; each ball moves one step, reset to its first frame, and the
					// ball on the last step drops off the path.
					grid[pathX[i1]][pathY[i1]] = toCellValue(typeOfValue(grid[pathX[i1-1]][pathY[i1-1]]));
					board.setCell(pathX[i1], pathY[i1], grid[pathX[i1]][pathY[i1]]);
				}
				// Add random ball type of first cell
				int value = toCellValue(randomBallType());
				// The entry cell always receives a new random ball after the shift.
				grid[pathX[0]][pathY[0]] = value;
				board.setCell(pathX[0], pathY[0], value);
			}
		} else {
			gameOver();
		}

		updateCellValues();
	}

	private void gameOver(){
		// The board and path are rebuilt from the layout, and the phone vibrates whatever the
		// vibration setting is.
		initBoard();
		buildPath();
		state = 3;
		game.vibrate(400);
	}
	
	//check collision of sprite & refresh whole row of cell for new path
	private synchronized void checkCollision(){
		
		if(launcher.launched){
			// check for collision with the board
			if (launcher.getSprite().collidesWith(board, true)) {
				
				if(game.soundOn){
					audio.playAdd(1);
				}

				if(game.vibrationOn){
					game.vibrate(200);
				}

				// get the xy co-ordinates of the upper left hand corner
				// of the sprite
				int col =  launcher.getSprite().getX();
				int row =  launcher.getSprite().getY();

				System.out.println("col XX  " + col);
				System.out.println("col YY  " + row);

				
				// The sample point is moved 4 pixels up before it is mapped to a cell.
				row = row-4;

				col = columnAt(col);
				row = rowAt(row);
				
				System.out.println("Row Index  " + col);
				System.out.println("Col Index  " + row);

				
				// Find temp path is allow to go for sprite collision
				boolean isPathFound = false;
				int tempIndex = -1;

				// First an exact path cell is looked for, then a path cell to the right, left,
				// above or below; in the second loop the lowest path index with any such neighbour
				// wins.
				search:
					{
					
					for (int i1 = 0; i1 < pathX.length; i1++) {
						if(col == pathX[i1] && row == pathY[i1]){
							isPathFound = true;
							tempIndex = i1;
							col = pathX[i1];
							row = pathY[i1];
							System.out.println("c 111111111111111");
							break search;
						}
					}

					// check next path position
					for (int i1 = 0; i1 < pathX.length; i1++) {
						if((col < columnCount) && (col+1) == pathX[i1] && row == pathY[i1]){
							isPathFound = true;
							tempIndex = i1;
							col = pathX[i1];
							row = pathY[i1];
							System.out.println("c 2222222222222222");
							break search;
							 				
						}else if((col > 0) && ((col-1) == pathX[i1] && row == pathY[i1])){
							isPathFound = true;
							tempIndex = i1;
							col = pathX[i1];
							row = pathY[i1];
							System.out.println("c 33333333333333");
							break search;

						}else if((row > 0) && (col == pathX[i1] &&(row-1) == pathY[i1])){
							isPathFound = true;
							tempIndex = i1;
							col = pathX[i1];
							row = pathY[i1];
							System.out.println("c 44444444444444444");
							break search;

						}else if((row < rowCount) && (col == pathX[i1] &&(row+1) == pathY[i1])){
							isPathFound = true;
							tempIndex = i1;
							col = pathX[i1];
							row = pathY[i1];
							System.out.println("c 55555555555555555");
							break search;

						}
					}
				}
				
				// update array on basis of path collision
				if ((isPathFound == true) && (launcher.getBallType() != 5)) {

					objectCounter++;

					System.out.println("Temp Index of Array : " + tempIndex);
					System.out.println("Ball Type: " + launcher.getBallType());
					System.out.println("Array Value Type: " + valueOfType(launcher.getBallType()));

					// An empty target cell is simply filled: nothing shifts and no match is
					// checked.
					if(grid[col][row] == 0){
						grid[col][row] = valueOfType(launcher.getBallType());
						board.setCell(col, row, grid[col][row]);
					}else{
						// Insertion: for example, with tempIndex 3 and pathLength 10, steps 9..4
						// take the types from 8..3, step 3 gets the launched ball, and the old
						// ball on step 9 is lost.
						for(int i1 = Levels.pathLength-1; i1 >= tempIndex; i1--){
							if(i1 > tempIndex){
								grid[pathX[i1]][pathY[i1]] = toCellValue(typeOfValue(grid[pathX[i1-1]][pathY[i1-1]]));
								board.setCell(pathX[i1], pathY[i1], grid[pathX[i1]][pathY[i1]]);
							}else if(i1 == tempIndex){
								grid[pathX[i1]][pathY[i1]] = valueOfType(launcher.getBallType());
								board.setCell(pathX[i1], pathY[i1], grid[pathX[i1]][pathY[i1]]);
							}
					 	}

						if((col >= 0) && (row >= -1)){
							// A landing at y index rowCount - 1 ends the game instead of
							// checking for a match.
							if(row < rowCount-1)
								removeMatch(col, row, tempIndex);
							else 
								gameOver();
						}
						
						updateCellValues();
					}

				}else if ((isPathFound == true) && (launcher.getBallType() == 5)) {
					// A type 5 ball clears the whole horizontal line it hit, then the remaining
					// path balls are closed up.
					clearRow(row);
					// refresh board
					refreshCells();
					
					// When few balls remain, two advances put more balls on the path.
					if(objectCounter < 2){
						advanceRow();
						advanceRow();
					}
				}
				// The ball is used up even when no path cell was found, and the next ball is
				// readied.
				launcher.reset();
				
				if(throwCount >= 6){
					throwCount = 0;
					launcher.prepareNextBall(true);
				}else{
					launcher.prepareNextBall(false);
				}
			}
		}
		
		// A ball that reaches the top margin without hitting the board is discarded and replaced.
		if (launcher.getSprite().getY() <= topMargin) {
			launcher.reset();
			launcher.prepareNextBall(false);
		}
		
	}
	private void clearRow(int row){
		matchCells.removeAllElements();
		
		// Collect the occupied cells of this line
		for(int x = 0; x < columnCount; x++){
			System.out.println("arr["+x+"]["+row+"] "+grid[x][row]);
			if(grid[x][row] != 0){
				matchCells.addElement(x+","+row);
			}
		}
		// Initialize explosion values 
		Ball.frame = 0;
		
		// Fewer than three occupied cells leave the line as it was.
		if ( ( matchCells != null ) && ( matchCells.size() >= 3 ) ) {
			objectCounter = objectCounter - matchCells.size();
			
			int cellX[] = new int[ matchCells.size()];
			int cellY[] = new int[ matchCells.size()];
			int ballX[] = new int[matchCells.size()];
			int ballY[] = new int[matchCells.size()];

			// Parse cell coordinates and compute the falling ball positions
			for ( int i1=0; i1<cellX.length; i1++ ) {

				String str = matchCells.elementAt(i1).toString().trim();
				cellX[i1] = Integer.parseInt( str.substring( 0, str.indexOf(",") ) );

				cellY[i1] = Integer.parseInt(str.substring(str.indexOf(",")+1, str.length()));

				// Pixel centre of the cell. For example, tile width 20, bx 10 and x index 3 give
				// 60 + 10 + 10 = 80.
				ballX[i1] = ((cellX[i1] * GameImages.tileWidth) + bx + GameImages.tileWidth/2);
				ballY[i1] = ((cellY[i1] * GameImages.tileHeight) + topMargin + GameImages.tileHeight/2);
			}

			fallingBalls = null;
			fallingBalls = new Ball[matchCells.size()];
			int removed = 0;

			for ( int i1=0; i1<matchCells.size(); i1++ ) {
				// clear the cell and spawn a falling ball in its place
				grid[cellX[i1]][cellY[i1]] = 0;
				board.setCell(cellX[i1], cellY[i1], 0);
				removed++;

				fallingBalls[i1] = new Ball(ballX[i1], ballY[i1]);
			}				

			// The remaining balls are closed up toward the entry before scoring; clearing four
			// cells scores 10.
			refreshCells();
			addScore(removed);
			if(game.soundOn){
				audio.playPop(1);
			}
		}
	}
	
	private int columnAt(int x) {

		// A point inside a tile or on its left edge maps to that tile. Points left of the board
		// give 0 and points right of it give columnCount - 1.
		int index = 0;

		for (int i1 = 0; i1 < columnCount; i1++) {
			// For example, with bx 10 and tile width 20, x 55 falls in [50, 70) and gives index 2.
			if (x >= bx + (GameImages.tileWidth * i1) && x < bx + (GameImages.tileWidth * i1) + GameImages.tileWidth) {
				index = i1;
			}
		}

		if (index < 0 || (x <= bx)) {
			index = 0;
		}

		if (index >= columnCount || (x > (bx + columnCount * GameImages.tileWidth))) {
			index = columnCount - 1;
		}

		return index;
	}

	private int rowAt(int y) {

		// Only y indexes 0 to rowCount - 1 are searched; a point on a tile's top edge
		// belongs to that tile. A point above the margin or below that range gives 0.
		int index = 0;

		if (y <= topMargin)
			return 0;

		for (int i1 = 0; i1 < rowCount; i1++) {
			// For example, with topMargin 5 and tile height 20, y 50 falls in [45, 65) and gives
			// index 2.
			if (y >= topMargin + (GameImages.tileHeight * i1) && y < topMargin + (GameImages.tileHeight * i1) + GameImages.tileHeight) {
				index = i1;
			}
		}

		return index;
	}

	/**
	 * Check for three balls of the same type in a row along the path around
	 * the given index. Remove and score them when found.
	 */

	private void removeMatch(int col, int row, int tempIndex) {
		
		boolean flag = false;
		
		matchCells.removeAllElements();
		
		// First pattern: the balls before and after tempIndex match the ball at tempIndex; it
		// needs a neighbour on both sides.
		if((tempIndex>0) && (tempIndex < Levels.pathLength - 1) && typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) != 0 && typeOfValue(grid[pathX[tempIndex+1]][pathY[tempIndex+1]]) != 0 && typeOfValue(grid[pathX[tempIndex-1]][pathY[tempIndex-1]]) != 0
				&& typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex-1]][pathY[tempIndex-1]]) && typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex+1]][pathY[tempIndex+1]])){
			
			System.out.println("Condition 0  X  0");
			// create row array
			matchCells.addElement(pathX[tempIndex]+","+pathY[tempIndex]);
			matchCells.addElement(pathX[tempIndex-1]+","+pathY[tempIndex-1]);
			matchCells.addElement(pathX[tempIndex+1]+","+pathY[tempIndex+1]);
			flag = true;
			
		}else{
			
			// Second pattern: the two balls after tempIndex match it; it needs tempIndex + 2 to be
			// on the path.
			if((tempIndex >= 0) && (tempIndex < Levels.pathLength - 2) && (typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) != 0) && (typeOfValue(grid[pathX[tempIndex+1]][pathY[tempIndex+1]]) != 0) && (typeOfValue(grid[pathX[tempIndex+2]][pathY[tempIndex+2]]) != 0)
					&& (typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex+1]][pathY[tempIndex+1]])) && typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex+2]][pathY[tempIndex+2]])){
				
				System.out.println("Condition X  0  0");
				// create row array
				matchCells.addElement(pathX[tempIndex]+","+pathY[tempIndex]);
				matchCells.addElement(pathX[tempIndex+1]+","+pathY[tempIndex+1]);
				matchCells.addElement(pathX[tempIndex+2]+","+pathY[tempIndex+2]);
				flag = true;
				
			}else{
				
				// Third pattern: the two balls before tempIndex match it.
				if((tempIndex > 1) && typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) != 0 && typeOfValue(grid[pathX[tempIndex-1]][pathY[tempIndex-1]]) != 0
						&& typeOfValue(grid[pathX[tempIndex-2]][pathY[tempIndex-2]]) != 0 && typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex-1]][pathY[tempIndex-1]])
						&& typeOfValue(grid[pathX[tempIndex]][pathY[tempIndex]]) == typeOfValue(grid[pathX[tempIndex-2]][pathY[tempIndex-2]])){
				
					System.out.println("Condition   0  0  X");
					// create row array
					matchCells.addElement(pathX[tempIndex]+","+pathY[tempIndex]);
					matchCells.addElement(pathX[tempIndex-1]+","+pathY[tempIndex-1]);
					matchCells.addElement(pathX[tempIndex-2]+","+pathY[tempIndex-2]);
					flag = true;
				}
		 	}
		}

		// Only the first pattern found is removed, so exactly three balls go even when the run is
		// longer.
		if(flag){
			Ball.frame = 0;
			objectCounter = objectCounter - 3;
			
			if ( ( matchCells != null ) && ( matchCells.size() >= 3 ) ) {

				int cellX[] = new int[ matchCells.size()];
				int cellY[] = new int[ matchCells.size()];
				int ballX[] = new int[matchCells.size()];
				int ballY[] = new int[matchCells.size()];

				// Parse cell coordinates and compute the falling ball positions
				for ( int i1=0; i1<cellX.length; i1++ ) {

					String str = matchCells.elementAt(i1).toString().trim();
					cellX[i1] = Integer.parseInt( str.substring( 0, str.indexOf(",") ) );

					cellY[i1] = Integer.parseInt(str.substring(str.indexOf(",")+1, str.length()));

					ballX[i1] = ((cellX[i1] * GameImages.tileWidth) + bx + GameImages.tileWidth/2);
					ballY[i1] = ((cellY[i1] * GameImages.tileHeight) + topMargin + GameImages.tileHeight/2);
				}

				fallingBalls = null;
				fallingBalls = new Ball[matchCells.size()];
				int removed = 0;

				for ( int i1=0; i1<matchCells.size(); i1++ ) {
					// clear the cell and spawn a falling ball in its place
					grid[cellX[i1]][cellY[i1]] = 0;
					board.setCell(cellX[i1], cellY[i1], 0);
					removed++;

					fallingBalls[i1] = new Ball(ballX[i1], ballY[i1]);
				}				

				refreshCells();
				// Only removals made here count toward the special next ball; clearRow does not
				// raise throwCount.
				throwCount++;
				addScore(removed);

				if(game.soundOn){
					audio.playPop(1);
				}
			}
		}
	
	}
	
	private void addScore(int length) {
		// addup first series
		int removed = length;
		// Triangular scoring: 3 balls give 6 points, 5 give 15.
		int tempSum = (removed * (removed + 1)) / 2;
		score = score + tempSum;
	}
	
	private synchronized void refreshCells() {
		// Collect the occupied path cells with their values
		
		Vector vRefresh = new Vector();
		// Occupied path cells are collected in path order with their current value, including the
		// animation frame.
		for(int i1 = 0; i1 < pathX.length; i1++){
			if(grid[pathX[i1]][pathY[i1]] != 0){
				vRefresh.addElement(pathX[i1]+","+pathY[i1]+"#"+grid[pathX[i1]][pathY[i1]]);
			}	
		}
		// Initialize array
		int[] tempPathRR = new int[vRefresh.size()];
		int[] tempPathCC = new int[vRefresh.size()];
		int[] tempVal = new int[vRefresh.size()];

		for(int j1 = 0; j1<vRefresh.size(); j1++){

			String str = vRefresh.elementAt(j1).toString();

			tempPathRR[j1] = Integer.parseInt(str.substring(0, str.indexOf(",")));
			tempPathCC[j1] = Integer.parseInt(str.substring(str.indexOf(",")+1, str.indexOf("#")));
			tempVal[j1] = Integer.parseInt(str.substring(str.indexOf("#")+1, str.length()));

			System.out.println(" tempPathRR[i] "+ tempPathRR[j1] +" tempPathCC[i] " +tempPathCC[j1]+" tempVal[i] " +tempVal[j1]);
		}

		// Delete array value
		for (int i1 = 0; i1 < pathX.length; i1++){
			// Every path cell is emptied before the saved values are written back.
			grid[pathX[i1]][pathY[i1]] = 0;
			board.setCell(pathX[i1], pathY[i1], 0);
		}
		System.out.println("");
		// Apply array value
		for(int j1 = 0; j1 < pathX.length; j1++){

			if(j1 < tempPathRR.length){
				if(tempVal[j1] != 0){
					grid[pathX[j1]][pathY[j1]] = tempVal[j1];
					board.setCell(pathX[j1], pathY[j1], tempVal[j1]);
				}
			}
		}
		vRefresh.removeAllElements();
	}

	/**
	 * Get the constant value for the type of ball in this cell. Zero is blank.
	 */
	private static int typeOfValue(int i) {
		int temp = 0;
		// Each type spans six values: 6 gives 1, 7 gives 2, 30 gives 5; 0, negative values and
		// values above 30 give 0.
		if ((i > 0) && (i <= 6)) {
			temp = 1;
		} else if ((i >= 6) && (i <= 12)) {
			temp = 2;
		} else if ((i >= 12) && (i <= 18)) {
			temp = 3;
		} else if ((i >= 18) && (i <= 24)) {
			temp = 4;
		} else if ((i >= 24) && (i <= 30)) {
			temp = 5;
		}

		return temp;
	}

	private static int valueOfType(int i) {
		// Equal to toCellValue(i + 1); for example, 2 gives 13, which typeOfValue reads as type 3.
		return ((i) * 6) + 1;
	}

	/**
	 * Switch the occupied cells to their alternate animation frames.
	 */
	private void updateCellValues() {
	
		for (int i1 = 0; i1 < columnCount; i1++) {
			for (int i2 = 0; i2 < rowCount; i2++) {
				
				// Values are read from board and written to grid, then copied back below, so each
				// cell steps once per call. In x columns 0 and 1 the first two frames alternate: 7
				// becomes 8, then 7 again.
				if ((grid[i1][i2] != 0) && (i1 == 0 || i1 == 1)) {
					if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 != 0){
						grid[i1][i2] = board.getCell(i1,i2) + 1;	
					}else if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 == 0){
						grid[i1][i2] = board.getCell(i1,i2) - 1;	
					}
				} else if (i2 == 0 || i2 == 4) {

					if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 != 0){

						grid[i1][i2] = toCellValue(typeOfValue(board.getCell(i1,i2)))  + 5;

					}else if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 == 0){
						grid[i1][i2] = board.getCell(i1,i2) - 1;	
					}
				} else if(i2 == 2 || i2 == 6) {
				
					if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 != 0){

						grid[i1][i2] = toCellValue(typeOfValue(board.getCell(i1,i2)))  + 3;

					}else if(board.getCell(i1,i2) != 0 && (board.getCell(i1,i2)) % 2 == 0){
						grid[i1][i2] = board.getCell(i1,i2) - 1;	
					}
				}
			}
		}

		for (int i1 = 0; i1 < columnCount; i1++) {
			for (int i2 = 0; i2 < rowCount; i2++) {
				board.setCell(i1, i2, grid[i1][i2]);
			}
		}

	}

	private void exitToMenu(){
		// Refreshes the toggle images, then shows the game canvas in place of this one.
		game.updateToggles();
		game.showScreen(game);
	}
	
	public final void pointerPressed(int x, int y) {

		if(state == 1){
			px = x;
			py = y;
			// Launcher input is passed on only while no ball is in flight.
			if(!launcher.launched)
				launcher.pointerPressed(x, y);
		}else if(state == 2){
			game.gameMenu.handlePress(x, y);
		}else if(state == 3){
			game.gameMenu.handlePress(x, y);
		}

		if(DeviceUtil.hasPanels()){
			// With panels, a press in the top-centre band marks the left panel; the right panel
			// band just above panelY counts only outside play.
			if((x > (getWidth()/2 - DeviceUtil.leftWidth()/2) && (x < getWidth()/2 + DeviceUtil.leftWidth()/2)) && (y > 0 && y < 0 + DeviceUtil.leftHeight()))
				DeviceUtil.setLeftPressed(true);
			else if((x > (getWidth()/2 - DeviceUtil.rightWidth()/2) && (x < getWidth()/2 + DeviceUtil.rightWidth()/2)) && (y > panelY - DeviceUtil.rightHeight() && y < panelY) && (state != 1))
				DeviceUtil.setRightPressed(true);
		}
		repaint();

	}

	public final void pointerDragged(int x, int y) {

		
		if(state == 1){
			if(!launcher.launched){
				launcher.pointerDragged(x,y);
			}			
		}else if(state == 2){

		}else if(state == 3){

		}
		
		repaint();
	}

	public final void pointerReleased(int x, int y) {

		if(state == 1){
			// The release always reaches the launcher, even while a ball is in flight.
			launcher.pointerReleased(x, y);
			
			// A release after a press on the pause button opens the pause menu and stops the
			// timer, so no more frames advance.
			if(pauseRequested){
				pauseRequested = false;
				state = 2;
				stopTimer();
			}
		}else if(state == 2){
			String action = "";
			// "N/A" means no menu item is selected, and the release then only goes to
			// handleRelease.
			if(!(action = game.gameMenu.getSelected()).equals("N/A")){
				if(action.equals("sound")){
					if(game.soundOn){
						game.soundOn = false;
						game.gameMenu.setImages("sound", GameImages.soundOffSelect, GameImages.soundOffUnselect);
					}else{
						game.soundOn = true;
						game.gameMenu.setImages("sound", GameImages.soundSelect, GameImages.soundUnselect);
					}
				}else if(action.equals("vib")){
					if(game.vibrationOn){
						game.vibrationOn = false;
						game.gameMenu.setImages("vib", GameImages.vibrationOffSelect, GameImages.vibrationOffUnselect);
					}else{
						game.vibrationOn = true;
						game.gameMenu.setImages("vib", GameImages.vibrationOnSelect, GameImages.vibrationOnUnselect);
					}
				}else if(action.equals("resume")){
					pauseRequested = false;
					state = 1;
					startTimer();
				}else if(action.equals("mainmenu")){
					exitToMenu();
				}
			}
			game.gameMenu.handleRelease(x, y);
		}else if(state == 3){
			String action = "";
			if(!(action = game.gameMenu.getSelected()).equals("N/A")){
				if(action.equals("submit")){
					if(score > 0){					
						// Score and difficulty are left in ScoreRecord for the score screen, which
						// opens in its first state.
						ScoreRecord.pendingScore = score;
						ScoreRecord.difficulty = difficulty;
						ScoreRecord.pendingSubmit = true;
						
						game.scoreScreen.state = 0;
						game.showScreen(game.scoreScreen);			
					}else{
						// A zero score cannot be submitted; the alert has no timeout, so it stays
						// until the user dismisses it.
						Alert alert = new Alert("", score + " score can't be submitted.", null, AlertType.INFO);
						alert.setTimeout(Alert.FOREVER);
						midlet.display.setCurrent(alert);
					}
				}else if(action.equals("replay")){
					// Replay restarts the round in place; the timer started by showNotify keeps
					// running.
					restartGame();
				}else if(action.equals("mainmenu")){
					exitToMenu();
				}
			}
			
			game.gameMenu.handleRelease(x, y);
		}
		
		// The press point is cleared so the pause highlight goes off at the next frame.
		px = -10;
		py = -10;
		
		GameCanvas.processInput();
		
		repaint();
	}
	
	private void stopTimer(){
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public final void refresh() {
		repaint();
	}


	private void startTimer(){
		// A cancelled java.util.Timer cannot schedule again, so stopTimer drops it and a new one
		// is made here.
		if(timer == null) {
			timer = new java.util.Timer();
			// GameTimerTask first runs after 10 ms and then every 10 ms.
			timer.schedule(new GameTimerTask(this), 10, 10);
		}
	}
	
	/**
	 * Canvas calls this when the screen becomes visible: the timer restarts and the shared pause
	 * flag is cleared.
	 */
	protected final void showNotify() {
        startTimer();
		
		GameCanvas.paused = false;
		
		if(DeviceUtil.hasPanels())
			game.startTimer();
	}

	protected final void hideNotify() {
		stopTimer();
		
		GameCanvas.paused = true;
		
		// The shared game timer is kept running while the device overlay is shown.
		if(DeviceUtil.hasPanels() && !DeviceUtil.isOverlayShown())
			game.stopTimer();
	}

	public final void keyPressed(int key){
		// During play any key advances the path one step, just as when the drop timer expires.
		if(state == 1)
			advanceRow();
		repaint();
	}
}

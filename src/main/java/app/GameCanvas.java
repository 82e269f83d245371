/*
 * Drives the title screens of the game: a main menu and an Easy/Hard difficulty menu, drawn over a
 * splash and button background and worked by keys or by pointer press and release. The state field
 * picks which menu paint, keyPressed and the pointer handlers act on. A release reads that menu's
 * selection and then toggles sound or vibration, switches menus, or hands the display to another
 * screen. When DeviceUtil reports panels, two panels are laid out, clamped, hit-tested and toggled
 * inside the band from topY to bottomY. A java.util.Timer started from showNotify calls tick once
 * a second to repaint and pass on the paused flag.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.DeviceUtil;

public final class GameCanvas extends javax.microedition.lcdui.Canvas {

    private StartMidlet midlet;
    private Menu mainMenu;
    public Menu difficultyMenu;
    private int width;
    private int height;
    protected GameMenu gameMenu;
    private HelpScreen helpScreen;
    protected ScoreRecord scoreScreen;
    /**
     * Compared against menuState and difficultyState; after the constructor runs, it holds only
     * one of those two values, since pointerReleased assigns no other.
     */
    private int state = 0;
    
    private int menuState = 1;
    private int difficultyState = 2;

    /**
     * Set to true by buildMainMenu only when the matching item is added, so pointerReleased
     * ignores freeapp and removeadv selections otherwise; nothing sets these back to false.
     */
    private boolean hasFreeApp = false;
    private boolean hasRemoveAds = false;
    protected boolean soundOn = true;
    protected boolean vibrationOn = true;
    
    /**
     * topY and bottomY bound the band the panels are laid out in and hit-tested against; paint
     * recomputes bottomY for the current state.
     */
    private int topY = 10;
    private int bottomY;
    
    public GameCanvas(StartMidlet midlet) {
        super();
        
        // Full-screen mode is set before getWidth and getHeight are read, so width and height
        // cover the whole display.
        this.setFullScreenMode(true);
        
        this.midlet = midlet;
        
        this.width = this.getWidth();
        this.height = this.getHeight();

        mainMenu = new Menu();
        
        difficultyMenu = new Menu();

        gameMenu = new GameMenu(this, width, height);
        
        helpScreen = new HelpScreen(this, midlet);

        scoreScreen = new ScoreRecord(midlet,this);                
        
        // Easy and Hard are centred horizontally, 60 pixels above and below the middle of the
        // button background; a 300-pixel-high background puts them at y 90 and 210.
        int x = width / 2;
        int y = GameImages.buttonBackground.getHeight() / 2 - 60;
        difficultyMenu.addItem("Easy", 0, GameImages.easySelect, GameImages.easyUnselect, x, y);

        y = GameImages.buttonBackground.getHeight() / 2 + 60;
        difficultyMenu.addItem("Hard", 1, GameImages.hardSelect, GameImages.hardUnselect, x, y);
        
        // Back is centred half the image's height in from both the right and the bottom edge,
        // which puts it in the corner.
        x = width - GameImages.back.getHeight() / 2;
        y = this.height - GameImages.back.getHeight() / 2;
        difficultyMenu.addItem("Back", 2, GameImages.back, GameImages.back2, x, y);
        
        // Only the difficulty menu is built here; buildMainMenu must run before the first paint in
        // menu state, because Menu.draw reads the arrays that build fills.
        difficultyMenu.build();
        
        state = this.menuState;
        
        topY = 10;
        bottomY = GameImages.buttonBackground.getHeight();
    }
    
    protected final void paint(Graphics g) {
        // On a display wider than 400 pixels with this platform id, only a notice is drawn and the
        // menus are skipped. Each line is centred by moving its left edge back by half of its
        // measured width.
        if(this.getWidth() > 400 && DeviceUtil.platformId().equals("J205")){
            g.setColor(0x00000000);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            
            g.setColor(0x00ffffff);
            
            Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);
            String s = "Landscape view ";
            g.drawString(s, this.getWidth()/2 - f.stringWidth(s)/2, this.getHeight()/2 - 40, Graphics.LEFT | Graphics.TOP);
            s = " is not supported.";
            g.drawString(s, this.getWidth()/2 - f.stringWidth(s)/2, this.getHeight()/2 - 20, Graphics.LEFT | Graphics.TOP);
            s = "Please switch back";
            g.drawString(s, this.getWidth()/2 - f.stringWidth(s)/2, this.getHeight()/2 + 20, Graphics.LEFT | Graphics.TOP);
            s = "to Portrait view.";
            g.drawString(s, this.getWidth()/2 - f.stringWidth(s)/2, this.getHeight()/2 + 40, Graphics.LEFT | Graphics.TOP);
            return;
        }

        // Layers are drawn back to front: splash, button background, the current menu, then the
        // panels.
        if (GameImages.splash != null) {
            g.drawImage(GameImages.splash, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        
        if(GameImages.buttonBackground != null)
            g.drawImage(GameImages.buttonBackground, width / 2, 0, Graphics.TOP | Graphics.HCENTER);        
            
        if(state == menuState){
            mainMenu.draw(g);
            // bottomY follows the current menu: 10 pixels above the screen bottom for the main
            // menu, or 10 above the button background's bottom edge for the difficulty menu.
            // pointerPressed hit-tests against the value from the last paint.
            bottomY = this.getHeight() - 10;
        }
        else if(state == difficultyState){
            difficultyMenu.draw(g);
            bottomY = GameImages.buttonBackground.getHeight() - 10;
        }
        
        // Panels are laid out for the current band before clampPanel limits their sizes, and each
        // is drawn only while it is open.
        if (DeviceUtil.hasPanels()) {
            DeviceUtil.layoutPanels(this.getWidth(), this.getHeight(), topY, bottomY);
            clampPanel();
            if (DeviceUtil.isLeftOpen()) {
                DeviceUtil.drawLeftPanel(g);
            }
            if (DeviceUtil.isRightOpen()) {
                DeviceUtil.drawRightPanel(g);
            }
        }
    }

    /**
     * A key only moves the menu's selected id; the selection name that pointerReleased reads is
     * recorded by the draw this repaint triggers.
     */
    public final void keyPressed(int key) {
        if(state == menuState)
            mainMenu.handleKey(key);
        else if(state == difficultyState)
            difficultyMenu.handleKey(key);

        this.repaint();
    }

    /**
     * setPointer drops the old selection and stores the press point; the next draw hit-tests that
     * point to choose the selected item.
     */
    public final void pointerPressed(int x, int y) {
        if(state == menuState)
            mainMenu.setPointer(x, y);
        else if(state == difficultyState)
            difficultyMenu.setPointer(x, y);
        
        if (DeviceUtil.hasPanels()) {
            // Each panel is hit-tested as a box centred horizontally: the left one reaches down
            // from topY by its height, the right one up from bottomY by its height. The left box
            // wins when both match, and processInput acts on the flag at release.
            if (x > this.getWidth() / 2 - DeviceUtil.leftWidth() / 2 && x < this.getWidth() / 2 + DeviceUtil.leftWidth() / 2 
                && y > topY && y < topY + DeviceUtil.leftHeight()) {
                
                DeviceUtil.setLeftPressed(true);
            } else if (x > this.getWidth() / 2 - DeviceUtil.rightWidth() / 2 && x < this.getWidth() / 2 + DeviceUtil.rightWidth() / 2 
                && y > bottomY - DeviceUtil.rightHeight() && y < bottomY) {
                
                DeviceUtil.setRightPressed(true);
            }
        }         
        
        this.repaint();
    }
    
    public final void pointerDragged(int x, int y) {
        // Only the selection is cleared; the stored press point stays, so the next draw hit-tests
        // that same point again.
        if(state == menuState)
            mainMenu.clearSelection();
        else if(state == difficultyState)
            difficultyMenu.clearSelection();

        this.repaint();
    }
    
    public final void pointerReleased(int x, int y) {
        // The selection is the one recorded by the latest draw; "N/A" means no item was
        // highlighted.
        if(state == menuState){
            String se = mainMenu.getSelected();
            if(!se.equals("N/A")){
                // Names are compared in lower case, so the difficulty items "Easy", "Hard" and
                // "Back" match "easy", "hard" and "back".
                String sname = se.toLowerCase();
                System.out.println("Sevelcted>> " + sname);
                if(sname.equals("start")){
                    state = difficultyState;
                    if(DeviceUtil.hasPanels()) {                    
                        DeviceUtil.startGame(this);
                    }
                }
                else if(sname.equals("sound")){
                    // Each toggle flips its flag and swaps in the matching image pair, so the menu
                    // shows the new setting.
                    if(soundOn){
                        soundOn = false;
                        mainMenu.setImages("sound", GameImages.soundOffSelect, GameImages.soundOffUnselect);
                    }else{
                        soundOn = true;
                        mainMenu.setImages("sound", GameImages.soundSelect, GameImages.soundUnselect);
                    }
                }
                else if(sname.equals("vib")){
                    if(vibrationOn){
                        vibrationOn = false;
                        mainMenu.setImages("vib", GameImages.vibrationOffSelect, GameImages.vibrationOffUnselect);                    
                    }else{
                        vibrationOn = true;
                        mainMenu.setImages("vib", GameImages.vibrationOnSelect, GameImages.vibrationOnUnselect);                    
                    }
                }
                else if(sname.equals("score")){      
                    scoreScreen.mode = 2;
                    scoreScreen.visible = false;
                    showScreen(scoreScreen);
                }
                else if(sname.equals("help")){
                    helpScreen.reset();
                    showScreen(helpScreen);
                }
                else if(sname.equals("about")){
                    midlet.showAbout();                
                }
                else if(sname.equals("exit")){
                    if(DeviceUtil.hasPanels()) {                    
                        DeviceUtil.exitApp(DeviceUtil.exitCode());
                    }
                    else
                        midlet.exitApp(DeviceUtil.exitCode());
                }
                if(hasFreeApp && sname.equals("freeapp")){
                    DeviceUtil.openFreeApps();
                }             

                if(hasRemoveAds && sname.equals("removeadv")){
                    midlet.removeAds();
                }             
            }
            // Moves the pointer to -10,-10, outside every item, so this release's selection does
            // not carry into the next draw.
            mainMenu.resetPointer();        
        }
        else if(state == difficultyState){
            String se = difficultyMenu.getSelected();
            if(!se.equals("N/A")){
                String sname = se.toLowerCase();
                if(sname.equals("easy")){
                    // state returns to menuState before the game screen is shown, so this canvas
                    // opens on the main menu next time; the game is restarted before it is
                    // displayed.
                    state = menuState;
                    midlet.easyScreen.restartGame();showScreen(midlet.easyScreen);
                }
                else if(sname.equals("hard")){
                    state = menuState;
                    midlet.hardScreen.restartGame();showScreen(midlet.hardScreen);
                }
                else if(sname.equals("back")){
                    state = menuState;
                }
            }
            difficultyMenu.resetPointer();
        }
        
        // Runs after every release, so a panel press recorded by pointerPressed is acted on once
        // and then cleared.
        processInput();
        
        this.repaint();
    }

    /**
     * A pressed panel is toggled only while it is open, and a left press excludes the right. Both
     * flags are cleared afterwards in every case, so each press acts at most once.
     */
    public static void processInput() {
        if (DeviceUtil.hasPanels()) {
            if (DeviceUtil.isLeftPressed()) {
                if (DeviceUtil.isLeftOpen()) {
                    DeviceUtil.toggleLeft();
                }
            } else if (DeviceUtil.isRightPressed()) {
                if (DeviceUtil.isRightOpen()) {
                    DeviceUtil.toggleRight();
                }
            }
            DeviceUtil.setLeftPressed(false);
            DeviceUtil.setRightPressed(false);
        }
    }

    /**
     * Caps each panel's height at 40 and raises its width to at least 200. Heights are checked
     * before widths, and each setter passes the other dimension as read at that moment, so a
     * 150x60 left panel becomes 150x40 and then 200x40.
     */
    public static void clampPanel() {
        if (DeviceUtil.hasPanels()) {
            if (DeviceUtil.leftHeight() > 40) {
                DeviceUtil.setLeftSize(DeviceUtil.leftWidth(), 40);
            }
            if (DeviceUtil.leftWidth() < 200) {
                DeviceUtil.setLeftSize(200, DeviceUtil.leftHeight());
            }
            if (DeviceUtil.rightHeight() > 40) {
                DeviceUtil.setRightSize(DeviceUtil.rightWidth(), 40);
            }
            if (DeviceUtil.rightWidth() < 200) {
                DeviceUtil.setRightSize(200, DeviceUtil.rightHeight());
            }
        }
    }
    
    public final void buildMainMenu() {
        // h lies 20 pixels below the middle of the button background. It places Play, and 120
        // pixels lower, the row holding score, about and free apps.
        int h = GameImages.buttonBackground.getHeight() / 2 + 20;
        int x, y;
        
        mainMenu.clear();
        
        x = width / 2;
        y = h;
        mainMenu.addItem("start", 2, GameImages.playSelect, GameImages.playUnselect, x, y);

        // Sound and vibration stack in a column 10 pixels from the left edge, and exit and help in
        // one 10 pixels from the right edge. Each column starts at y 80 with a 5-pixel gap, so
        // 40-pixel-high images sit at 80 and 125.
        x = 10 + GameImages.soundSelect.getWidth() / 2;
        y = 80;
        mainMenu.addItem("sound", 0, GameImages.soundSelect, GameImages.soundUnselect, x, y);

        x = 10 + GameImages.vibrationOnSelect.getWidth() / 2;
        y += GameImages.vibrationOnSelect.getHeight() + 5;
        mainMenu.addItem("vib", 1, GameImages.vibrationOnSelect, GameImages.vibrationOnUnselect, x, y);
                
        x = this.width - 10 - GameImages.exitUnselect.getWidth() / 2;
        y = 80;
        mainMenu.addItem("exit", 6, GameImages.exitSelect, GameImages.exitUnselect, x, y);

        x = this.width - 10 - GameImages.helpUnselect.getWidth() / 2;
        y += GameImages.helpUnselect.getHeight() + 5;
        mainMenu.addItem("help", 7, GameImages.helpSelect, GameImages.helpUnselect, x, y);

        // Score sits left of the centre by its own width plus 40, and free apps mirrors it on the
        // right.
        x = width / 2 - GameImages.highScoreSelect.getWidth() - 40;
        y = h + 120;
        mainMenu.addItem("score", 3, GameImages.highScoreSelect, GameImages.highScoreUnselect, x, y);

        x = width / 2;
        y = h + 120;
        mainMenu.addItem("about", 4, GameImages.aboutSelect, GameImages.aboutUnselect, x, y);
        
        // Both branches add the same optional items at the same positions; the flags set here
        // decide whether pointerReleased acts on them.
        if(DeviceUtil.hasPanels()){
            if (DeviceUtil.hasFreeApp()) {
                hasFreeApp = true;
                x = width / 2 + GameImages.highScoreSelect.getWidth() + 40;
                y = h + 120;
                
                mainMenu.addItem("freeapp", 5, GameImages.freeAppsSelect, GameImages.freeAppsUnselect, x, y);
            }

            if (DeviceUtil.hasRemoveAds()) {
                hasRemoveAds = true;

                x = this.width - 10 - GameImages.removeAdsUnselect.getWidth() / 2;
                // removeadv takes the third slot of the right column: 80, plus twice the help
                // height, plus 10, which is 170 for 40-pixel-high images.
                y = 80 + (GameImages.helpUnselect.getHeight() << 1) + 10;
                mainMenu.addItem("removeadv", 8, GameImages.removeAdsSelect, GameImages.removeAdsUnselect, x, y);
            }
            
        }else{
            if (DeviceUtil.hasFreeApp()) {
                hasFreeApp = true;
                x = width / 2 + GameImages.highScoreSelect.getWidth() + 40;
                y = h + 120;
                
                mainMenu.addItem("freeapp", 5, GameImages.freeAppsSelect, GameImages.freeAppsUnselect, x, y);
            }

            if (DeviceUtil.hasRemoveAds()) {
                hasRemoveAds = true;

                x = this.width - 10 - GameImages.removeAdsUnselect.getWidth() / 2;
                y = 80 + (GameImages.helpUnselect.getHeight() << 1) + 10;
                mainMenu.addItem("removeadv", 8, GameImages.removeAdsSelect, GameImages.removeAdsUnselect, x, y);
            }
        }

        // build must come before updateToggles, because setImages works on the built arrays. Items
        // were added with the "on" images, so updateToggles puts back the "off" images for any
        // setting already turned off.
        mainMenu.build();
        
        updateToggles();
    }

    public final void updateToggles(){
        System.out.println("Sound >" + soundOn);
        System.out.println("Vib   >" + vibrationOn);
        
        if (!soundOn) {
            mainMenu.setImages("sound", GameImages.soundOffSelect, GameImages.soundOffUnselect);
        } else {
            mainMenu.setImages("sound", GameImages.soundSelect, GameImages.soundUnselect);
        }

        if (!vibrationOn) {
            mainMenu.setImages("vib", GameImages.vibrationOffSelect, GameImages.vibrationOffUnselect);                    
        } else {
            mainMenu.setImages("vib", GameImages.vibrationOnSelect, GameImages.vibrationOnUnselect);                    
        }
    }

    protected final void vibrate(int ms){
        if (vibrationOn) {
                midlet.display.vibrate(ms);
        }        
    }
        
    /**
     * With panels, DeviceUtil shows the screen and the display is not switched here.
     */
    public final void showScreen(javax.microedition.lcdui.Displayable nextScreen){
        if(DeviceUtil.hasPanels()) {
            DeviceUtil.showScreen(nextScreen);
            return;
        }
       midlet.display.setCurrent(nextScreen); 
    }
    
    private java.util.Timer timer;
    private int tickCount = 0;
    /**
     * Static, so one value is shared by the whole class; showNotify clears it and hideNotify sets
     * it.
     */
    public static boolean paused = false;

    /**
     * Runs on the timer thread once a second. With panels, the paused flag is passed on every
     * tickLimit ticks, at ticks 5, 10 and 15 for a limit of 5, and the count then restarts.
     */
    protected final void tick() {
        if (DeviceUtil.hasPanels()) {
            ++tickCount;
            if (tickCount >= DeviceUtil.tickLimit()) {
                DeviceUtil.setPaused(paused);
                tickCount = 0;
            }
        }
        this.repaint();
    }

    protected final void startTimer() {
        // The null check keeps a second call from starting another timer.
        if (timer == null) {
            timer = new java.util.Timer();
            // The first tick comes after 100 ms, then one every 1000 ms.
            timer.schedule(new TickTask(this), 100, 1000);
        }
    }

    protected final void stopTimer() {
        if (timer != null) {
            // A cancelled java.util.Timer takes no new tasks, so it is dropped here and startTimer
            // creates a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    protected final void showNotify() {
        paused = false;
        startTimer();
    }

    protected final void hideNotify() {
        // paused is set whether or not the timer stops, so a timer still running passes the new
        // value on at its next report.
        paused = true;

        // Keep the timer running when the canvas may stay active in the background
        if (!DeviceUtil.isRunningInBackground()) {

            stopTimer();
        }        
    }    
}

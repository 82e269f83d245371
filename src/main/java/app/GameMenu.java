/*
 * Draws and drives the in-game pause screen and the game-over screen, each backed by its own Menu.
 * Whichever paint method ran last sets pauseActive, and that flag decides which menu receives
 * pointer presses, releases, image changes and getSelected queries, so a screen must be painted
 * before its input is handled; before any paint, input goes to the game-over menu. The constructor
 * lays out both menus from the screen size and image heights, and updateToggles keeps the pause
 * menu's sound and vibration icons in step with the GameCanvas flags.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMenu
{
    private GameCanvas game;

    private int width;

    private int height;

    private Menu pauseMenu;

    private Menu gameOverMenu;

    private boolean pauseActive = false;

    /**
     * Reads game.soundOn and game.vibrationOn on each call, so it must be called again after
     * either flag changes for the icons to match.
     */
    public final void updateToggles()
    {

        if( !( game.soundOn ) )
        {
            pauseMenu.setImages( "sound", GameImages.soundOffSelect,
                                 GameImages.soundOffUnselect );
        }
        else
        {
            pauseMenu.setImages( "sound", GameImages.soundSelect,
                                 GameImages.soundUnselect );
        }
        if( !( game.vibrationOn ) )
            pauseMenu.setImages( "vib", GameImages.vibrationOffSelect,
                                 GameImages.vibrationOffUnselect );
        else
            pauseMenu.setImages( "vib", GameImages.vibrationOnSelect,
                                 GameImages.vibrationOnUnselect );
    }

    public final void paintPause( Graphics g )
    {
        pauseActive = true;
        // The splash image goes down first as the backdrop, then the button background from the
        // top-left corner, then the menu items on top.
        g.drawImage( GameImages.splash, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER );
        g.drawImage( GameImages.buttonBackground, 0, 0, Graphics.TOP | Graphics.LEFT );
        pauseMenu.draw( g );

    }

    public final void paintGameOver( Graphics g, String point )
    {

        pauseActive = false;
        g.drawImage( GameImages.splash, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER );
        g.drawImage( GameImages.gameOver, 0, 0, Graphics.TOP | Graphics.LEFT );
        g.drawImage( GameImages.totalScore, width / 2, 60, Graphics.TOP | Graphics.HCENTER );
        g.setColor( 0x00000000 );
        g.setFont( Config.fontLargeBold );

        // Places the score 20 pixels right of the totalScore image and centres it vertically on
        // that image; with width 240, a 100×40 image and a 20-pixel font, x = 120 + 50 + 20 = 190
        // and y = 60 + 20 − 10 = 70.
        g.drawString( point, width / 2 + GameImages.totalScore.getWidth( ) / 2
                + 20, 60 + GameImages.totalScore.getHeight( ) / 2
                - Config.fontLargeBold.getHeight( ) / 2, Graphics.TOP | Graphics.LEFT );

        gameOverMenu.draw( g );

    }

    /**
     * Calls are ignored while the game-over screen is the active one.
     */
    public final void setImages( String id, Image selected, Image unselected )
    {
        if( pauseActive )
            pauseMenu.setImages( id, selected, unselected );
    }

    protected final void handlePress( int x, int y )
    {

        if( pauseActive )
            pauseMenu.setPointer( x, y );
        else
            gameOverMenu.setPointer( x, y );
    }

    protected final void handleRelease( int x, int y )
    {
        if( pauseActive )
            pauseMenu.resetPointer( );
        else
            gameOverMenu.resetPointer( );
    }

    protected final String getSelected( )
    {
        if( pauseActive )
            return pauseMenu.getSelected( );
        else
            return gameOverMenu.getSelected( );
    }

    public GameMenu( GameCanvas game, int w, int h )
    {
        width = w;
        height = h;
        this.game = game;
        pauseMenu = new Menu( );
        gameOverMenu = new Menu( );

        // Pause items form a cross around (width/2, half the button background height): resume 100
        // pixels above, main menu 100 below, sound 100 left and vibration 100 right; with width
        // 240 and a 320-pixel background the centre is (120, 160), so resume sits at (120, 60).
        pauseMenu.addItem( "mainmenu", 0x00000003, GameImages.mainMenuSelect,
                           GameImages.mainMenuUnselect, width / 2,
                           GameImages.buttonBackground.getHeight( ) / 2 + 100 );

        // Starts with the sound-on images; updateToggles swaps them when sound is off.
        pauseMenu.addItem( "sound", 0x00000001, GameImages.soundSelect,
                           GameImages.soundUnselect, width / 2 - 100,
                           GameImages.buttonBackground.getHeight( ) / 2 );
        pauseMenu.addItem( "vib", 0x00000002, GameImages.vibrationOnSelect,
                           GameImages.vibrationOnUnselect, width / 2 + 100,
                           GameImages.buttonBackground.getHeight( ) / 2 );
        pauseMenu.addItem( "resume", 0x00000000, GameImages.resumeSelect,
                           GameImages.resumeUnselect, width / 2,
                           GameImages.buttonBackground.getHeight( ) / 2 - 100 );
        pauseMenu.build( );

        // Game-over items stack in one column 50 pixels apart, starting 115 pixels below the
        // middle of the gameOver image: submit, then replay, then main menu.
        gameOverMenu.addItem( "submit", 0x00000000, GameImages.submitSelect,
                              GameImages.submitUnselect, width / 2,
                              GameImages.gameOver.getHeight( ) / 2
                                      + 115 );
        gameOverMenu.addItem( "replay", 0x00000001, GameImages.replaySelect,
                              GameImages.replayUnselect, width / 2,
                              GameImages.gameOver.getHeight( ) / 2 + 115 + 50 );
        gameOverMenu.addItem( "mainmenu", 0x00000002,
                              GameImages.mainMenuSelect,
                              GameImages.mainMenuUnselect, width / 2,
                              GameImages.gameOver.getHeight( ) / 2 + 115
                                      + 100 );
        gameOverMenu.build( );
    }
}

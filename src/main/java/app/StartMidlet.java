package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DeviceUtil;

/**
 * The MIDlet: its first start loads the images, makes the menus and both boards, and shows the
 * splash, which hands over to the main menu.
 */
public final class StartMidlet extends MIDlet {

    public Display display;
    public BallBoardCanvas easyScreen;
    public BallBoardCanvas hardScreen;
    private GameCanvas game;

    protected final void startApp() {
        // A resume finds everything already made.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        new GameImages();
        game = new GameCanvas(this);
        game.buildMainMenu();
        easyScreen = new BallBoardCanvas(this, game, "easy");
        hardScreen = new BallBoardCanvas(this, game, "hard");
        DeviceUtil.init(this, game);
        display.setCurrent(new SplashCanvas(this));
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public final void showAbout() {
        Alert about = new Alert("About", getAppProperty("MIDlet-Name") + "\nVersion "
                + getAppProperty("MIDlet-Version") + "\n" + getAppProperty("MIDlet-Vendor"), null, AlertType.INFO);
        about.setTimeout(Alert.FOREVER);
        display.setCurrent(about, game);
    }

    public final void exitApp(int code) {
        destroyApp(true);
        notifyDestroyed();
    }

    /** Remove Ads is a purchase: only a paid answer turns the panels off and drops the ad items. */
    public final void removeAds() {
        if (DeviceUtil.buyRemoveAds()) {
            game.buildMainMenu();
            game.repaint();
        } else {
            Alert alert = new Alert("Remove Ads", "The purchase was not completed; the ads stay.", null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            display.setCurrent(alert, game);
        }
    }
}

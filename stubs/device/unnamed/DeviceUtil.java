/*
 * Stand-in for the ad network and device library that the game calls. It is not the real
 * library: it has no ads, no catalogue and no store. Only the members the game calls are here.
 * Panels, Free Apps and Remove Ads are on only when the JVM property device.panels is "true";
 * the open panels are drawn as plain bars and a tap closes them. Its store answers unpaid.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class DeviceUtil {

    private static final int TOP = 0;
    private static final int CONTENT = 1;
    private static final int BOTTOM = 2;

    private static MIDlet midlet;
    private static Displayable firstScreen;
    private static boolean panels = "true".equals(System.getProperty("device.panels"));
    private static boolean paid;

    private static boolean leftOpen = true;
    private static boolean rightOpen = true;
    private static boolean leftPressed;
    private static boolean rightPressed;
    private static int screenWidth;
    private static int leftY;
    private static int rightBottom;
    private static int leftWidth;
    private static int leftHeight;
    private static int rightWidth;
    private static int rightHeight;
    private static int focus = CONTENT;

    private DeviceUtil() {
    }

    /** Keeps the MIDlet and the screen that the splash hands over to. */
    public static void init(MIDlet owner, Displayable mainScreen) {
        midlet = owner;
        firstScreen = mainScreen;
    }

    public static void finishSplash() {
        showScreen(firstScreen);
    }

    public static void showScreen(Displayable next) {
        Display.getDisplay(midlet).setCurrent(next);
    }

    public static void exitApp(int code) {
        midlet.notifyDestroyed();
    }

    public static int exitCode() {
        return 0;
    }

    public static String platformId() {
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }

    public static boolean isRunningInBackground() {
        return false;
    }

    public static boolean isOverlayShown() {
        return false;
    }

    public static boolean hasPanels() {
        return panels;
    }

    public static boolean hasFreeApp() {
        return panels;
    }

    public static boolean hasRemoveAds() {
        return panels;
    }

    /** The stand-in's store: without a store behind it, Remove Ads stays unpaid. */
    public static boolean buyRemoveAds() {
        if (paid) {
            panels = false;
        }
        return paid;
    }

    public static void openFreeApps() {
        Alert alert = new Alert("Free Apps", "This stand-in has no catalogue.", null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        Display.getDisplay(midlet).setCurrent(alert);
    }

    /** An ad library would show an interstitial here; the stand-in has none. */
    public static void startGame(Displayable screen) {
    }

    public static int tickLimit() {
        return 30;
    }

    public static void setPaused(boolean paused) {
    }

    public static void layoutPanels(int width, int height, int topY, int bottomY) {
        screenWidth = width;
        leftY = topY;
        rightBottom = bottomY;
        leftWidth = rightWidth = width - 40;
        leftHeight = rightHeight = 40;
    }

    public static int leftWidth() {
        return leftWidth;
    }

    public static int leftHeight() {
        return leftHeight;
    }

    public static int rightWidth() {
        return rightWidth;
    }

    public static int rightHeight() {
        return rightHeight;
    }

    public static void setLeftSize(int width, int height) {
        leftWidth = width;
        leftHeight = height;
    }

    public static void setRightSize(int width, int height) {
        rightWidth = width;
        rightHeight = height;
    }

    public static boolean isLeftOpen() {
        return leftOpen;
    }

    public static boolean isRightOpen() {
        return rightOpen;
    }

    public static void toggleLeft() {
        leftOpen = !leftOpen;
    }

    public static void toggleRight() {
        rightOpen = !rightOpen;
    }

    public static boolean isLeftPressed() {
        return leftPressed;
    }

    public static boolean isRightPressed() {
        return rightPressed;
    }

    public static void setLeftPressed(boolean pressed) {
        leftPressed = pressed;
    }

    public static void setRightPressed(boolean pressed) {
        rightPressed = pressed;
    }

    /** The top panel: a plain bar of its size, centred, from the top line laid out. */
    public static void drawLeftPanel(Graphics g) {
        if (panels && leftOpen) {
            g.setColor(0x00808080);
            g.fillRect(screenWidth / 2 - leftWidth / 2, leftY, leftWidth, leftHeight);
        }
    }

    /** The bottom panel: a plain bar of its size, centred, ending at the bottom line laid out. */
    public static void drawRightPanel(Graphics g) {
        if (panels && rightOpen) {
            g.setColor(0x00808080);
            g.fillRect(screenWidth / 2 - rightWidth / 2, rightBottom - rightHeight, rightWidth, rightHeight);
        }
    }

    public static boolean isNavigating() {
        return panels;
    }

    public static boolean isTopFocused() {
        return focus == TOP;
    }

    public static boolean isBottomFocused() {
        return focus == BOTTOM;
    }

    /** Moves the key focus one place up; true when it then rests on the top panel. */
    public static boolean moveFocusUp() {
        if (focus > TOP) {
            focus--;
        }
        return focus == TOP;
    }

    /** Moves the key focus one place down; true when it then rests on the bottom panel. */
    public static boolean moveFocusDown() {
        if (focus < BOTTOM) {
            focus++;
        }
        return focus == BOTTOM;
    }

    public static void selectTop() {
        toggleLeft();
    }

    public static void selectBottom() {
        toggleRight();
    }
}

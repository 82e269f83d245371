package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless mode, once per test JVM, and makes the calls the
 * host makes: paints of the shown screen, pointer and key events, soft-key commands.
 */
final class Host {

    static StartMidlet midlet;
    static GameCanvas menu;
    /** The centre pixel of each paint of the logo and splash screen, in order. */
    static java.util.List<Integer> splashCentres = new java.util.ArrayList<Integer>();

    private Host() {
    }

    /** Starts the MIDlet and paints it through logo and splash to the main menu. */
    static GameCanvas start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--device", "org/microemu/device/resizable/device.xml",
                "--resizableDevice", "360", "640", "--rms", "memory", "--appclassloader", "system",
                "app.StartMidlet", "--propertiesjad", "src/main/jad/game.jad"});
            for (int i = 0; i < 200 && !(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet); i++) {
                Thread.sleep(25);
            }
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
            waitFor(SplashCanvas.class);
            while (current() instanceof SplashCanvas) {
                splashCentres.add(pixel(paint(), 180, 320));
            }
            menu = (GameCanvas) current();
        }
        midlet.display.setCurrent(menu);
        waitFor(GameCanvas.class);
        sync();
        return menu;
    }

    /** Dismisses the Alert shown, as its Done key does. */
    static void dismiss() throws InterruptedException {
        host().commandAction(Alert.DISMISS_COMMAND, current());
        sync();
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Paints the shown screen on the host's event thread, as the host does on a repaint. */
    static Image paint() throws InterruptedException {
        final Image image = Image.createImage(360, 640);
        midlet.display.callSerially(() -> host().paint(image.getGraphics()));
        sync();
        return image;
    }

    /** Waits until the host's event thread has handled every event sent so far. */
    static void sync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(done::countDown);
        assertTrue("the host's event thread is stuck", done.await(5, TimeUnit.SECONDS));
    }

    /** A tap: press, the paint that follows it, release. */
    static void tap(int x, int y) throws InterruptedException {
        host().pointerPressed(x, y);
        sync();
        paint();
        host().pointerReleased(x, y);
        sync();
    }

    /** Taps Exit on the main menu and waits for the MIDlet to end, with no event thread left. */
    static void tapExit() throws InterruptedException {
        host().pointerPressed(310, 80);
        sync();
        paint();
        host().pointerReleased(310, 80);
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(25);
        }
    }

    static void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        host().pointerPressed(x1, y1);
        sync();
        host().pointerDragged((x1 + x2) / 2, (y1 + y2) / 2);
        sync();
        host().pointerDragged(x2, y2);
        sync();
        host().pointerReleased(x2, y2);
        sync();
    }

    static void key(int code) throws InterruptedException {
        host().keyPressed(code);
        sync();
    }

    /** Presses the shown screen's soft key with this label. */
    static void command(String label) throws Exception {
        Displayable shown = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(shown)) {
            if (((Command) c).getLabel().equals(label)) {
                host().commandAction((Command) c, shown);
                sync();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /** The colour of one pixel of a painted screen. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void waitFor(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) {
            Thread.sleep(25);
        }
        assertTrue("expected " + screen.getSimpleName() + ", shown: " + current(), screen.isInstance(current()));
    }

    /** A private field of the game's, as the test reads or sets it. */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static int intField(Object owner, String name) throws Exception {
        return (Integer) field(owner, name);
    }

    static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    static Object call(Object owner, String name) throws Exception {
        Method m = owner.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(owner);
    }
}

/*
 * Drives the main menu through the shared headless host, checking screens by the colour of single
 * painted pixels and checking state by reading fields. The tests run in name order because they
 * share one MIDlet, which Host.start launches only once. Each test begins by putting the menu back
 * on screen, b_ leaves sound and vibration on as it found them, and z_ ends the MIDlet, so it must
 * come last. Taps use fixed points of the 360 by 640 screen.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the main menu's items and keys, About, Help, and last Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * The colour at an item's centre while the keys highlight it.
     */
    private static final int SELECTED = 0xE8A317;
    /**
     * The sound item's centre colour once sound is switched off.
     */
    private static final int SOUND_OFF = 0x1F2F50;

    @Test
    public void a_startShowsLogoThenSplashThenMainMenu() throws Exception {
        Host.start();
        // Host.start logged the centre pixel of each paint up to the menu: the first must be the
        // logo's colour, and the splash colour must appear only after the last logo paint.
        assertEquals("logo first", 0x888888, (int) Host.splashCentres.get(0));
        assertTrue("then the splash", Host.splashCentres.indexOf(0x1B2A49) > Host.splashCentres.lastIndexOf(0x888888));
        Host.waitFor(GameCanvas.class);
    }

    @Test
    public void b_soundAndVibrationToggleTheirImagesAndTheGame() throws Exception {
        GameCanvas menu = Host.start();
        // (50, 80) is the sound toggle and (50, 135) the vibration toggle; each tap flips its
        // flag.
        Host.tap(50, 80);
        Host.tap(50, 135);
        assertFalse(menu.soundOn || menu.vibrationOn);
        assertEquals(SOUND_OFF, Host.pixel(Host.paint(), 50, 80));
        // Switching both back on leaves the shared menu as the later tests expect it.
        Host.tap(50, 80);
        Host.tap(50, 135);
        assertTrue(menu.soundOn && menu.vibrationOn);
        assertEquals(0x3B5998, Host.pixel(Host.paint(), 50, 80));
    }

    @Test
    public void c_upAndDownKeysMoveTheHighlight() throws Exception {
        Host.start();
        // From no highlight, the down key highlights sound; the up key from there wraps round to
        // exit at the top right.
        Host.key(-2);
        assertEquals("sound", SELECTED, Host.pixel(Host.paint(), 50, 80));
        Host.key(-1);
        assertEquals("wrapped round to exit", SELECTED, Host.pixel(Host.paint(), 310, 80));
        assertEquals(0x3B5998, Host.pixel(Host.paint(), 50, 80));
        // A press and release off the screen, where no item lies.
        Host.tap(-10, -10);
    }

    @Test
    public void d_aboutShowsTheDescriptorsNameVersionAndVendor() throws Exception {
        Host.start();
        Host.tap(180, 340);
        Host.waitFor(Alert.class);
        // showAbout joins the descriptor's name, version and vendor with newlines; dismissing
        // returns to the menu, which is the alert's next screen.
        assertEquals("Ball Path\nVersion 1.0.0\nGame Studio", ((Alert) Host.current()).getString());
        Host.dismiss();
        Host.waitFor(GameCanvas.class);
    }

    @Test
    public void e_helpOpensAtItsTopScrollsAndGoesBack() throws Exception {
        Host.start();
        Host.tap(310, 135);
        Host.waitFor(HelpScreen.class);
        assertEquals(0, ScrollTextBox.scrollOffset);
        ScrollTextBox box = (ScrollTextBox) Host.field(Host.current(), "textBox");
        // The help text breaks at each #, so its first line is the heading.
        assertEquals("HOW TO PLAY", ((String[]) Host.field(box, "lines"))[0]);
        // 200 lines: taller than the box whatever the font.
        box.setText(String.join(" # ", java.util.Collections.nCopies(200, "line")));
        // One down key scrolls one step of 25 pixels, and one up key brings it back to 0.
        Host.key(-2);
        assertEquals(25, ScrollTextBox.scrollOffset);
        Host.key(-1);
        assertEquals(0, ScrollTextBox.scrollOffset);
        // The press sets lastY to 400, and the midpoint drag to 387 is only 13 up, short of a
        // step. The drag to 375 makes 25, so exactly one down step runs; the reverse drag makes
        // exactly one up step.
        Host.drag(180, 400, 180, 375);
        assertEquals("a drag up scrolls down", 25, ScrollTextBox.scrollOffset);
        Host.drag(180, 375, 180, 400);
        assertEquals(0, ScrollTextBox.scrollOffset);
        // Leaves the text scrolled away from its top, so the check after reopening shows the reset
        // at work.
        Host.key(-2);

        // (330, 610) is the Back button in the bottom right corner, below the text box.
        Host.tap(330, 610);
        Host.waitFor(GameCanvas.class);
        Host.tap(310, 135);
        Host.waitFor(HelpScreen.class);
        assertEquals("reopens at its top", 0, ScrollTextBox.scrollOffset);
        Host.tap(330, 610);
        Host.waitFor(GameCanvas.class);
    }

    @Test
    public void f_textBreaksItsLinesAtEachHashAndNoTextDoesNotScroll() throws Exception {
        Host.start();
        ScrollTextBox box = new ScrollTextBox("one # two three # four", 360, 640);
        // Spaces round each # are dropped, and a trailing # adds no empty line.
        assertArrayEquals(new String[] {"one", "two three", "four"}, (String[]) Host.field(box, "lines"));
        box = new ScrollTextBox("the end #", 360, 640);
        assertArrayEquals(new String[] {"the end"}, (String[]) Host.field(box, "lines"));
        // A box with null text has nothing to scroll, so the down key must leave the offset at 0.
        box = new ScrollTextBox(null, 360, 640);
        box.handleKey(-2);
        assertEquals("no text, nothing to scroll", 0, ScrollTextBox.scrollOffset);
    }

    @Test
    public void z_exitEndsTheMidlet() throws Exception {
        Host.start();
        // (310, 80) is Exit; tapExit waits until the host's current MIDlet is no longer this one.
        Host.tapExit();
        assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

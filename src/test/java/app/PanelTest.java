/*
 * Runs the menu and a Hard game with the ad panels switched on through the device.panels system
 * property, which is set before any test starts the host. A panel is seen by the grey of a pixel
 * near the top or bottom edge. The tests run in name order, and z_ ends the shared MIDlet, so it
 * must stay last.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.DeviceUtil;

/** With the stand-in's ad panels switched on. Exit goes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PanelTest {

    private static final int PANEL = 0x808080;

    @BeforeClass
    public static void panelsOn() {
        System.setProperty("device.panels", "true");
    }

    @Test
    public void a_panelsAreDrawnAndATapClosesThem() throws Exception {
        Host.start();
        // Both panels are painted at first; a tap on the top panel closes only that one.
        assertEquals(PANEL, Host.pixel(Host.paint(), 180, 30));
        assertEquals(PANEL, Host.pixel(Host.paint(), 180, 610));
        Host.tap(180, 30);
        assertNotEquals(PANEL, Host.pixel(Host.paint(), 180, 30));
        assertEquals(PANEL, Host.pixel(Host.paint(), 180, 610));
        Host.tap(180, 610);
        assertNotEquals(PANEL, Host.pixel(Host.paint(), 180, 610));
    }

    @Test
    public void b_theBoardUsesThePanelLayout() throws Exception {
        Board board = Board.play(Board.HARD_Y);
        // With panels on, the board takes the 34-step panel path and a top margin of 50, and a
        // match and a full path still play out on it.
        assertEquals(Levels.panelPathLength, board.path().length);
        assertEquals(50, Host.intField(board.canvas, "topMargin"));
        board.match();
        board.fillPath();
    }

    @Test
    public void c_freeAppsShowsThatTheStandInHasNoCatalogue() throws Exception {
        Host.start();
        // (300, 340) opens the item whose alert text is checked word for word.
        Host.tap(300, 340);
        Host.waitFor(Alert.class);
        assertEquals("This stand-in has no catalogue.", ((Alert) Host.current()).getString());
        Host.dismiss();
    }

    @Test
    public void d_removeAdsIsAnsweredUnpaidAndTheAdsStay() throws Exception {
        Host.start();
        // (310, 190) is Remove Ads; an unpaid answer shows the alert and the panels stay on.
        Host.tap(310, 190);
        Host.waitFor(Alert.class);
        assertTrue(((Alert) Host.current()).getString().contains("the ads stay"));
        Host.dismiss();
        assertTrue(DeviceUtil.hasPanels());
    }

    @Test
    public void z_exitGoesThroughTheAdLibrary() throws Exception {
        Host.start();
        Host.tapExit();
        assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

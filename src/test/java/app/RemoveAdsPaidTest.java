/*
 * Arranges a paid Remove Ads by setting DeviceUtil's private static paid flag through reflection,
 * then taps Remove Ads with the panels on.
 */
package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.DeviceUtil;

/** Remove Ads answered paid, which only a test can arrange: the panels and ad items go. */
public class RemoveAdsPaidTest {

    @Test
    public void aPaidRemoveAdsDropsThePanelsAndTheAdItems() throws Exception {
        System.setProperty("device.panels", "true");
        Host.start();
        Field paid = DeviceUtil.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);

        Host.tap(310, 190);
        Host.sync();
        // Once paid, the panels are off, the rebuilt main menu has lost its ad items, and the top
        // edge is no longer grey.
        assertFalse(DeviceUtil.hasPanels());
        assertEquals("[start, sound, vib, exit, help, score, about]",
                java.util.Arrays.toString((String[]) Host.field(Host.field(Host.menu, "mainMenu"), "menuItems")));
        assertNotEquals(0x808080, Host.pixel(Host.paint(), 180, 30));
    }
}

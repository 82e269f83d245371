/*
 * Submits a Hard score of 6 to Both while no score server is listening, then opens the high-score
 * table.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** With no score server running: the messages for a server that can't be reached. */
public class ScoreOfflineTest {

    @Test
    public void aServerThatCannotBeReachedAsksToTryLater() throws Exception {
        // The global part fails with the try-later message, but the local part is still written;
        // the table then shows that message and no rows.
        ScoreTest.save(ScoreTest.submitForm(Board.HARD_Y), "Dan", 2);
        assertEquals(Config.msgTryLater, ScoreTest.alertText());
        assertTrue("the local part is saved", ScoreTest.localTable("hard").contains("Dan 6\n"));

        Host.start();
        Host.tap(60, 340);
        Host.waitFor(ScoreRecord.class);
        assertEquals(Config.msgTryLater, Host.field(Host.current(), "message"));
        assertEquals(0, ((java.util.Vector<?>) Host.field(Host.current(), "rowNames")).size());
    }
}

/*
 * Plays real games through Board to reach the submit form, then checks where each save lands: in
 * the local store, read back through ScoreStore, and on the score server started for this class,
 * read over HTTP. Each game scores exactly one match, so every submitted score is 6. The scope
 * choice uses index 0 for Local, 1 for Global and 2 for Both, and Save and Cancel are pressed as
 * the form's soft keys. Local tables persist from test to test, so the hard checks look for one
 * row rather than the whole table.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import scoreserver.ScoreServer;

/** Submitting a score to Local, Global and Both, the name checks, and the high-score tables. */
public class ScoreTest {

    static final String SERVER = "http://localhost:8642/";

    @BeforeClass
    public static void startScoreServer() throws Exception {
        // Started before any test, so that Global and Both saves have a server to reach on the
        // port SERVER names.
        ScoreServer.main(new String[] {"8642"});
    }

    /** Scores 6 in a game of this level, lets the path fill, and taps Submit. */
    static Form submitForm(int difficultyY) throws Exception {
        // One match makes 6 points; fillPath then steps the path until state 3, the game over
        // screen, where (180, 315) is Submit.
        Board board = Board.play(difficultyY);
        board.match();
        board.fillPath();
        Host.tap(180, 315);
        Host.waitFor(Form.class);
        return (Form) Host.current();
    }

    static void save(Form form, String name, int scope) throws Exception {
        ((TextField) form.get(0)).setString(name);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(scope, true);
        // Item 0 of the form is the name field and item 1 the scope choice.
        Host.command(Config.labelSave);
    }

    static String alertText() throws Exception {
        Host.waitFor(Alert.class);
        return ((Alert) Host.current()).getString();
    }

    static String localTable(String level) {
        ScoreStore store = new ScoreStore();
        store.loadScores(level);
        StringBuffer rows = new StringBuffer();
        // Rows come out in the store's order, one name-and-score line each, so a caller can test
        // for an exact row.
        for (int i = 0; i < store.names.length; i++) {
            rows.append(store.names[i]).append(' ').append(store.scores[i]).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void anEasyScoreSubmittedLocallyGoesToTheEasyTable() throws Exception {
        Form form = submitForm(Board.EASY_Y);
        // Global is preselected; this save chooses Local instead.
        assertEquals("Global preselected", 1, ((ChoiceGroup) form.get(1)).getSelectedIndex());
        save(form, "Ann1", 0);
        // A Local-only save goes straight to the table with no alert, and the easy server table
        // stays empty.
        Host.waitFor(ScoreRecord.class);
        assertEquals("Ann1 6\n", localTable("easy"));
        assertEquals("", Config.fetchUrl(SERVER + "scores?level=easy"));
        assertEquals("Ann1", ((java.util.Vector<?>) Host.field(Host.current(), "rowNames")).firstElement());
    }

    @Test
    public void aHardScoreSubmittedGloballyReachesTheServer() throws Exception {
        save(submitForm(Board.HARD_Y), "Bob", 1);
        assertEquals(Config.msgSubmitted, alertText());
        assertTrue(Config.fetchUrl(SERVER + "scores?level=hard").contains("Bob 6\n"));
        // Global only: the server has the row and the local hard table does not.
        assertFalse(localTable("hard").contains("Bob"));
    }

    @Test
    public void aScoreSubmittedToBothGoesToEach() throws Exception {
        save(submitForm(Board.HARD_Y), "Cat", 2);
        assertEquals(Config.msgSubmitted, alertText());
        assertTrue(Config.fetchUrl(SERVER + "scores?level=hard").contains("Cat 6\n"));
        assertTrue(localTable("hard").contains("Cat 6\n"));
    }

    @Test
    public void aNameMustBeGivenInLettersAndDigits() throws Exception {
        Form form = submitForm(Board.HARD_Y);
        // Two spaces count as no name, and after the alert is dismissed the same form comes back.
        save(form, "  ", 2);
        assertEquals(Config.msgNameRequired, alertText());
        Host.dismiss();
        Host.waitFor(Form.class);
        // A space or a hyphen inside the name is refused, even for a Local-only save, and nothing
        // is written.
        save(form, "Bo b", 2);
        assertEquals(Config.msgInvalidName, alertText());
        Host.dismiss();
        save(form, "Bo-b", 0);
        assertEquals(Config.msgInvalidName, alertText());
        assertFalse(localTable("hard").contains("Bo"));
        Host.dismiss();
        // Cancel leaves the form for the high-score table.
        Host.command(Config.labelCancel);
        Host.waitFor(ScoreRecord.class);
    }

    @Test
    public void highScoreTablesShowLocalAndGlobalHighestFirstForEachLevel() throws Exception {
        // Two hard scores go straight into the local store, and two easy ones go to the server
        // through its submit address, which answers OK.
        new ScoreStore().saveScore("hard", "Low", 5);
        new ScoreStore().saveScore("hard", "High", 50);
        assertEquals("OK", Config.fetchUrl(SERVER + "submit?level=easy&name=Few&score=7"));
        assertEquals("OK", Config.fetchUrl(SERVER + "submit?level=easy&name=Many&score=70"));

        Host.start();
        Host.tap(60, 340);
        Host.waitFor(ScoreRecord.class);
        Object table = Host.current();
        // This view holds only the easy server rows, highest first.
        Host.tap(90, 95);
        assertEquals("[Many, Few]", Host.field(table, "rowNames").toString());
        assertEquals("[70, 7]", Host.field(table, "rowScores").toString());

        // These taps switch to the hard local table, which also holds rows from other tests, so
        // only its first row, its last row and its order are checked: 50 tops every other score,
        // and 5 is below the 6 that each game here scores.
        Host.tap(90, 35);
        Host.tap(270, 95);
        java.util.Vector<?> scores = (java.util.Vector<?>) Host.field(table, "rowScores");
        assertEquals("High", ((java.util.Vector<?>) Host.field(table, "rowNames")).firstElement());
        for (int i = 1; i < scores.size(); i++) {
            // The table holds its scores as strings.
            assertTrue(Integer.parseInt((String) scores.get(i - 1)) >= Integer.parseInt((String) scores.get(i)));
        }
        assertEquals("Low", ((java.util.Vector<?>) Host.field(table, "rowNames")).lastElement());

        // (330, 610) is Back.
        Host.tap(330, 610);
        Host.waitFor(GameCanvas.class);
    }
}

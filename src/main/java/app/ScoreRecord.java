/*
 * Shows the high-score tables and takes a pending score through a name form. Showing the canvas
 * opens the form when pendingSubmit is set and state is 0. Otherwise it loads, once, the rows of
 * the table picked by mode and the static difficulty. Save writes through ScoreStore for Local or
 * Both and sends a submit request to the Score-URL server for Global or Both, then reloads and
 * shows the table. Tab taps change mode or difficulty and reload. rowNames and rowScores hold the
 * rows that paint draws.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * The high-score tables, local (the record store) and global (the score server at the
 * descriptor's Score-URL), for Easy and Hard. A pending score is first taken through the
 * name form and saved to the chosen scope.
 */
public final class ScoreRecord extends Canvas implements CommandListener {

    /**
     * Values of mode; they pick the branch in load and the tab art.
     */
    private static final int LOCAL = 1;
    private static final int GLOBAL = 2;

    /** The level of the table shown, and of a pending score. */
    public static String difficulty = "hard";
    /** Set while a score waits to be submitted. */
    public static boolean pendingSubmit = false;
    /**
     * The score the form saves or submits under the name entered.
     */
    public static int pendingScore = 0;

    /** The table shown: LOCAL or GLOBAL. */
    public int mode = GLOBAL;
    /** 0 until a pending score has been through the name form, then 1. */
    public int state = 1;
    /** Whether the rows of the shown table are loaded; showing the screen loads them if not. */
    public boolean visible = false;

    private StartMidlet midlet;
    private GameCanvas game;
    private int width;
    private int height;
    private Menu tabs = new Menu();
    /**
     * Parallel lists: index i of each is one row, both kept as strings, highest score first.
     */
    private Vector rowNames = new Vector();
    private Vector rowScores = new Vector();
    /**
     * Text shown in place of rows when the global fetch replies Nodata; otherwise null.
     */
    private String message;

    private Form form = new Form(Config.labelSubmitScore);
    /**
     * Takes at most 12 characters; commandAction then allows only letters and digits.
     */
    private TextField nameField = new TextField(Config.labelName, "", 12, TextField.ANY);
    private ChoiceGroup scopeChoice = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, Config.scopeNames, null);
    private Command save = new Command(Config.labelSave, Command.OK, 1);
    private Command cancel = new Command(Config.labelCancel, Command.CANCEL, 2);

    public ScoreRecord(StartMidlet midlet, GameCanvas game) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.game = game;
        width = getWidth();
        height = getHeight();

        // The easy and hard item names equal the difficulty strings, so pointerReleased can copy a
        // selected name straight into difficulty.
        tabs.addItem("local", 0, GameImages.localSelect, GameImages.localUnselect, width / 4, 35);
        tabs.addItem("global", 1, GameImages.globalSelect, GameImages.globalUnselect, width * 3 / 4, 35);
        tabs.addItem("easy", 2, GameImages.easySelect, GameImages.easyUnselect, width / 4, 95);
        tabs.addItem("hard", 3, GameImages.hardSelect, GameImages.hardUnselect, width * 3 / 4, 95);
        int backSize = GameImages.back.getHeight();
        // Back sits in the bottom right corner, centred half its height in from each edge.
        tabs.addItem("back", 4, GameImages.back, GameImages.back2, width - backSize / 2, height - backSize / 2);
        tabs.build();

        form.append(nameField);
        form.append(scopeChoice);
        form.addCommand(save);
        form.addCommand(cancel);
        form.setCommandListener(this);
    }

    protected final void showNotify() {
        // The form takes over only until commandAction sets state to 1; after that a show goes to
        // the table.
        if (pendingSubmit && state == 0) {
            nameField.setString("");
            scopeChoice.setSelectedIndex(Config.defaultScope, true);
            midlet.display.setCurrent(form);
        } else if (!visible) {
            load();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        String result = null;
        if (c == save) {
            // Trimmed first, so a name of only spaces counts as empty.
            String name = nameField.getString().trim();
            if (name.length() == 0) {
                // The alert returns to the form, keeping the typed name and scope.
                midlet.display.setCurrent(new Alert("", Config.msgNameRequired, null, AlertType.ERROR), form);
                return;
            }
            for (int i = 0; i < name.length(); i++) {
                char ch = name.charAt(i);
                // A space inside the name, as in AB C, fails here, as does any punctuation.
                if (!Character.isDigit(ch) && !Character.isUpperCase(ch) && !Character.isLowerCase(ch)) {
                    midlet.display.setCurrent(new Alert("", Config.msgInvalidName, null, AlertType.ERROR), form);
                    return;
                }
            }
            // Config.scopeNames: 0 Local, 1 Global, 2 Both.
            int scope = scopeChoice.getSelectedIndex();
            // Scope 0 or 2 saves locally and 1 or 2 submits globally, so Both does both, local
            // first.
            if (scope != 1) {
                new ScoreStore().saveScore(difficulty, name, pendingScore);
            }
            if (scope != 0) {
                // The reply only decides the message: one starting with Nodata gives the try-later
                // text, anything else counts as submitted.
                result = Config.fetchUrl(serverUrl("submit?level=" + difficulty + "&name=" + name + "&score=" + pendingScore))
                        .startsWith("Nodata") ? Config.msgTryLater : Config.msgSubmitted;
            }
            // Only a Local save shows the local table; Global and Both show the global one. Cancel
            // leaves mode unchanged.
            mode = scope == 0 ? LOCAL : GLOBAL;
        }
        // Reached by Save and Cancel alike, so a cancelled score is dropped too.
        pendingSubmit = false;
        state = 1;
        // Loading before the screen returns sets visible, so showNotify does not fetch the table a
        // second time.
        load();
        if (result != null) {
            midlet.display.setCurrent(new Alert("", result, null, AlertType.INFO), this);
        } else {
            midlet.display.setCurrent(this);
        }
    }

    private String serverUrl(String request) {
        // The request, such as scores?level=easy, is appended to Score-URL with no separator.
        return midlet.getAppProperty("Score-URL") + request;
    }

    /** Loads the shown table's rows, highest first. */
    private void load() {
        // Cleared first, so a failed fetch leaves no rows from the previous table.
        rowNames.removeAllElements();
        rowScores.removeAllElements();
        message = null;
        if (mode == LOCAL) {
            ScoreStore store = new ScoreStore();
            store.loadScores(difficulty);
            // The store lists its records lowest first.
            for (int i = store.scores.length - 1; i >= 0; i--) {
                rowNames.addElement(store.names[i]);
                rowScores.addElement("" + store.scores[i]);
            }
        } else {
            String list = Config.fetchUrl(serverUrl("scores?level=" + difficulty));
            if (list.startsWith("Nodata")) {
                message = Config.msgTryLater;
            } else {
                // One "NAME SCORE" a line, highest first.
                int start = 0;
                while (start < list.length()) {
                    int end = list.indexOf('\n', start);
                    // A last line without a newline runs to the end of the text.
                    if (end == -1) {
                        end = list.length();
                    }
                    String line = list.substring(start, end).trim();
                    // Split at the last space, so ANNA LEE 120 gives name ANNA LEE and score 120;
                    // a line with no space, an empty one included, is skipped.
                    int space = line.lastIndexOf(' ');
                    if (space > 0) {
                        rowNames.addElement(line.substring(0, space));
                        rowScores.addElement(line.substring(space + 1));
                    }
                    start = end + 1;
                }
            }
        }
        // Each tab's second image is its Select art when it matches the shown mode or level, else
        // its Unselect art.
        tabs.setImages("local", GameImages.localSelect, mode == LOCAL ? GameImages.localSelect : GameImages.localUnselect);
        tabs.setImages("global", GameImages.globalSelect, mode == GLOBAL ? GameImages.globalSelect : GameImages.globalUnselect);
        tabs.setImages("easy", GameImages.easySelect, difficulty.equals("easy") ? GameImages.easySelect : GameImages.easyUnselect);
        tabs.setImages("hard", GameImages.hardSelect, difficulty.equals("hard") ? GameImages.hardSelect : GameImages.hardUnselect);
        visible = true;
    }

    protected final void paint(Graphics g) {
        g.drawImage(GameImages.splash, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        tabs.draw(g);
        g.drawImage(GameImages.nameImage, width / 4, 130, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(GameImages.scoreImage, width * 3 / 4, 130, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Config.fontMedium);
        g.setColor(0x00FFFFFF);
        // The message, when set, takes the first row's place, which is free because load cleared
        // the rows.
        int y = 175;
        if (message != null) {
            g.drawString(message, width / 2, y, Graphics.HCENTER | Graphics.TOP);
        }
        // Stops once a row would start within one font height of the back button's top, so the
        // list stays above it.
        for (int i = 0; i < rowNames.size() && y < height - GameImages.back.getHeight() - Config.fontMedium.getHeight(); i++) {
            g.drawString((String) rowNames.elementAt(i), width / 4, y, Graphics.HCENTER | Graphics.TOP);
            g.drawString((String) rowScores.elementAt(i), width * 3 / 4, y, Graphics.HCENTER | Graphics.TOP);
            y += Config.fontMedium.getHeight() + 4;
        }
    }

    protected final void pointerPressed(int x, int y) {
        tabs.setPointer(x, y);
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // A drag drops the highlight, so releasing after it does nothing.
        tabs.clearSelection();
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        String selected = tabs.getSelected();
        if (selected.equals("back")) {
            game.showScreen(game);
        } else if (!selected.equals("N/A")) {
            if (selected.equals("local")) {
                mode = LOCAL;
            } else if (selected.equals("global")) {
                mode = GLOBAL;
            } else {
                // Only easy or hard remain here, and the name becomes the level shown.
                difficulty = selected;
            }
            // Every tab tap reloads, so tapping Global fetches from the server again even when it
            // is already shown.
            load();
        }
        tabs.resetPointer();
        repaint();
    }
}

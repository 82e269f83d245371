/*
 * Keeps name and score records in MIDP record stores, one store per difficulty. saveScore appends
 * a record. loadScores reads every record of one store, in the order recKeyCom gives, into the
 * parallel arrays recId, names and scores. The constructor preloads the easy scores when the easy
 * store has records.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {

    String dbName = "";
    private RecordKeyComparator recKeyCom = new RecordKeyComparator();
    String[] names;
    int[] scores;
    private int[] recId;

    public ScoreStore() {
        if (hasRecords()) {
            loadScores("easy");
        }
    }

    /**
     * Opens the easy store with create set to true, so a store that does not exist yet is created
     * empty and reports no records.
     */
    private static boolean hasRecords() {
        boolean records = false;

        try {
            RecordStore rs = RecordStore.openRecordStore(storeName("easy"), true);
            if (rs.getNumRecords() > 0) {
                records = true;
            }
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            // If the records cannot be read, report that there are none.
            System.out.println(e);
            e.printStackTrace();
            records = false;            
        }
        return records;
    }

    /**
     * "easy" selects one store name; any other string, including "hard", selects the other.
     */
    private static String storeName(String difficulty) {
        if (difficulty.equals("easy")) {
            return "Score_DB_Easy_#&&22";
        }
        return "Score_DB_Hard#&&22";
    }

    /** Adds one record to the difficulty's store: the name as UTF, then the score as an int. */
    protected final void saveScore(String difficulty, String name, int score) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(name);
            dos.writeInt(score);
            byte[] record = baos.toByteArray();
            RecordStore database = RecordStore.openRecordStore(storeName(difficulty), true);
            database.addRecord(record, 0, record.length);
            database.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problem in Save Score ... DB=" + e);
        }
    }

    /**
     * The arrays are sized from getNumRecords and filled in enumeration order. On any failure,
     * names and scores become empty arrays, so callers see no scores rather than a partial list.
     */
    protected final void loadScores(String difficulty) {

        try {
            // dbName keeps the name of the store loaded last.
            dbName = storeName(difficulty);

            RecordStore database = RecordStore.openRecordStore(dbName, true);
            // keepUpdated is true, so the enumeration follows changes made to the store while it
            // is open.
            RecordEnumeration re = database.enumerateRecords(null, recKeyCom, true);

            int size = database.getNumRecords();
            recId = new int[size];
            names = new String[size];
            scores = new int[size];

            int counter = 0;

            while (re.hasNextElement()) {
                int i = re.nextRecordId();
                ByteArrayInputStream bais = new ByteArrayInputStream(database.getRecord(i));
                DataInputStream dis = new DataInputStream(bais);

                recId[counter] = i;
                names[counter] = dis.readUTF();
                scores[counter] = dis.readInt();
                counter++;
                bais.reset();
                bais.close();
                dis.close();
            }
            re.destroy();
            database.closeRecordStore();

        } catch (Exception e) {
            System.out.println("Problen in Read Scheduled ... DB=" + e);
            names = new String[0];
            scores = new int[0];
        }
    }
}

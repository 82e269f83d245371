/*
 * Orders RecordStore records by ascending score, where each record holds a UTF string followed by
 * an int; the string is skipped and the two ints are compared.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

final class RecordKeyComparator implements RecordComparator {
    public final int compare(
    		byte[] byteArray1,
    		byte[] byteArray2) {
        int score1=0, score2=0;
        
        // On a parse failure the unread scores stay 0; if the first record fails, the second is
        // never read, so both count as 0.
        try{
	        ByteArrayInputStream bi=new ByteArrayInputStream(byteArray1);
	        DataInputStream di=new DataInputStream(bi);
	        di.readUTF();
	        score1=di.readInt();
	        bi.close();
	        di.close();
	
	        bi=new ByteArrayInputStream(byteArray2);
	        di=new DataInputStream(bi);
	        di.readUTF();
	        score2=di.readInt();
	        bi.close();
	        di.close();
        }catch(Exception e){
        	e.printStackTrace();
        }

        // Scores 50 and 80 give PRECEDES, so the lower score sorts first.
        if( score1 == score2 )   
            return RecordComparator.EQUIVALENT;
        else if( score1 < score2 )
            return RecordComparator.PRECEDES;
        else
            return RecordComparator.FOLLOWS;         
        
    }
}

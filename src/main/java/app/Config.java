/*
 * Holds shared static resources for the game: preloaded fonts, ten seven-value int patterns
 * gathered into one table, on-screen labels and messages, a default scope index, and fetchUrl,
 * which reads an HTTP resource into a String. Static initialisers run in textual order, so the
 * first static block runs before the public font fields are assigned, and the second runs only
 * after patterns is built, printing 10. fetchUrl never throws: it reports failure by returning
 * "Nodata", or "Nodata *" when an IOException reaches its outer handler, so callers must compare
 * the result against these markers.
 */
package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;

public final class Config
{
    /**
     * Each pattern holds seven ints; these arrays are private and are referenced only by the
     * patterns table below.
     */
    private static int patternOne[] = { 1, 2, 2, 5, 3, 4, 1 };

    private static int patternTwo[] = { 2, 5, 4, 4, 3, 1, 1 };

    private static int patternThree[] = { 3, 5, 5, 1, 4, 4, 2 };

    private static int patternFour[] = { 4, 4, 1, 3, 3, 2, 1 };

    private static int patternFive[] = { 5, 2, 3, 4, 1, 1, 2 };

    private static int patternSix[] = { 1, 4, 2, 5, 3, 5, 2 };

    private static int patternSeven[] = { 4, 1, 2, 2, 3, 1, 2 };

    private static int patternEight[] = { 4, 4, 2, 3, 3, 1, 2 };

    private static int patternNine[] = { 2, 2, 4, 5, 3, 1, 1 };

    private static int patternTen[] = { 1, 4, 4, 5, 5, 3, 2 };

    static
    {
        Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );
        Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
        Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
        Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
    }

    public static Font fontMedium = Font.getFont( Font.FACE_MONOSPACE,
                                                  Font.STYLE_PLAIN,
                                                  Font.SIZE_MEDIUM );

    public static Font fontMediumBold = Font.getFont( Font.FACE_MONOSPACE,
                                                      Font.STYLE_BOLD,
                                                      Font.SIZE_MEDIUM );

    public static Font fontLarge = Font.getFont( Font.FACE_MONOSPACE,
                                                 Font.STYLE_PLAIN,
                                                 Font.SIZE_LARGE );

    public static Font fontLargeBold = Font.getFont( Font.FACE_MONOSPACE,
                                                     Font.STYLE_BOLD,
                                                     Font.SIZE_LARGE );

    /**
     * Rows keep declaration order, so patterns[0] is patternOne and patterns[9] is patternTen, and
     * every row has length 7.
     */
    public static int[][] patterns = {patternOne, patternTwo,
                                       patternThree, patternFour, patternFive,
                                       patternSix, patternSeven, patternEight,
                                       patternNine, patternTen};
    
    public static String labelBack = "Back";                       

    public static String[] scopeNames = { "Local", "Global",
                                         "Both" };
    
    public static String labelSave = "Save"; 
    
    public static String labelCancel = "Cancel"; 
    
    public static String msgPleaseEnter = "Please Enter";
    
    public static String labelNote = "Note:";
                                              
    public static String labelSubmitScore = "Submit Score";
    
    public static String labelEnterName = "Enter Name";

    public static String labelName = "*Name";                                             
                                              
    /**
     * Index into scopeNames, so 1 selects "Global".
     */
    public static int defaultScope = 1;

    public static String msgTryLater = "Sorry! please try after some time"; 
    
    public static String msgNameRequired = "Please enter name first"; 
    
    public static String msgSubmitted = "Your Score is Submitted Successfully"; 
    
    public static String msgEnterName = "Please enter your name "; 
    
    public static String msgInvalidName = "Please enter valid name[A-Z][0-9]"; 
                              
    static
    {
        System.out.println( ">>"+patterns.length );
    }
    
    
    /**
     * Returns the body of url as a String, or "Nodata" when url is null or the literal text
     * "null", when the connection or its stream cannot be opened, or when reading fails; each byte
     * becomes one char, so multi-byte encodings such as UTF-8 are not decoded.
     */
    public static String fetchUrl( String url )
    {
        if( ( url == null ) || ( url.equals( "null" ) ) )
            return "Nodata";
        try
        {
            System.out.println( " For Ads getDataFromUrl =  " + url );
            StringBuffer data = new StringBuffer();
            HttpConnection c = null;
            long len = 0;
            int ch = 0;
            try
            {
                // Any failure here, including a ClassCastException when the URL does not yield an
                // HttpConnection, returns "Nodata" before anything needs closing.
                c = (HttpConnection)Connector.open( url );
            }
            catch( Exception e )
            {
                c = null;
                return "Nodata";
            }
            InputStream in = null;
            try
            {
                in = c.openInputStream();
            }
            catch( IOException ie )
            {
                // The connection is already open at this point, so it is closed before giving up.
                if( c != null )
                    c.close();
                return "Nodata";
            }
            try
            {
                // getLength returns -1 when no content length is known; otherwise exactly len
                // reads are made and any bytes past len stay unread.
                len = c.getLength();
 
                if( len != -1 )
                    for( int i = 0; i < len; i++ )
                    {
                        // A read of -1 before len bytes is simply not appended, so a short body
                        // yields fewer than len chars while the loop still makes len reads.
                        if( ( ch = in.read() ) != -1 )
                            data.append( (char)ch );
                    }
                else
                {
                    while( ( ch = in.read() ) != -1 )
                    {
                        in.available();
                        data.append( (char)ch );
                    }
                }
            }
            catch( Exception e )
            {
                // If either close here throws IOException, it escapes to the outer handler, which
                // returns "Nodata *" instead.
                e.printStackTrace();
                in.close();
                c.close();
                return "Nodata";

            }
            // An IOException from either close reaches the outer catch, and the data already read
            // is discarded.
            if( in != null )
                in.close();
            if( c != null )
                c.close();
            return data.toString();
        }
        catch( ConnectionNotFoundException e )
        {
            e.printStackTrace();
            return "Nodata";
        }
        catch( SecurityException e )
        {
            e.printStackTrace();
            return "Nodata";
        }
        catch( IOException io )
        {
            io.printStackTrace();
            return "Nodata *";
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return "Nodata";
        }
        
    }
}

/*
 * Word-wraps a block of text to the box's inner width, paints the lines shifted by a vertical
 * scroll offset, and draws a scrollbar thumb whose size and position follow the ratio of visible
 * to total height. The constructor sets the font and inner sizes before calling setText, which
 * builds the lines and resets scrolling; paintText and scrollBy rely on the values both produce.
 * handleKey turns key codes into 25-pixel scroll steps and DeviceUtil focus moves. scrollOffset
 * and thumbY are static, so every instance shares one scroll position and setText on any box
 * resets it.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.DeviceUtil;

public final class ScrollTextBox
{
    private int scrollbarWidth = 4;

    private int thumbHeight = 0;

    private static int thumbY = 0;

    /**
     * Margin taken from each side of the box; the constructor sets it to the font height.
     */
    private int reserved = 0;

    private int fontHeight = 1;

    private Font font;

    private int padding = 1;

    private int lineGap = 2;

    private int topOffset = 25;

    private int width = 0;

    private int height = 0;

    private int innerWidth = 0;

    private int innerHeight = 0;

    public static int scrollOffset = 0;

    private int contentHeight = 0;

    private String[] lines = null;

    /**
     * Splits text on single spaces, so two spaces in a row yield an empty word, and a word that is
     * exactly "#" ends the current line and adds nothing visible. With innerWidth 100, a 90-pixel
     * line, a 5-pixel space and a 20-pixel word make 115, so the line is stored and the word
     * starts a new line at width 20. A word wider than innerWidth on an empty line stays whole and
     * overflows. Null text throws NullPointerException.
     */
    public final void setText( String text )
    {
        Vector tempLines = new Vector( );
        StringBuffer currentLine = new StringBuffer( );
        int lineWidth = 0;
        int startIndex = 0;
        int endIndex = text.indexOf( ' ' );
        // Text without spaces is one word that runs to the end of the string.
        if( endIndex == -1 )
        {
            endIndex = text.length( );
        }
        int spaceWidth = font.stringWidth( " " );
        String word = null;
        // Loop until there are no words left, and tokenize the words.
        while( endIndex != -1 )
        {
            // Get the next word.
            word = text.substring( startIndex, endIndex );
            int wordWidth = font.stringWidth( word );
            if( word.equals( "#" ) )
            {
                // A "#" token forces a line break; the next word starts the new line.
                word = text.substring( startIndex+1, endIndex );
                tempLines.addElement( currentLine.toString( ) );
                currentLine.delete( 0, currentLine.length( ) );
                currentLine.setLength( 0 );
                lineWidth = 0;
            }
            lineWidth += wordWidth;
            if( currentLine.length( ) > 0 )
            {
                lineWidth += spaceWidth;
            }
            // If the size of the word exceeds the width of the line, create a
            // new line.
            if( ( currentLine.length( ) > 0 ) && ( lineWidth > innerWidth ) )
            {
                // Put it on a new line.
                tempLines.addElement( currentLine.toString( ) );
                currentLine.setLength( 0 );
                currentLine.append( word );
                lineWidth = wordWidth;
            }
            else
            {
                if( currentLine.length( ) > 0 )
                    currentLine.append( ' ' );
                currentLine.append( word );
            }
            // endIndex equals the length only for the last word, so this is the real exit; the
            // while condition stays true because a -1 from indexOf is always replaced by the
            // length.
            if( endIndex == text.length( ) )
            {
                break;
            }
            else
            {
                startIndex = endIndex + 1;
                endIndex = text.indexOf( ' ', startIndex );
                if( endIndex == -1 )
                {
                    endIndex = text.length( );
                }
            }
        }
        // Empty text produces no lines, since its single empty word leaves currentLine empty.
        if( currentLine.length( ) > 0 )
        {
            tempLines.addElement( currentLine.toString( ) );
        }
        lines = new String[tempLines.size( )];
        tempLines.copyInto( lines );
        // The extra 70 pixels keep contentHeight positive, so the division below is never by zero;
        // with innerHeight 200 and 20 lines of a 12-pixel font plus the 2-pixel gap, contentHeight
        // = 20 × 14 + 70 = 350 and thumbHeight = 40000 / 350 = 114.
        contentHeight = lines.length * ( lineGap + font.getHeight( ) ) + 70;
        thumbHeight = Math.min( innerHeight, ( innerHeight * innerHeight )
                / contentHeight );
        thumbY = 0;
        scrollOffset = 0;
    }

    /**
     * Clamps the offset to 0..max(0, contentHeight − innerHeight) and moves the thumb in
     * proportion; with innerHeight 200 and contentHeight 350 the limit is 150, and offset 150 puts
     * the thumb at 150 × 200 / 350 = 85.
     */
    private void scrollBy( int pixels )
    {
        scrollOffset += pixels;
        if( scrollOffset < 0 )
        {
            scrollOffset = 0;
        }
        else if( scrollOffset > contentHeight - innerHeight )
        {
            scrollOffset = Math.max( 0, contentHeight - innerHeight );
        }
        if( contentHeight > 0 )
            thumbY = ( scrollOffset * innerHeight ) / contentHeight;
    }

    public final void paintText( Graphics g )
    {
        g.setColor( 0x00000000 );
        g.setFont( font );

        // Inset the painted area by the padding plus the font height.
        g.translate( fontHeight + padding, fontHeight + padding );
        g.setClip( 0, 0 + topOffset, innerWidth + 10, innerHeight - 30 );
        if( lines != null )
        {
            for( int i = 0; i < lines.length; i++ )
            {
                // The clip is reset for each line to the band from y 30 to innerHeight − 20 in
                // translated coordinates, so lines scrolled outside it are cut off.
                g.setClip( 0, 30, innerWidth + 10, innerHeight - 50 );
                // Text up to and including the first colon is drawn as a label, and the rest
                // starts at the label's pixel width, so both parts line up as one line.
                int colon = lines[i].indexOf( ":" );
                if( colon != -1 )
                {
                    String label = lines[i].substring( 0, colon + 1 );
                    int labelWidth = font.stringWidth( label );

                    String rest = lines[i].substring( colon + 1, lines[i].length() );

                    g.setColor( 0x00FFFFFF );
                    // Each line sits font height plus lineGap below the previous one, shifted up by
                    // scrollOffset.
                    g.drawString( label, 0, -scrollOffset
                            + i * ( font.getHeight( ) + lineGap ) + topOffset, Graphics.TOP | Graphics.LEFT );
                    g.setColor( 0x00FFFFFF );
                    g.drawString( rest, labelWidth, -scrollOffset
                            + i * ( font.getHeight( ) + lineGap ) + topOffset, Graphics.TOP | Graphics.LEFT );
                    g.setColor( 0x00FFFFFF );
                }
                
                else
                {
                    g.setColor( 0x00FFFFFF );
                    g.drawString( lines[i], 0, -scrollOffset + i
                            * ( font.getHeight( ) + lineGap ) + topOffset, Graphics.TOP | Graphics.LEFT );
                }
            }
        }
        g.setClip( 0, topOffset, width, height );
        // The thumb is drawn only when the content is taller than the whole box.
        if( contentHeight > height )
        {
            // Paint the thumb.
            g.setColor( 0x00000000 );
            g.fillRect( innerWidth + 10, thumbY, scrollbarWidth,
                        Math.max( scrollbarWidth, thumbHeight - 60 ) );
        }
        // Undoes the translation and resets the clip to the whole box so the caller's later
        // drawing is neither offset nor cut.
        g.translate( -( fontHeight + padding ), -( fontHeight + padding ) );
        g.setClip( 0, 0, width, height );
    }

    public ScrollTextBox( String text, int w, int h )
    {
        width = w;
        height = h;
        font = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                             Font.SIZE_SMALL );

        fontHeight = font.getHeight( );

        reserved = fontHeight;

        // With width 240 and a 13-pixel font this gives 240 − 13 − 13 − 2 − 4 − 10 = 198 pixels
        // for text.
        innerWidth = width - reserved - reserved - 2 * ( padding ) - scrollbarWidth
                - 10;
        innerHeight = height - reserved - reserved - 2 * padding;
        System.out
                .println( "innerWidth >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                        + innerWidth );
        System.out
                .println( "innerHeight >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                        + innerHeight );
        // Failures such as null text are only logged, leaving lines null, so paintText then draws
        // no text.
        try
        {
            setText( text ); 
        }
        catch( Exception ex )
        {
            System.out.println( "Exception in SetText = " + ex );
        }
    }

    /**
     * Scrolls the text or moves the focus for the given key code.
     * 
     * @param key
     *            int
     */
    public final void handleKey( int key )
    {
        // Keys -1 and -2 always scroll up or down by 25 pixels, and also move DeviceUtil focus
        // while it is navigating.
        switch( key )
        {
            case -1:
                if( DeviceUtil.isNavigating( ) )
                    DeviceUtil.moveFocusUp( );
                scrollBy( -25 );
                break;
            case -2:
                if( DeviceUtil.isNavigating( ) )
                    DeviceUtil.moveFocusDown( );
                scrollBy( 25 );
                break;
            // Keys -5 and -6 act only while navigating: they call selectTop or selectBottom when
            // the matching item is focused and the focus move returns true.
            case -5:
            case -6:
                if( DeviceUtil.isNavigating( ) )
                {
                    if( DeviceUtil.isTopFocused( ) )
                    {
                        if( DeviceUtil.moveFocusUp( ) )
                            DeviceUtil.selectTop( );
                    }
                    else if( DeviceUtil.isBottomFocused( ) )
                    {
                        if( DeviceUtil.moveFocusDown( ) )
                        {
                            System.out.println( "----------BOTTOM HIT---" );
                            DeviceUtil.selectBottom( );
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}

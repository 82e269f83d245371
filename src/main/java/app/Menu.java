/*
 * Holds a set of image buttons. addItem queues each item's name, id, image pair and centre point
 * in parallel Vectors, and build copies them into the arrays that draw, setImages and handleKey
 * use. Calls must go clear, addItem for each item, build, then setImages or draw. An item is drawn
 * highlighted when its id equals the key-driven selectedItemId, or when the stored pointer lies
 * strictly inside its highlighted image; draw then records that item's name for getSelected.
 */
package app;

import javax.microedition.lcdui.Graphics;

public final class Menu {

    private java.util.Vector names;                 // Holds Menu Item Name
    
    private java.util.Vector ids;                   // Holds Menu Item Name id.
    
    private java.util.Vector images;                // Holds each item's selected image.
    private java.util.Vector altImages;             // Holds each item's unselected image.

    /**
     * Centre points, stored as decimal strings like the ids and parsed back into ints by build.
     */
    private java.util.Vector xs;
    private java.util.Vector ys;

    private String menuItems[];
    private int menuItemId[];
    private javax.microedition.lcdui.Image menuItemImages[];
    private javax.microedition.lcdui.Image menuAltImages[];
    private int menuItemX[];
    private int menuItemY[];
    
    private int pointerX;
    private int pointerY;
    
    /**
     * "N/A" stands for no selection, and GameCanvas compares against it.
     */
    private String selectedItemName = "N/A";
    private int selectedItemId = -1;

    public Menu() {
        names = new java.util.Vector();
        ids = new java.util.Vector();
        images = new java.util.Vector();
        altImages = new java.util.Vector();
        xs = new java.util.Vector();
        ys = new java.util.Vector();
    }

    public final void addItem(String name, int id, javax.microedition.lcdui.Image image, javax.microedition.lcdui.Image altImage, int x, int y) {
        names.addElement(name);
        ids.addElement(""+id);
        images.addElement(image);
        altImages.addElement(altImage);
        xs.addElement(""+x);
        ys.addElement(""+y);
    }

    public final void clear() {
        names.removeAllElements();
        ids.removeAllElements();
        images.removeAllElements();
        altImages.removeAllElements();
        xs.removeAllElements();
        ys.removeAllElements();
    }
    
    /**
     * Changes the built arrays, so it needs build first and holds only until the next build. Every
     * item whose name matches, ignoring case, is changed.
     */
    public final void setImages(String name, javax.microedition.lcdui.Image image, javax.microedition.lcdui.Image altImage) {
        for (int i = 0; i < menuItems.length; i++) {
            if (name.equalsIgnoreCase(menuItems[i])) {
                menuItemImages[i] = image;
                menuAltImages[i] = altImage;
            }
        }
    }

    public final void build() {
        // addItem fills all six Vectors together, so this returns only when there are no items;
        // the arrays from any earlier build then stay as they were.
        if ((names.size() == 0 || images.size() == 0 || altImages.size() == 0) && (xs.size() == 0 || ys.size() == 0)) {
            return;
        }

        menuItems = new String[names.size()];
        menuItemId = new int[ids.size()];
        menuItemImages = new javax.microedition.lcdui.Image[images.size()];
        menuAltImages = new javax.microedition.lcdui.Image[altImages.size()];
        menuItemX = new int[xs.size()];
        menuItemY = new int[ys.size()];

        for (int i = 0; i < names.size(); i++) {
            menuItems[i] = (String) names.elementAt(i);
            menuItemId[i] = Integer.parseInt(ids.elementAt(i).toString());
            menuItemImages[i] = (javax.microedition.lcdui.Image) images.elementAt(i);
            menuAltImages[i] = (javax.microedition.lcdui.Image) altImages.elementAt(i);
            menuItemX[i] = Integer.parseInt(xs.elementAt(i).toString());
            menuItemY[i] = Integer.parseInt(ys.elementAt(i).toString());
        }
    }

    public final void draw(Graphics g) {
        for (int i = 0; i < menuItems.length; i++) {
            // selectedItemId is matched against item ids, not positions. The pointer test uses
            // strict bounds around the centre, so an item at x 120 with an 80-pixel-wide image is
            // hit for pointer x 81 to 159.
            if (selectedItemId == menuItemId[i]
                    || (pointerX > menuItemX[i] - menuItemImages[i].getWidth() / 2 && pointerX < menuItemX[i] + menuItemImages[i].getWidth() / 2
                    && pointerY > menuItemY[i] - menuItemImages[i].getHeight() / 2 && pointerY < menuItemY[i] + menuItemImages[i].getHeight() / 2)) {
                
                // The name stays recorded until setPointer, clearSelection or resetPointer clears
                // it. When several items match, the last one drawn wins.
                selectedItemName = menuItems[i];
                g.drawImage(menuItemImages[i], menuItemX[i], menuItemY[i], Graphics.HCENTER | Graphics.VCENTER);
            } else{
                g.drawImage(menuAltImages[i], menuItemX[i], menuItemY[i], Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public final void setPointer(int x, int y) {
        selectedItemId = -1;
        selectedItemName = "N/A";
        pointerX = x;
        pointerY = y;
    }

    public final void clearSelection() {
        selectedItemId = -1;
        selectedItemName = "N/A";
    }

    public final void resetPointer() {
        selectedItemId = -1;
        pointerX = -10;
        pointerY = -10;
        selectedItemName = "N/A";
    }

    public final void handleKey(int key) {
        System.out.println("key pressed called >>>>>>>>>>>");
        // Key -1 steps selectedItemId back and key -2 steps it forward, wrapping within 0 to the
        // item count minus 1; with 7 items, -1 from 0 gives 6. Any other key changes nothing.
        if (key == -1) {
            selectedItemId--;
            if(selectedItemId < 0){
                selectedItemId = menuItems.length - 1;
            }
        } else if (key == -2) {
            selectedItemId++;
            if(selectedItemId >= menuItems.length){
                selectedItemId = 0;
            }
        }
    }

    public final String getSelected() {
        return selectedItemName;
    }
}

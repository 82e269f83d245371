/*
 * Loads every image the game draws, from absolute resource paths in the JAR, into static fields
 * that other classes read directly once an instance has been constructed. The constructor loads
 * them in order inside one try block. The first failure stops loading, prints the stack trace and
 * leaves the later fields as they were, which is null on a first run. The tile sizes are assigned
 * after the block, so they are set even when loading fails. GameCanvas reads buttonBackground and
 * back while it is being constructed, so GameImages has to be constructed first.
 */
package app;

public final class GameImages {

    public static javax.microedition.lcdui.Image mummies;
    public static javax.microedition.lcdui.Image splash;
    /**
     * Assigned 52 and 47 after the try block, so they hold these values whether or not the images
     * loaded.
     */
    public static int tileWidth;
    public static int tileHeight;
    public static javax.microedition.lcdui.Image background;
    public static javax.microedition.lcdui.Image slingshot;
    /**
     * Five images: index 0 to 4 come from files 1 to 5 under /throwObj/.
     */
    public static javax.microedition.lcdui.Image[] throwObjects;    
    public static javax.microedition.lcdui.Image spreadBlast;
    public static javax.microedition.lcdui.Image spreadImmune;
    public static javax.microedition.lcdui.Image handle;
    /**
     * back and back2 form the Back item's pair in the difficulty menu: back is drawn when the item
     * is highlighted and back2 otherwise.
     */
    public static javax.microedition.lcdui.Image back;
    public static javax.microedition.lcdui.Image back2;
    
    /**
     * Fields ending in Select are passed to Menu as the highlighted image and those ending in
     * Unselect as the normal one. Menu.draw also measures the highlighted image for pointer
     * hit-testing.
     */
    public static javax.microedition.lcdui.Image playSelect;
    public static javax.microedition.lcdui.Image highScoreSelect;
    public static javax.microedition.lcdui.Image aboutSelect;
    public static javax.microedition.lcdui.Image soundSelect;
    public static javax.microedition.lcdui.Image vibrationOnSelect;
    public static javax.microedition.lcdui.Image freeAppsSelect;
    public static javax.microedition.lcdui.Image removeAdsSelect;
    public static javax.microedition.lcdui.Image mainMenuSelect;
    public static javax.microedition.lcdui.Image replaySelect;
    public static javax.microedition.lcdui.Image submitSelect;
    public static javax.microedition.lcdui.Image pauseSelect;
    public static javax.microedition.lcdui.Image playUnselect;
    public static javax.microedition.lcdui.Image highScoreUnselect;
    public static javax.microedition.lcdui.Image aboutUnselect;
    public static javax.microedition.lcdui.Image soundUnselect;
    public static javax.microedition.lcdui.Image vibrationOnUnselect;
    public static javax.microedition.lcdui.Image freeAppsUnselect;
    public static javax.microedition.lcdui.Image removeAdsUnselect;
    public static javax.microedition.lcdui.Image mainMenuUnselect;
    public static javax.microedition.lcdui.Image replayUnselect;
    public static javax.microedition.lcdui.Image submitUnselect;
    /**
     * The normal counterpart of pauseSelect, even though its name carries no Unselect suffix.
     */
    public static javax.microedition.lcdui.Image pause;
    /**
     * GameCanvas swaps in these "off" variants when sound or vibration is turned off; the main
     * menu is first built with the "on" variants.
     */
    public static javax.microedition.lcdui.Image soundOffSelect;
    public static javax.microedition.lcdui.Image soundOffUnselect;
    public static javax.microedition.lcdui.Image vibrationOffSelect;
    public static javax.microedition.lcdui.Image vibrationOffUnselect;

    public static javax.microedition.lcdui.Image localUnselect;
    public static javax.microedition.lcdui.Image globalUnselect;
    public static javax.microedition.lcdui.Image helpUnselect;
    public static javax.microedition.lcdui.Image exitUnselect;
    
    public static javax.microedition.lcdui.Image easyUnselect;
    public static javax.microedition.lcdui.Image hardUnselect;
    
    public static javax.microedition.lcdui.Image localSelect;
    public static javax.microedition.lcdui.Image globalSelect;
    public static javax.microedition.lcdui.Image helpSelect;
    public static javax.microedition.lcdui.Image exitSelect;
    
    public static javax.microedition.lcdui.Image easySelect;
    public static javax.microedition.lcdui.Image hardSelect;      
    
    public static javax.microedition.lcdui.Image nameImage;
    public static javax.microedition.lcdui.Image scoreImage;
    public static javax.microedition.lcdui.Image totalScore;
    public static javax.microedition.lcdui.Image power;    
    
    /**
     * Its height sets where Play, Easy and Hard go and where the panel band ends in GameCanvas.
     */
    public static javax.microedition.lcdui.Image buttonBackground;
    public static javax.microedition.lcdui.Image pathEasy;
    public static javax.microedition.lcdui.Image pathHard;

    public static javax.microedition.lcdui.Image gameOver;
    public static javax.microedition.lcdui.Image resumeSelect;
    public static javax.microedition.lcdui.Image resumeUnselect;
    public static javax.microedition.lcdui.Image swapSelect;
    public static javax.microedition.lcdui.Image swapUnselect;

    /**
     * Ten frames; animations[i] comes from file i + 1, so animations[0] is /animation/1.png and
     * animations[9] is /animation/10.png.
     */
    public static javax.microedition.lcdui.Image[] animations; 

    /**
     * Each construction reloads every image and overwrites the static fields. A failure partway
     * through leaves every field after the failing load with its earlier value.
     */
    public GameImages() {
        try {
            // Image.createImage throws IOException when a resource cannot be found or decoded, and
            // the catch below ends the whole sequence at that point.
            splash = javax.microedition.lcdui.Image.createImage("/splash.jpg");

            mummies = javax.microedition.lcdui.Image.createImage("/sread-sheed-mummiesH.png");
            
            slingshot = javax.microedition.lcdui.Image.createImage("/slingshot.png");
            
            handle = javax.microedition.lcdui.Image.createImage("/handle.png");
            
            background = javax.microedition.lcdui.Image.createImage("/Background.jpg");
            System.out.println("1111111");
            spreadBlast = javax.microedition.lcdui.Image.createImage("/spread-blast.png");
            
            spreadImmune = javax.microedition.lcdui.Image.createImage("/spred-immuned.png");
            
            // GameCanvas reads this image's height with no null check, so it must load for the
            // canvas to be constructed.
            buttonBackground = javax.microedition.lcdui.Image.createImage("/Button-Background.png");
            
            gameOver = javax.microedition.lcdui.Image.createImage("/Game-Over.png");
            
            pause = javax.microedition.lcdui.Image.createImage("/Pause.png");
            
            pauseSelect = javax.microedition.lcdui.Image.createImage("/Pause-Select.png");
            
            nameImage = javax.microedition.lcdui.Image.createImage("/Name.png");
            scoreImage = javax.microedition.lcdui.Image.createImage("/Score.png");
            totalScore = javax.microedition.lcdui.Image.createImage("/Total-Score.png");
            
            // The array is allocated before its five loads, so a failure partway through leaves
            // the remaining slots null.
            throwObjects = new javax.microedition.lcdui.Image[5];
            throwObjects[0] = javax.microedition.lcdui.Image.createImage("/throwObj/1.png");
            throwObjects[1] = javax.microedition.lcdui.Image.createImage("/throwObj/2.png");
            throwObjects[2] = javax.microedition.lcdui.Image.createImage("/throwObj/3.png");
            throwObjects[3] = javax.microedition.lcdui.Image.createImage("/throwObj/4.png");
            throwObjects[4] = javax.microedition.lcdui.Image.createImage("/throwObj/5.png");
            power = javax.microedition.lcdui.Image.createImage("/throwObj/Power.png");
            
            // The same holds for the ten frames: they load in order, and a failure leaves the
            // later slots null.
            animations = new javax.microedition.lcdui.Image[10];
            for(int i = 0; i < 10; i++){
                animations[i] = javax.microedition.lcdui.Image.createImage("/animation/" + (i + 1) + ".png");
            }
            
            playSelect = javax.microedition.lcdui.Image.createImage("/select/Play-Select.png");
            highScoreSelect = javax.microedition.lcdui.Image.createImage("/select/High-Score-Select.png");
            aboutSelect = javax.microedition.lcdui.Image.createImage("/select/About-Select.png");
            soundSelect = javax.microedition.lcdui.Image.createImage("/select/Sound-Select.png");
            vibrationOnSelect = javax.microedition.lcdui.Image.createImage("/select/Vibration-On-Select.png");
            freeAppsSelect = javax.microedition.lcdui.Image.createImage("/select/Free-Apps-Select.png");
            removeAdsSelect = javax.microedition.lcdui.Image.createImage("/select/Remove-Ads-select.png");
            mainMenuSelect = javax.microedition.lcdui.Image.createImage("/select/Maine-Menu-Select.png");
            resumeSelect = javax.microedition.lcdui.Image.createImage("/select/Resume-select.png");
            replaySelect = javax.microedition.lcdui.Image.createImage("/select/Replay-select.png");
            
            submitSelect = javax.microedition.lcdui.Image.createImage("/select/Submit-Select.png");
            javax.microedition.lcdui.Image.createImage("/select/New-Game-Select.png"); // loaded but not kept
            helpSelect = javax.microedition.lcdui.Image.createImage("/select/Help_S.png");
            exitSelect = javax.microedition.lcdui.Image.createImage("/select/Exit_S.png");
            easySelect = javax.microedition.lcdui.Image.createImage("/select/Easy_S.png");
            hardSelect = javax.microedition.lcdui.Image.createImage("/select/Hard_S.png");
            // back is loaded among the highlighted images and back2 among the normal ones, yet the
            // menu uses them as one pair.
            back = javax.microedition.lcdui.Image.createImage("/back.png");
            localSelect = javax.microedition.lcdui.Image.createImage("/select/Local_S.png");
            globalSelect = javax.microedition.lcdui.Image.createImage("/select/Global_S.png");
            
            soundOffSelect = javax.microedition.lcdui.Image.createImage("/select/Sound-Off-Select.png");
            vibrationOffSelect = javax.microedition.lcdui.Image.createImage("/select/Vibration-Off-Select.png");
            
            playUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Play-Unselect.png");
            highScoreUnselect = javax.microedition.lcdui.Image.createImage("/unselect/High-Score-Unselect.png");
            aboutUnselect = javax.microedition.lcdui.Image.createImage("/unselect/About-Unselect.png");
            soundUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Sound-Unselect.png");
            vibrationOnUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Vibration-On-Unselect.png");
            freeAppsUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Free-Apps-Unselect.png");
            removeAdsUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Remove-Ads-unselect.png");
            mainMenuUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Main-menu.png");
            resumeUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Resume.png");
            replayUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Replay.png");
            submitUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Submit.png");
            javax.microedition.lcdui.Image.createImage("/unselect/New-Game.png");  // loaded but not kept
            helpUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Help_US.png");
            exitUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Exit_US.png");
            back2 = javax.microedition.lcdui.Image.createImage("/back2.png");
            
            localUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Local_US.png");
            globalUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Global_US.png");
            
            soundOffUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Sound-Off-unselect.png");
            vibrationOffUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Vibration-Off-Uselect.png");
            easyUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Easy_US.png");
            hardUnselect = javax.microedition.lcdui.Image.createImage("/unselect/Hard_US.png");
            
            swapSelect = javax.microedition.lcdui.Image.createImage("/swap_select.png");
            swapUnselect = javax.microedition.lcdui.Image.createImage("/swap_unselect.png");
            
            pathEasy = javax.microedition.lcdui.Image.createImage("/path_easy.png");
            pathHard = javax.microedition.lcdui.Image.createImage("/path_hard.png");

        } catch (Exception ex) {
            System.out.println("---========= Exception in image loading ===========------------");
            ex.printStackTrace();
        }
        
        tileWidth  = 52;
        tileHeight = 47;
    }
}

/*
 * Full-screen splash driven by a one-second Timer: showNotify starts a RepaintTask 100 ms after
 * the canvas is shown, and each tick repaints synchronously. Every paint advances frameCount;
 * paints 1 to 4 show the logo with a footer line, paints 5 to 7 show GameImages.splash, and later
 * paints call DeviceUtil.finishSplash. hideNotify cancels the timer but keeps frameCount, so the
 * sequence resumes where it stopped when the canvas is shown again.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DeviceUtil;

public final class SplashCanvas extends Canvas {
    private Image logo;
    private Font footerFont;
   
    private int frameCount = 0;
    private Timer repaintTimer;

    public SplashCanvas(StartMidlet midlet) {

        setFullScreenMode(true);

        footerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                Font.SIZE_MEDIUM);
        try {
            logo = Image.createImage("/logo.png");
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics g) {
        // Paints the system requests also count, so the sequence can run ahead of the timer; with
        // timer paints alone, finishSplash first runs about 7.1 s after showing.
        frameCount++;
        System.out.println(frameCount);
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (frameCount < 5) {
            g.drawImage(logo, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.setFont(footerFont);
            g.drawString("www.gamestudio.example", getWidth() / 2, getHeight() - 100,
                    Graphics.HCENTER | Graphics.TOP);
        }
        else if ((frameCount >= 5) && (frameCount < 8)) {
            g.drawImage(GameImages.splash, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            DeviceUtil.finishSplash();
        }
    }

    protected final void showNotify() {
        // The null check keeps a second showNotify from starting another timer.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(this), 100, 1000);
        }

    }

    protected final void hideNotify() {
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }

    }

    public final void requestRepaint() {
        repaint();
        // serviceRepaints blocks until the pending paint finishes, so each tick's paint completes
        // before run returns.
        serviceRepaints();
    }

}

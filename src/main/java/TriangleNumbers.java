import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet shell. It shows a loading gauge, builds the menus and game canvas on a worker thread,
 * then shows a splash screen, then the main menu.
 */
public class TriangleNumbers extends MIDlet implements CommandListener {

    Display display;

    Displayable currentDisplayable;

//Forms
    private Form // Loading Form
            loadingForm;

    Form // Main Menu
            mainForm,
    // Help Form
            helpForm,
    // About Form
            aboutForm,
    // Result Form
            resultForm;

    SplashCanvas splashCanvas;
    TriangleNumbersCanvas triangleNumbersCanvas;

    private Thread thread;

    Gauge gauge;

    boolean firstTime;

    Command // Help Command
            helpCommand,
    // New Command
            newCommand;
    // Solve Command
    private Command solveCommand;
    Command // Ok Command
            okCommand,
    // Exit Command
            exitCommand,
    // About Command
            aboutCommand,
    // Back Command
            backCommand,
    // Play Command
            startCommand,
    // Sound on
            soundOnCommand,
    // Sound off
            soundOffCommand;

// Version
    final String APP_VERSION = (new StringBuffer("version ").
            append(getAppProperty("MIDlet-Version"))).toString();
    // Name
    final String APP_NAME = getAppProperty("MIDlet-Name");
    // Splash
    final String APP_SPLASH = "/TriangleNumbersSplash.png";
    // Main String
    final String MAIN_STR = getAppProperty("MIDlet-Description");
    // About String
    final String ABOUT_STR = (new StringBuffer().
            append(APP_NAME).
            append(", version ").
            append(getAppProperty("MIDlet-Version")).
            append("\nCopyright 2003 Sample Soft, Ltd.").
            append(" All rights reserved.").
            append(" Developed by ").
            append(getAppProperty("MIDlet-Vendor")).
            append(" ").
            append(getAppProperty("MIDlet-Info-URL")).
            append("\nSoftware is provided \"AS IS\" without warranty of any kind.").
            append(" In no event, shall we be liable for any claim, damages or other liability.")).toString();


// Help String
    final String HELP_STR = (new StringBuffer().
            append("Move the joystick right/up to move clockwise and select a circle").
            append(" or move the joystick left/down to move contra clockwise.").
            append(" Press one of the Number keys (from 1 to 9) to insert a number into the selected circle.").
            append(" ").
            append(getAppProperty("MIDlet-Description"))).toString();


    public TriangleNumbers() {
    }

    /** Handle commands */
    public void commandAction(Command c, Displayable s) {
        // Help Command
        if (c == helpCommand) {
            currentDisplayable = helpForm;
            display.setCurrent(currentDisplayable);
        } else // About Command
        if (c == aboutCommand) {
            currentDisplayable = aboutForm;
            display.setCurrent(currentDisplayable);
        } else // New Game Command
        if (c == newCommand) {
            triangleNumbersCanvas.init();
            currentDisplayable = triangleNumbersCanvas;
            display.setCurrent(currentDisplayable);
        } else // Start Command
        if (c == startCommand) {
            // Play initializes the board only the first time, so later it resumes the current
            // game. New always resets the board.
            if (firstTime) {
                triangleNumbersCanvas.init();
            } // firstTime
            firstTime = false;
            currentDisplayable = triangleNumbersCanvas;
            display.setCurrent(currentDisplayable);
        } else // Ok Command
        if (c == okCommand) {
            currentDisplayable = mainForm;
            display.setCurrent(currentDisplayable);
        } else // Back Command
        if (c == backCommand) {
            // Back from the result form resumes the game with a fresh repaint. From any other form
            // it goes to the main menu.
            if (s == resultForm) {
                triangleNumbersCanvas.repaint();
                currentDisplayable = triangleNumbersCanvas;
            } else {
                currentDisplayable = mainForm;
            } // else
            display.setCurrent(currentDisplayable);
        } else // Sound on
        if (c == soundOnCommand) {
            triangleNumbersCanvas.sound = true;
            // Help and About are removed and re-added after the sound command, so they keep
            // following it in insertion order.
            mainForm.removeCommand(soundOnCommand);
            mainForm.removeCommand(helpCommand);
            mainForm.removeCommand(aboutCommand);
            mainForm.addCommand(soundOffCommand);
            mainForm.addCommand(helpCommand);
            mainForm.addCommand(aboutCommand);
        } else // Sound off
        if (c == soundOffCommand) {
            triangleNumbersCanvas.sound = false;
            mainForm.removeCommand(soundOffCommand);
            mainForm.removeCommand(helpCommand);
            mainForm.removeCommand(aboutCommand);
            mainForm.addCommand(soundOnCommand);
            mainForm.addCommand(helpCommand);
            mainForm.addCommand(aboutCommand);
        } else // Exit Command
        if (c == exitCommand) {
            exit();
        } // if
    } // commandAction

    /* Close midlet */
    public void exit() {
        // A MIDlet that exits on its own must run its cleanup and then call notifyDestroyed,
        // because the system does not call destroyApp for it.
        destroyApp(true);
        notifyDestroyed();
    } // exit

    /* start application and display mainForm and SplashScreen*/
    public void startApp() {
        // display is null only on the first start. Later resumes re-show the screen saved by
        // pauseApp.
        if (display == null) {
            display = Display.getDisplay(this);
            loadingForm = new Form("Loading...");
            // Current displayable while loading
            currentDisplayable = loadingForm;
            // A maximum of 5 matches the five setValue steps of the loading thread.
            gauge = new Gauge("Please wait", false, 5, 0);
            loadingForm.append(gauge);
            gauge.setValue(0);
            display.setCurrent(loadingForm);

            // The UI is built off the system thread so the loading form can paint while the work
            // proceeds.
            thread = new Thread() {
                public void run() {
                    try {
                        // Exit command
                        exitCommand = new Command("Exit", Command.EXIT, 7);
                        // Ok Command
                        okCommand = new Command("Ok", Command.OK, 4);
                        // Help Command
                        helpCommand = new Command("Help", Command.HELP, 5);
                        // Back Command
                        backCommand = new Command("Back", Command.BACK, 2);
                        // Sound on
                        soundOnCommand = new Command("Sound on", Command.SCREEN, 1);
                        // Sound off
                        soundOffCommand = new Command("Sound off", Command.STOP, 6);
                        // About Command
                        aboutCommand = new Command("About", Command.HELP, 5);
                        // New Command
                        newCommand = new Command("New", Command.SCREEN, 1);
                        // Play Command
                        startCommand = new Command("Play", Command.SCREEN, 1);
                        // Makes the first Play initialize the board.
                        firstTime = true;
                        gauge.setValue(1);

                        // Game menu Form
                        mainForm = new Form("TriangleNumber");
                        mainForm.append(MAIN_STR);
                        // add Play Command to mainForm menu
                        mainForm.addCommand(startCommand);
                        // add New Command to mainForm menu
                        mainForm.addCommand(newCommand);
                        // add Exit Command to mainForm menu
                        mainForm.addCommand(exitCommand);
                        // add Sound off Command to mainForm menu, as the canvas starts with sound on
                        mainForm.addCommand(soundOffCommand);
                        // add Help Command to mainForm menu
                        mainForm.addCommand(helpCommand);
                        // add About Command to mainForm menu
                        mainForm.addCommand(aboutCommand);
                        // add the command listener to mainForm menu
                        mainForm.setCommandListener(TriangleNumbers.this);
                        gauge.setValue(2);

                        // Result form
                        resultForm = new Form(APP_NAME);
                        // Add back command to resultForm
                        resultForm.addCommand(backCommand);
                        // add the command listener to resultForm
                        resultForm.setCommandListener(TriangleNumbers.this);

                        // Game canvas
                        triangleNumbersCanvas =
                                new TriangleNumbersCanvas(
                                display,
                                currentDisplayable,
                                resultForm,
                                mainForm);
                        // The canvas was given currentDisplayable while it still referred to the
                        // loading form.
                        gauge.setValue(3);

                        // About form
                        aboutForm = new Form("About");
                        aboutForm.append(ABOUT_STR);
                        aboutForm.addCommand(backCommand);
                        aboutForm.setCommandListener(TriangleNumbers.this);
                        gauge.setValue(4);

                        // Help form
                        helpForm = new Form("Help");
                        helpForm.append(HELP_STR);
                        helpForm.addCommand(backCommand);
                        helpForm.setCommandListener(TriangleNumbers.this);
                        gauge.setValue(5);

                        // Load splash, timeout, countdown and dismiss
                        currentDisplayable = mainForm;
                        // Created last, after mainForm exists, because dismissing the splash
                        // switches to mainForm. The constructor makes the splash current itself.
                        splashCanvas = new SplashCanvas( TriangleNumbers.this );
                    } // try
                    catch (Exception e) {
                        // A failure here leaves the loading form on screen, and the fields after
                        // the failing step stay unset.
                        e.printStackTrace();
                    } // catch
                } // run
            };
            thread.start();
        } else {
            // The resumed screen replaces the splash, so its countdown must not dismiss it later.
            if (splashCanvas != null) {
                splashCanvas.timer.cancel();
            } // if
            display.setCurrent(currentDisplayable);
        } // if
    } // startApp

    /** Remember the current displayable unless the main menu is shown */
    public void pauseApp() {
        // Update current displayable
        if (currentDisplayable !=  mainForm) {
            // Saves whatever is shown, such as the splash or game canvas, so startApp can restore
            // it. When the main menu is stored, it is kept as is.
            currentDisplayable = display.getCurrent();
        }
    } // pauseApp

    /** Destroy must cleanup everything not handled by the garbage collector. */
    public void destroyApp(boolean unconditional) {
        // Ends the splash countdown, then drops references so the garbage collector can reclaim
        // them.
        if (splashCanvas != null) {
            splashCanvas.timer.cancel();
        } // if
        display = null;
        currentDisplayable = null;
        helpForm = null;
        aboutForm = null;
        mainForm = null;
        loadingForm = null;
        gauge = null;
        helpCommand = null;
        startCommand = null;
        okCommand = null;
        exitCommand = null;
        backCommand = null;
        newCommand = null;
        aboutCommand = null;
        triangleNumbersCanvas = null;
        splashCanvas = null;
        thread = null;
    } // destroyApp

    // In the splashCanvas keyPressed and pointerPressed events set the
    //  current canvas to be the mainMenu
    /** Displays a Splash Image for a few seconds and then sets the main
     screen to be the mainMenu. */
    static class SplashCanvas extends FullCanvas
    {
        /**
         * One-shot timer. dismiss cancels it, so a key or pointer press before three seconds stops
         * the pending countdown. A resume and destroyApp cancel it too.
         */
        private Timer       timer;
        private Image       splashImg;

        private int   width;
        private int   height;

        private int         x;
        private int         y1;
        private int         y2;
        private Font        bigFont;
        private Font        smallFont;

        private final TriangleNumbers midlet;

        /**
          * Constructor, should only be called ONCE.
          *
          * @param triangleNumbers the instance calling this method.
          */
        SplashCanvas( TriangleNumbers triangleNumbers )
        {
           midlet = triangleNumbers;

           timer = new Timer();
           width = this.getWidth();
           height = this.getHeight();

           // Same path as APP_SPLASH, kept as a separate literal, so both must change together.
           try{ splashImg = Image.createImage( "/TriangleNumbersSplash.png" ); }
           catch( IOException e ){ e.printStackTrace(); }

           // Centre of the screen. paint anchors the image centre at this point.
           x = (this. getWidth() /  2);
           y1= (this. getHeight()/  2);

           // Shows itself at construction, and showNotify then starts the countdown.
           triangleNumbers.display.setCurrent( this );
        }

        /**
          * Kicks off the timer when this form is displayed.
          */
        protected void showNotify()
        {
           // Dismiss the splash after three seconds.
           timer.schedule( new CountDown( this ), 3000L );
        }

        /**
          * Turns off the splash screen when a key is pressed.
          */
        protected void keyPressed( int keycode )
        {
           dismiss();
        }

        /**
          * Turns off the splash screen when pointer is pressed.
          */
        protected void pointerPressed( int x, int y )
        {
           dismiss();
        }

        /**
          * Draw the splash
          */
        protected void paint( Graphics g )
        {
            g.drawImage( splashImg, x, y1, (Graphics.HCENTER |  Graphics.VCENTER) );
     } // paint

        /**
          * Cancels the timer then sets the current screen to be the mainMenu.
          */
        private void dismiss()
        {
           // Reached from key, pointer and the timer thread. Timer.cancel may be called
           // repeatedly, and when called inside the running task it lets that task finish.
           timer.cancel();
           midlet.currentDisplayable = midlet.mainForm;
           midlet.display.setCurrent( midlet.currentDisplayable );
        }

        //-----------------------------------------------------------------------

        /**
          * Timer that will start after showNotify has been called and wait
          * until it gets a callback through run()
          */
        private static class CountDown extends TimerTask
        {
           /**
            * Runs on the timer thread and only calls dismiss.
            */
           private final SplashCanvas splash;

           private CountDown( SplashCanvas splash )
           {
              this.splash = splash;
           }

           public void run()
           {
              splash.dismiss();
           }
        }

    } // SplashCanvas f class

} // TriangleNumbers class

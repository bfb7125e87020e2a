import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** The MIDlet shell: loading, splash, menus, commands, pause and exit. */
public class TriangleNumbersTest extends MidletTest {

    /** The loading form fills its gauge, then the splash leaves by itself for the main menu */
    @Test
    public void startShowsTheSplashThenTheMainMenu() throws Exception {
        waitFor(TriangleNumbers.SplashCanvas.class);
        long shown = System.currentTimeMillis();
        assertEquals(5, midlet.gauge.getValue());
        Form menu = (Form) waitFor(midlet.mainForm);
        assertTrue(System.currentTimeMillis() - shown > 2000);
        assertEquals("TriangleNumber", menu.getTitle());
        assertEquals(DESCRIPTION, text(menu));
    } // startShowsTheSplashThenTheMainMenu

    /** A key on the splash leaves it before its three seconds */
    @Test
    public void keyDismissesTheSplashEarly() throws Exception {
        waitFor(TriangleNumbers.SplashCanvas.class);
        long shown = System.currentTimeMillis();
        key('1');
        waitFor(midlet.mainForm);
        assertTrue(System.currentTimeMillis() - shown < 2000);
    } // keyDismissesTheSplashEarly

    /** Help and About show their texts, and Back returns to the main menu from each */
    @Test
    public void helpAndAboutShowTheirTexts() throws Exception {
        toMainMenu();
        choose("Help");
        String help = text((Form) waitFor(midlet.helpForm));
        assertTrue(help.startsWith("Move the joystick right/up to move clockwise"));
        assertTrue(help.endsWith(" " + DESCRIPTION));
        choose("Back");
        waitFor(midlet.mainForm);
        choose("About");
        String about = text((Form) waitFor(midlet.aboutForm));
        assertTrue(about.startsWith("TriangleNumbers, version 1.0.0\n"));
        assertTrue(about.contains(" Developed by Sample Soft http://www.example.com/\n"));
        choose("Back");
        waitFor(midlet.mainForm);
    } // helpAndAboutShowTheirTexts

    /** The first Play shows a fresh board; a later one shows it as it was left */
    @Test
    public void playShowsAFreshBoardThenResumesIt() throws Exception {
        toMainMenu();
        Command play = command("Play");
        choose("Play");
        waitFor(midlet.triangleNumbersCanvas);
        assertEquals(0, selected());
        assertArrayEquals(new int[9], board());
        key('3');
        access().commandAction(play, midlet.mainForm);
        waitFor(midlet.triangleNumbersCanvas);
        assertEquals(3, board()[0]);
    } // playShowsAFreshBoardThenResumesIt

    /** New, given while the board holds a digit, shows a fresh board */
    @Test
    public void newShowsAFreshBoard() throws Exception {
        toMainMenu();
        Command newGame = command("New");
        choose("Play");
        waitFor(midlet.triangleNumbersCanvas);
        key(midlet.triangleNumbersCanvas.getKeyCode(Canvas.UP));
        key('3');
        access().commandAction(newGame, midlet.mainForm);
        waitFor(midlet.triangleNumbersCanvas);
        assertEquals(0, selected());
        assertEquals(0, board()[1]);
    } // newShowsAFreshBoard

    /** Sound off and Sound on switch the board's sound, each offering the other in its place */
    @Test
    public void soundOffAndOnSwitchTheSound() throws Exception {
        toMainMenu();
        choose("Sound off");
        command("Sound on");
        choose("Play");
        waitFor(midlet.triangleNumbersCanvas);
        key('7');
        assertFalse(midlet.triangleNumbersCanvas.sound);
        key(-6); // left soft key
        waitFor(midlet.mainForm);
        choose("Sound on");
        assertTrue(midlet.triangleNumbersCanvas.sound);
        command("Sound off");
    } // soundOffAndOnSwitchTheSound

    /** Exit ends the MIDlet, and MicroEmulator goes back to its launcher */
    @Test
    public void exitEndsTheMidlet() throws Exception {
        toMainMenu();
        choose("Exit");
        long end = System.currentTimeMillis() + 10000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof Launcher)) {
            assertTrue("still running", System.currentTimeMillis() < end);
            Thread.sleep(10);
        } // while
        assertNull(midlet.display);
    } // exitEndsTheMidlet

    /** Resuming shows the screen that was shown at the pause, as the phone's own screen leaves */
    @Test
    public void resumeShowsTheScreenShownAtThePause() throws Exception {
        toMainMenu();
        choose("Play");
        waitFor(midlet.triangleNumbersCanvas);
        pauseAndResume();
        waitFor(midlet.triangleNumbersCanvas);
        // The soft key shows the main menu without telling the MIDlet, so the pause must note it.
        key(-7); // right soft key
        waitFor(midlet.mainForm);
        pauseAndResume();
        assertSame(midlet.mainForm, waitFor(midlet.mainForm));
    } // resumeShowsTheScreenShownAtThePause

    /** Pauses the MIDlet, shows a screen of the phone's own, and starts the MIDlet again */
    private void pauseAndResume() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        Form call = new Form("Incoming call");
        midlet.display.setCurrent(call);
        waitFor(call);
        access.startApp();
    } // pauseAndResume

    /** The text of the form's one item */
    private static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    } // text

} // TriangleNumbersTest

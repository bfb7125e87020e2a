import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode from the descriptor, as the emulator
 * starts it, and drives it through its own commands and keys.
 */
public abstract class MidletTest {

    /** MIDlet-Description in TriangleNumbers.jad */
    static final String DESCRIPTION = "Fill the nine circles with the numbers 1 to 9, all different,"
            + " so that each side of the triangle sums to 20.";

    TriangleNumbers midlet;

    /** Starts a new MIDlet and waits until the emulator has made it current */
    @Before
    public void startMidlet() throws Exception {
        Object previous = MIDletBridge.getCurrentMIDlet();
        new Thread() {
            public void run() {
                Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                        "TriangleNumbers", "--propertiesjad", "TriangleNumbers.jad"});
            } // run
        }.start();
        long end = System.currentTimeMillis() + 10000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof TriangleNumbers)
                || MIDletBridge.getCurrentMIDlet() == previous) {
            assertTrue("the MIDlet did not start", System.currentTimeMillis() < end);
            Thread.sleep(10);
        } // while
        midlet = (TriangleNumbers) MIDletBridge.getCurrentMIDlet();
    } // startMidlet

    /** Waits until the display shows the given displayable, or one of the given class */
    Displayable waitFor(Object expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Displayable current = midlet.display == null ? null : midlet.display.getCurrent();
            if (current != null && (current == expected
                    || expected instanceof Class && ((Class) expected).isInstance(current))) {
                return current;
            } // if
            assertTrue("shown: " + current + ", not " + expected, System.currentTimeMillis() < end);
            Thread.sleep(10);
        } // while
    } // waitFor

    /** Dismisses the splash with a key and waits for the main menu */
    void toMainMenu() throws InterruptedException {
        waitFor(TriangleNumbers.SplashCanvas.class);
        key('5');
        waitFor(midlet.mainForm);
    } // toMainMenu

    /** Presses and releases a key, and waits until the emulator's event thread has handled it */
    void key(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        final CountDownLatch handled = new CountDownLatch(1);
        midlet.display.callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            } // run
        });
        assertTrue("key events not handled", handled.await(10, TimeUnit.SECONDS));
    } // key

    /** The command of that label on the menu of the screen shown */
    Command command(String label) {
        Vector commands = access().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                return command;
            } // if
        } // for
        fail(label + " is not on the menu of " + access().getCurrent().getTitle());
        return null;
    } // command

    /** Chooses the command of that label from the menu of the screen shown */
    void choose(String label) {
        access().commandAction(command(label), access().getCurrent());
    } // choose

    /** The numbers in circles 0 to 8 */
    int[] board() {
        int[] board = new int[9];
        for (int i = 0; i < 9; i++) {
            board[i] = midlet.triangleNumbersCanvas.numbers[i].iNumber;
        } // for
        return board;
    } // board

    /** The one selected circle */
    int selected() {
        int selected = -1;
        for (int i = 0; i < 9; i++) {
            if (midlet.triangleNumbersCanvas.numbers[i].selected) {
                assertEquals("two circles selected", -1, selected);
                selected = i;
            } // if
        } // for
        return selected;
    } // selected

    /** The emulator's access to the MIDlet's display */
    DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    } // access

} // MidletTest

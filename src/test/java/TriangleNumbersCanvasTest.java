import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The game board: moving the selection, writing digits, and the end of a game. */
public class TriangleNumbersCanvasTest extends MidletTest {

    /** Opens the board from the main menu */
    @Before
    public void play() throws Exception {
        toMainMenu();
        choose("Play");
        waitFor(midlet.triangleNumbersCanvas);
    } // play

    /** The joystick moves the selection round the nine circles */
    @Test
    public void joystickMovesTheSelection() throws Exception {
        // Along the bottom both ways, wrapping at the corners
        assertMoves(Canvas.RIGHT, 8, 7, 6, 0);
        assertMoves(Canvas.LEFT, 6, 7, 8, 0);
        // UP and DOWN do nothing on the bottom side
        assertMoves(Canvas.DOWN, 0);
        assertMoves(Canvas.RIGHT, 8);
        assertMoves(Canvas.UP, 8);
        assertMoves(Canvas.LEFT, 0);
        // UP climbs to the top circle and stops there; DOWN from it goes on down the other side
        // when the last move started at 2
        assertMoves(Canvas.UP, 1, 2, 3, 3);
        assertMoves(Canvas.RIGHT, 4);
        assertMoves(Canvas.UP, 3);
        assertMoves(Canvas.LEFT, 2);
        assertMoves(Canvas.UP, 3);
        assertMoves(Canvas.DOWN, 4, 5, 6, 6);
        // ... and back down the side it came from otherwise
        assertMoves(Canvas.UP, 5, 4, 3);
        assertMoves(Canvas.DOWN, 2, 1, 0);
        // RIGHT and LEFT step along the sides
        assertMoves(Canvas.UP, 1);
        assertMoves(Canvas.RIGHT, 2, 3, 4, 5, 6);
        assertMoves(Canvas.UP, 5);
        assertMoves(Canvas.LEFT, 4, 3, 2, 1, 0);
    } // joystickMovesTheSelection

    /** Each digit key 1 to 9 writes its number into the selected circle only */
    @Test
    public void digitKeysWriteIntoTheSelectedCircle() throws Exception {
        assertMoves(Canvas.UP, 1);
        for (int digit = 1; digit <= 9; digit++) {
            key('0' + digit);
            assertArrayEquals(new int[] {0, digit, 0, 0, 0, 0, 0, 0, 0}, board());
        } // for
    } // digitKeysWriteIntoTheSelectedCircle

    /** Sides of 20 with all numbers different end the game and reset the board */
    @Test
    public void winningBoardShowsGameOverAndResets() throws Exception {
        fill(1, 6, 8, 5, 2, 4, 9, 3, 7);
        Alert alert = (Alert) waitFor(Alert.class);
        assertEquals("Game Over", alert.getTitle());
        assertArrayEquals(new int[9], board());
        assertEquals(0, selected());
        choose("OK");
        waitFor(midlet.mainForm);
    } // winningBoardShowsGameOverAndResets

    /** Sides of 20 with a number repeated, here in the last circle, only warn; the game goes on */
    @Test
    public void repeatedNumbersShowAttentionAndKeepTheBoard() throws Exception {
        fill(1, 2, 9, 8, 3, 4, 5, 6, 8);
        Alert alert = (Alert) waitFor(Alert.class);
        assertEquals("Attention!", alert.getTitle());
        choose("OK");
        waitFor(midlet.triangleNumbersCanvas);
        assertArrayEquals(new int[] {1, 2, 9, 8, 3, 4, 5, 6, 8}, board());
        assertEquals(8, selected());
    } // repeatedNumbersShowAttentionAndKeepTheBoard

    /** Either soft key resets the board and shows the main menu */
    @Test
    public void softKeyResetsTheBoardAndShowsTheMainMenu() throws Exception {
        int[] softKeys = {-6, -7}; // left and right, as the default device sends them
        for (int i = 0; i < softKeys.length; i++) {
            assertMoves(Canvas.UP, 1);
            key('4');
            key(softKeys[i]);
            waitFor(midlet.mainForm);
            assertArrayEquals(new int[9], board());
            assertEquals(0, selected());
            choose("Play");
            waitFor(midlet.triangleNumbersCanvas);
        } // for
    } // softKeyResetsTheBoardAndShowsTheMainMenu

    /** Each press of the joystick in that direction selects the next of the expected circles */
    private void assertMoves(int gameAction, int... expected) throws Exception {
        for (int i = 0; i < expected.length; i++) {
            key(midlet.triangleNumbersCanvas.getKeyCode(gameAction));
            assertEquals(expected[i], selected());
        } // for
    } // assertMoves

    /** Writes the values into circles 0 to 8, moving up the left side, down the right, then left */
    private void fill(int... values) throws Exception {
        int[] moves = {Canvas.UP, Canvas.UP, Canvas.UP, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT,
                Canvas.LEFT, Canvas.LEFT};
        key('0' + values[0]);
        for (int i = 1; i < values.length; i++) {
            assertMoves(moves[i - 1], i);
            key('0' + values[i]);
        } // for
    } // fill

} // TriangleNumbersCanvasTest

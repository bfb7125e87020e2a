/*
 * Runs the triangle puzzle: nine tiles sit at the corners and along the sides of a triangle, and
 * the player moves a selection between them and types digits 1 to 9, aiming for every side to sum
 * to 20 with all nine digits different. init puts fresh tiles into the sparse matrix grid, which
 * drawing walks, and into the numbers array, which selection and the checks use; both arrays point
 * at the same tile objects. Keys go through keyPressed to setNumber or setSelected, each of which
 * repaints through an off-screen image, and setNumber then runs the game-over check. init must run
 * before any key is handled, since the numbers entries are null until it does.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TriangleNumbersCanvas extends FullCanvas {

    /**
     * Side of the square grid in cells; the board's pixel size and the drawBoard loops are derived
     * from it.
     */
    final int CELLS = 8;
    int width, height, screenWidth, screenHeight, cellWidth,
            halfCellWidth, step, diam;
    int x, y, xx, yy, pX, pY, beginX, beginY, endX, endY;
    /**
     * Sparse grid indexed [column][row], as drawTile reads it; only the nine cells set in init
     * hold tiles, and drawBoard skips the null rest.
     */
    TriangleNumbersTile[][] matrix;
    /**
     * The same nine tiles in ring order: 0 is the bottom-left corner, 1 to 3 climb the left side
     * to the apex, 4 to 6 descend the right side, and 7 and 8 run back along the bottom.
     */
    TriangleNumbersTile[] numbers;
    /**
     * side1 to side3 hold the latest side sums; end must be 0 for keyPressed to act on any key.
     */
    int side1, side2, side3, end;
    /**
     * When true, the next paint clears the off-screen image and draws the header before the board.
     */
    boolean first;
    private String resultStr;
    private Display display;
    private Displayable currentDisplayable;
    private Form resultForm,mainForm;
    /**
     * sound gates every clip played here; right records whether the last RIGHT, UP or LEFT press
     * started at tile 2, which DOWN reads at the apex.
     */
    boolean sound, right;
    private Graphics g;
    /**
     * img is an off-screen buffer the size of the whole canvas; g draws into it and paint copies
     * it to the screen in one call.
     */
    private Image img, greenBall, yellowBall, header;
    /**
     * Pixel offsets of the board: moveRight centres it horizontally plus half a ball, and moveDown
     * is a fixed top margin where row 0 starts.
     */
    int moveRight, moveDown;

    SoundsEngine soundsEngine;

    TriangleNumbersCanvas(
            Display display,
            Displayable currentDisplayable,
            Form resultForm,
            Form mainForm) {

        this.mainForm = mainForm;

        this.display = display;
        this.currentDisplayable = currentDisplayable;
        this.resultForm = resultForm;

        soundsEngine = new SoundsEngine();
        sound = true;

        screenWidth = this.getWidth();

        // Ten pixels of the height are held back from the board sizing; the buffer below still
        // covers the full height.
        screenHeight = this.getHeight() - 10;

        img = Image.createImage(screenWidth, screenHeight + 10);
        try {
            greenBall = Image.createImage("/GreenBall.png");
            yellowBall = Image.createImage("/YellowBall.png");
            header = Image.createImage("/header.png");
        } catch (IOException e) {
        } // catch
        g = img.getGraphics();
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(font);

        // Cell size is the smaller of the two per-cell spans after a 10-pixel margin, so the
        // 8-cell board fits both ways. Example: a 128x128 screen gives screenHeight 118, spans
        // 108/8=13 and 118/8=14, so cellWidth is 13 and the board is 104 pixels wide.
        if (((screenWidth - 10) / CELLS) <
                ((screenHeight - 10) / CELLS)) {
            cellWidth = (screenWidth - 10) / CELLS;
        } else {
            cellWidth = (screenHeight - 10) / CELLS;
        } // else
        step = cellWidth;
        height = (CELLS * cellWidth);
        width = (CELLS * cellWidth);
        diam = cellWidth;
        matrix = new TriangleNumbersTile[CELLS][CELLS];
        numbers = new TriangleNumbersTile[9];

        // Continuing the example: (128-104)/2 + 13/2 = 12 + 6 = 18, the half ball matching
        // drawTile, which centres each ball on its x.
        moveRight = (screenWidth - width) / 2 + diam/2;
        moveDown = 45;

    } // TriangleNumbersCanvas


    /** Initialize Canvas values */
    public void init() {
        // Resetting end re-enables keys, and first makes the next paint redraw the background.
        end = 0;
        first = true;
        // New tiles replace the old ones, so every value returns to 0 and every other selection is
        // gone; the selection then starts on tile 0.
        matrix[0][6] = new TriangleNumbersTile(0);
        matrix[1][4] = new TriangleNumbersTile(0);
        matrix[2][2] = new TriangleNumbersTile(0);
        matrix[3][0] = new TriangleNumbersTile(0);
        matrix[4][2] = new TriangleNumbersTile(0);
        matrix[5][4] = new TriangleNumbersTile(0);
        matrix[6][6] = new TriangleNumbersTile(0);

        matrix[4][6] = new TriangleNumbersTile(0);
        matrix[2][6] = new TriangleNumbersTile(0);

        numbers[0] = matrix[0][6];
        numbers[1] = matrix[1][4];
        numbers[2] = matrix[2][2];
        numbers[3] = matrix[3][0];
        numbers[4] = matrix[4][2];
        numbers[5] = matrix[5][4];
        numbers[6] = matrix[6][6];

        numbers[7] = matrix[4][6];
        numbers[8] = matrix[2][6];

        pX = 0;
        numbers[pX].selected = true;
        repaint();
    } // init

    //check if all numbers are different
    private boolean checkEquals()
    {
        int i, j;

        // Compares each of the 36 pairs once, with j starting after i; any repeat returns false.
        for (i = 0; i < 8; i++)
        {
            for (j = i + 1; j < 9; j++)
            {
                if ( numbers[i].iNumber == numbers[j].iNumber)
                {
                    return false;
                } //if
            } // for
        } //for
        return true;
    } //checkEquals

    //checkIfGameIsOver
    //if (side1 == 20 && side2 == 20 && side3 == 20) declare success if all
    //different, failure otherwise
    private void checkIfGameIsOver()
    {
        // Each side sums four tiles and each corner counts on two sides: left is numbers 0 to 3,
        // right 3 to 6, bottom 0, 6, 7 and 8.
        side1 = matrix[0][6].iNumber +
                matrix[1][4].iNumber +
                matrix[2][2].iNumber +
                matrix[3][0].iNumber;
        side2 = matrix[3][0].iNumber +
                matrix[4][2].iNumber +
                matrix[5][4].iNumber +
                matrix[6][6].iNumber;
        side3 = matrix[0][6].iNumber +
                matrix[6][6].iNumber +
                matrix[4][6].iNumber +
                matrix[2][6].iNumber;

        if (side1 == 20 && side2 == 20 && side3 == 20) { // YES THE GAME IS OVER!
            // The repaint is forced through before the pause so the last typed digit is on screen
            // during the 800 ms wait, which blocks the calling thread.
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(800);
            }
            catch (InterruptedException ex) {
            }
            if (checkEquals()) { // ALL NUMBERS DIFFERENT - CONGRATULATIONS !
                if (sound) {
                    soundsEngine.playMissedLife();
                } // if
                end = 1;
                // The board is cleared before the alert, so the solved game is not kept; once the
                // alert is dismissed the main menu shows.
                init(); // start a new game
                Alert resultAlert = new Alert("Game Over", "Congratulations! You did it! ", null, AlertType.INFO);
                end = 0;
                // The alert stays until dismissed, then the given next screen is shown.
                resultAlert.setTimeout(Alert.FOREVER);
                display.setCurrent(resultAlert, mainForm);
            } //if
            else { // NOT ALL NUMBERS DIFFERENT
                if (sound) {
                    soundsEngine.playMissedLife();
                } // if
                resultStr = "Sum of the numbers on each side of the triangle is 20 now. However the objective of the game is to achieve this result while all the numbers are different... \n" +
                        "Press OK to continue your game.";
                Alert resultAlert = new Alert("Attention!", resultStr, null, AlertType.INFO);
                resultAlert.setTimeout(Alert.FOREVER);
                // Here the board is kept and the alert returns to this canvas, so the player can
                // change digits.
                display.setCurrent(resultAlert, this);
            } //else
        } //if
    } //----------------------------------------------------------------------------------


    /** Paints the canvas */
    public void paint(Graphics gImg ) {
        if (first) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight + 10);
            // Centred on half the board width plus 3, not on the screen width.
            g.drawImage(header, width / 2 + 3,2, Graphics.HCENTER | Graphics.TOP);
            first = false;
        } // if
        // The board is drawn over the buffer on every paint without clearing first, then the whole
        // buffer is copied to the screen.
        drawBoard(g);
        g.setColor(0, 250, 0);
        gImg.drawImage(img, 0, 0, Graphics.LEFT | Graphics.TOP);
    } // paint

    public void drawBoard(Graphics contrG) {
        int i, j;

        j = i = 0;
        // Visits all 64 cells column by column; only the nine placed tiles draw.
        while (i < CELLS) {
            while (j < CELLS) {
                // draw all tiles now
                if (matrix[i][j] != null) {
                    matrix[i][j].
                            drawTile(i, j, cellWidth, diam, moveRight, moveDown, contrG, yellowBall, greenBall);
                } // if
                j++;
            } // while
            j = 0;
            i++;
        } // while
    } // drawBoard

    private void setNumber(int k) {
        // Writes k into every selected tile; init and setSelected keep exactly one tile selected.
        for (int i = 0; i < 9; i++) {
            if (numbers[i].selected) {
                numbers[i].iNumber = k;
            } //if
        } // for
        // The repaint is forced before the check, because the check may pause and switch screens.
        repaint();
        serviceRepaints();
        checkIfGameIsOver();
    } //setNumber


    private void setSelected(int pos) {
        for (int i = 0; i < 9; i++) {
            numbers[i].selected = false;
        } //if
        numbers[pos].selected = true;

        repaint();
        serviceRepaints();
    } //setSelected

    // Handle keyPressed events
    protected void keyPressed(int keyCode) {
        // While end is 1 every key is ignored.
        if (end == 0) { // game not over
            switch (keyCode) {
                case FullCanvas.KEY_SOFTKEY1:
                case FullCanvas.KEY_SOFTKEY2:
                    // Either soft key resets the board before showing the main menu, so the game
                    // in progress is lost.
                    init();
                    display.setCurrent(mainForm);
                    return;
            } //if
            // The sound plays after setNumber, so on a completing move it follows the game-over sound
            // and pause.
            if (keyCode == Canvas.KEY_NUM1) { // 1

                setNumber(1);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM2) { // 2
                setNumber(2);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM3) { // 3
                setNumber(3);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM4) { // 4
                setNumber(4);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM5) { // 5
                setNumber(5);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM6) { // 6
                setNumber(6);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM7) { // 7
                setNumber(7);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM8) { // 8
                setNumber(8);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }
            if (keyCode == Canvas.KEY_NUM9) { // 9
                setNumber(9);
                if (sound) { // play sound mushroom
                    soundsEngine.playMushroomSound();
                } // if
                return;
            }

            // RIGHT pressed
            if (getGameAction(keyCode) == Canvas.RIGHT) {
                // previous selection was down
                if (pX == 2) right = true;
                else right = false;

                // set numbers around circle
                if (pX == 0) pX = 8;
                else if (pX > 0 && pX < 6) ++pX;
                else if (pX > 6 && pX <= 8) --pX;
                else pX = 0;
                // RIGHT: tiles 1 to 5 step up by one, 7 and 8 step down, 0 goes to 8 and 6 goes to
                // 0. Trace from 0: 0, 8, 7, 6, 0.
                setSelected(pX);
            }
            // UP pressed
            else if (getGameAction(keyCode) == Canvas.UP) {
                // previous selection was down
                if (pX == 2) right = true;
                else right = false;
                // make circle ie numbers pos go contra
                if (pX < 3) ++pX;
                else if (pX > 3 && pX < 7) --pX;
                else return;
                // UP climbs either side toward the apex: 0 to 2 increase, 4 to 6 decrease, and at
                // 3, 7 or 8 it returns unchanged, though right has already been updated.
                setSelected(pX);
            }
            // LEFT pressed
            else if (getGameAction(keyCode) == Canvas.LEFT) {
                // previous selection was down
                if (pX == 2) right = true;
                else right = false;

                // set numbers around circle
                if (pX == 0) pX = 6;
                else if (pX > 0 && pX < 6) --pX;
                else if (pX >= 6 && pX < 8) ++pX;
                else pX = 0;
                // LEFT: tiles 1 to 5 step down, 6 and 7 step up, 0 goes to 6 and 8 goes to 0.
                // Trace from 0: 0, 6, 7, 8, 0.
                setSelected(pX);
            }
            // DOWN pressed
            else if (getGameAction(keyCode) == Canvas.DOWN) {

                // DOWN descends each side toward its corner: 1 and 2 decrease, 4 and 5 increase.
                // At the apex it goes to 4 if right is set, else to 2; for example UP from 2 sets
                // right and reaches 3, then DOWN goes to 4. From 0, 6, 7 or 8 it does nothing.
                if (pX < 3 && pX > 0) --pX;
                else if (pX > 3 && pX < 6) ++pX;
                else if (pX == 3 && right) ++pX;
                else
                if (pX == 3 && !right) --pX;
                else
                    return;
                setSelected(pX);
            }

        }
        return;
    } //keyPressed

}
// TriangleNumbersCanvas

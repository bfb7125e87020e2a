/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas shown full
 * screen, with the soft key codes that MicroEmulator's default device sends.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    /** Left soft key */
    public static final int KEY_SOFTKEY1 = -6;

    /** Right soft key */
    public static final int KEY_SOFTKEY2 = -7;

    /** Shows the canvas over the whole screen */
    protected FullCanvas() {
        setFullScreenMode(true);
    } // FullCanvas

} // FullCanvas

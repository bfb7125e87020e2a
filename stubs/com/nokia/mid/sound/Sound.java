/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves. It hands the WAV clip to the
 * host's MMAPI, which plays it where the machine has an audio line and throws where it has none.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound {

    public static final int FORMAT_WAV = 5;

    private byte[] data;

    public Sound(byte[] data, int type) {
        init(data, type);
    } // Sound

    /** Replaces the clip; WAV is the only format handled */
    public void init(byte[] data, int type) {
        this.data = data;
    } // init

    /** Plays the clip loop times; a failure is printed, as the callers report their own */
    public void play(int loop) {
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav");
            player.setLoopCount(loop);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        } // catch
    } // play

} // Sound

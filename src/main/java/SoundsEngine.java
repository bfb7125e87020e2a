import com.nokia.mid.sound.Sound;

import java.io.InputStream;

/**
 * Loads two WAV clips once. A clip whose load fails stays null, and its play method then does
 * nothing.
 */
class SoundsEngine {
	private Sound mushroomSound;
	private byte[] mushroomSoundBytes;

    private Sound missedLife;
	private byte[] missedLifeBytes;
	
	private InputStream tune;

	SoundsEngine() {
		int length, count;

        // Fixed buffer: it caps the clip at 10000 bytes, and any bytes not filled stay zero. A read
        // may return fewer bytes than asked, so reading goes on until the stream ends or the buffer
        // is full.
        mushroomSoundBytes = new byte[10000];

		try {
			tune = this.getClass().getResourceAsStream("/d1.wav"); // sound
            length = 0;
            while ((count = tune.read(mushroomSoundBytes, length, mushroomSoundBytes.length - length)) > 0) {
                length += count;
            } // while
            tune.close();
			mushroomSound = new Sound(mushroomSoundBytes, Sound.FORMAT_WAV);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			mushroomSound = null;
		} catch (Exception e) {
			e.printStackTrace();
			mushroomSound = null;
		} // catch

		missedLifeBytes = new byte[50000];
		
		try {
			tune = this.getClass().getResourceAsStream("/missedLife.wav"); // sound
            length = 0;
            while ((count = tune.read(missedLifeBytes, length, missedLifeBytes.length - length)) > 0) {
                length += count;
            } // while
            tune.close();
			missedLife = new Sound(missedLifeBytes, Sound.FORMAT_WAV);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			missedLife = null;
		} catch (Exception e) {
			e.printStackTrace();
			missedLife = null;
		} // catch

	} // SoundsEngine

    void playMushroomSound() {
		if (mushroomSound != null) {
			// The same bytes are loaded into the Sound again before every play.
			mushroomSound.init(mushroomSoundBytes, Sound.FORMAT_WAV);
			mushroomSound.play(1);
		} // if
	} // playMushroomSound
	    
    void playMissedLife() {
		if (missedLife != null) {
			missedLife.init(missedLifeBytes, Sound.FORMAT_WAV);
			missedLife.play(1);
		} // if
	} // playMissedLife

} // SoundsEngine

package dormerix.core;

import dormerix.system.Settings;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

/**
 * Plays one MIDI track at a time, looping, through javax.sound.midi, and only while sound is on.
 * A machine without a sound device stays silent.
 */
public final class Music {

    private Sequencer sequencer;
    private String track;

    public void play(String name) {
        // Kept even with sound off, so enable can start it later.
        track = name;
        if (Settings.soundEnabled) {
            start();
        }
    }

    public void stop() {
        if (sequencer != null && sequencer.isOpen()) {
            sequencer.stop();
        }
    }

    /**
     * Stops and forgets the track, so that turning sound on plays nothing until the next play.
     */
    public void clear() {
        stop();
        track = null;
    }

    public void enable() {
        Settings.soundEnabled = true;
        if (track != null) {
            start();
        }
    }

    public void disable() {
        Settings.soundEnabled = false;
        stop();
    }

    private void start() {
        try {
            // Opened once, on the first track started with sound on, and kept open.
            if (sequencer == null) {
                sequencer = MidiSystem.getSequencer();
                sequencer.open();
            }
            // Stops the running track before loading the next, so only one plays.
            sequencer.stop();
            sequencer.setSequence(Music.class.getResourceAsStream(track));
            sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
            sequencer.start();
        } catch (Exception e) {
            System.out.println("No music: " + e);
        }
    }
}

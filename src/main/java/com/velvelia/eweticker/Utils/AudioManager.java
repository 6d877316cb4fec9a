/*
 * Static helpers that play a libGDX Sound; the shorter overloads default volume and pitch to 1 and
 * pan to 0.
 */
package com.velvelia.eweticker.Utils;

import com.badlogic.gdx.audio.Sound;

public class AudioManager {
    /**
     * The private constructor blocks instantiation.
     */
    private AudioManager() {}

    public static void play(Sound sound) {
        play(sound, 1.0f, 1.0f, 0f);
    }

    public static void play(Sound sound, float volume) {
        play(sound, volume, 1.0f, 0f);
    }

    public static void play(Sound sound, float volume, float pitch) {
        play(sound, volume, pitch, 0f);
    }

    public static void play(Sound sound, float volume, float pitch, float pan) {
        sound.play(volume, pitch, pan);
    }
}

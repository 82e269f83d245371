/*
 * Loads three bundled clips into MMAPI Players, realizing and prefetching each up front so each
 * play method only has to start its clip. All loading shares one try block, so an exception leaves
 * that clip and any later ones null, and their play methods then do nothing.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {
	private Player addSound;
	private Player popSound;
	private Player releaseSound;

	public SoundPlayer(GameCanvas game) {
		try {
			addSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/SOUNDS/add.wav"), "audio/x-wav");
			popSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/SOUNDS/pop.mp3"), "audio/mpeg");
			releaseSound = Manager.createPlayer(getClass().getResourceAsStream(
					"/SOUNDS/release.wav"), "audio/x-wav");

			if (addSound != null) {
				addSound.setLoopCount(1);
				addSound.realize();
				addSound.prefetch();
			}
			if (popSound != null) {
				popSound.setLoopCount(1);
				popSound.realize();
				popSound.prefetch();
			}
			if (releaseSound != null) {
				releaseSound.setLoopCount(1);
				releaseSound.realize();
				releaseSound.prefetch();
			}
		} catch (Exception e) {
			System.out.println("MediaException in load sound on emulator==>"
					+ e);
		}
	}

	/**
	 * setLoopCount throws IllegalStateException while the Player is started, so calling this again
	 * before the clip ends only logs the exception and does not restart it.
	 */
	public final void playAdd(int soundType) {
		if (addSound != null) {
			try {
				addSound.setLoopCount(1);
				addSound.start();
			} catch (Exception e) {
				System.out.println("play ex ==> " + e);
			}
		}
	}

	/**
	 * Behaves like playAdd, for the pop clip.
	 */
	public final void playPop(int soundType) {
		if (popSound != null) {
			try {
				popSound.setLoopCount(1);
				popSound.start();
			} catch (Exception e) {
				System.out.println("play ex ==> " + e);
			}
		}
	}

	/**
	 * Behaves like playAdd, for the release clip.
	 */
	public final void playRelease(int soundType) {
		if (releaseSound != null) {
			try {
				releaseSound.setLoopCount(1);
				releaseSound.start();
			} catch (Exception e) {
				System.out.println("play ex ==> " + e);
			}
		}
	}
}

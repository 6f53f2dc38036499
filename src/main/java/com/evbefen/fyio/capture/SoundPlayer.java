/*
 * Plays one short clip per capture event, using a separate MediaPlayer for each event. init builds
 * every player from a resource id and releases any earlier set first. play does nothing until init
 * has run, and after release isReady is false until init is called again. The players and the
 * instance are static, so this state is shared by the whole process.
 */
package com.evbefen.fyio.capture;

import android.content.Context;
import android.media.MediaPlayer;

import com.evbefen.fyio.StringIds;

public class SoundPlayer {
	
	
	private static MediaPlayer capturePlayer;
	private static MediaPlayer keepMovingPlayer;
	private static MediaPlayer eyeQualifiedPlayer;
	private static MediaPlayer noEyePlayer;
	private static MediaPlayer moveCloserPlayer;
	private static MediaPlayer moveFartherPlayer;
	private static MediaPlayer movePlayer;
	private static MediaPlayer abortedPlayer;
	private static MediaPlayer deviceDetectedPlayer;
	private static MediaPlayer deviceDisconnectedPlayer;
	
	private static SoundPlayer instance = null;
	
	
	
	/**
	 * Private, so construction happens only through init. Every static player is overwritten here,
	 * which is why init releases the old set beforehand.
	 */
	private SoundPlayer(Context context) {		
		capturePlayer = MediaPlayer.create(context, StringIds.capture);
		keepMovingPlayer = MediaPlayer.create(context, StringIds.keepmoving);
		eyeQualifiedPlayer = MediaPlayer.create(context, StringIds.eye_qualified_heather);
		noEyePlayer = MediaPlayer.create(context, StringIds.no_eye_detected_heather);
		moveCloserPlayer = MediaPlayer.create(context, StringIds.move_eye_closer_heather);
		moveFartherPlayer = MediaPlayer.create(context, StringIds.move_eye_farther_heather);
		movePlayer = MediaPlayer.create(context, StringIds.move_eye_heather);
		abortedPlayer = MediaPlayer.create(context, StringIds.capture_aborted_heather);
		deviceDetectedPlayer = MediaPlayer.create(context, StringIds.device_detected);
		deviceDisconnectedPlayer = MediaPlayer.create(context, StringIds.device_disconnected);
	}
	

	public static void init(Context context) {
		
		// Releasing first frees the old players before their fields are reassigned.
		if(instance != null) {
			release();
		}
		
		instance = new SoundPlayer(context);
		
	}
	
	/**
	 * Each event starts its own player, so different clips can overlap. A null event throws when
	 * the switch evaluates it.
	 */
	public static void play(CaptureEvent event) {
		if(instance == null) {
			return;
		}
		switch(event) {
		case CaptureFinished:
			capturePlayer.start();
			break;
		case EyeDetected:
			keepMovingPlayer.start();
			break;
		case EyeQualified:
			eyeQualifiedPlayer.start();
			break;
		case NoEyeDetected:
			noEyePlayer.start();
			break;
		case MoveEyeCloser:
			moveCloserPlayer.start();
			break;
		case MoveEyeFarther:
			moveFartherPlayer.start();
			break;
		case MoveEyeClose:
			movePlayer.start();
			break;
		case CaptureAborted:
			abortedPlayer.start();
			break;
		case DeviceDetected:
			deviceDetectedPlayer.start();
			break;
		case DeviceDisconnected:
			deviceDisconnectedPlayer.start();
			break;
			
		}
	}
	
	/**
	 * True only between init and the next release.
	 */
	public static boolean isReady() {
		return instance != null;
	}
	
	/**
	 * Frees all ten players and clears instance, so later play calls return early. A second
	 * release call does nothing.
	 */
	public static void release() {
		
		if(instance != null) {
			capturePlayer.release();
			keepMovingPlayer.release();
			eyeQualifiedPlayer.release();
			noEyePlayer.release();
			moveCloserPlayer.release();
			moveFartherPlayer.release();
			movePlayer.release();
			abortedPlayer.release();
			deviceDetectedPlayer.release();
			deviceDisconnectedPlayer.release();
			
			instance = null;
		}
		
	}
	
	



}

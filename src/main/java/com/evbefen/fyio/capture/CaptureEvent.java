/*
 * Capture events; SoundPlayer.play maps each one to its own clip.
 */
package com.evbefen.fyio.capture;

public enum CaptureEvent {
	
	CaptureFinished,
	EyeDetected,
	EyeQualified,
	NoEyeDetected,
	MoveEyeCloser,
	MoveEyeFarther,
	MoveEyeClose,
	CaptureAborted,
	DeviceDetected,
	DeviceDisconnected

}

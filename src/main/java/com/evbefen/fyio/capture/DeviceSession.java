package com.evbefen.fyio.capture;

/**
 * Capture settings of one capture session. DeviceManager.loadSettings fills them from the app
 * settings; IrisDeviceManager.enrollFromCapture passes them to the device's start-capture call,
 * and CaptureTask fetches live frames only while the session is active.
 */
public class DeviceSession {
	private int captureMode;
	private int captureCount;
	private int qualityMode;
	private int operationMode;
	private boolean autoLeds;
	private boolean active = true;

	public int getCaptureMode() {
		return captureMode;
	}

	public void setCaptureMode(int captureMode) {
		this.captureMode = captureMode;
	}

	public int getCaptureCount() {
		return captureCount;
	}

	public void setCaptureCount(int captureCount) {
		this.captureCount = captureCount;
	}

	public int getQualityMode() {
		return qualityMode;
	}

	public void setQualityMode(int qualityMode) {
		this.qualityMode = qualityMode;
	}

	public int getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(int operationMode) {
		this.operationMode = operationMode;
	}

	public boolean getAutoLeds() {
		return autoLeds;
	}

	public void setAutoLeds(boolean autoLeds) {
		this.autoLeds = autoLeds;
	}

	public boolean isActive() {
		return active;
	}
}

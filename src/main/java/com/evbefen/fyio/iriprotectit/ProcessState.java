/*
 * Four named process states; the enum declares no fields or behaviour.
 */
package com.evbefen.fyio.iriprotectit;

public enum ProcessState {
	STATE_SELECTING_FILES, STATE_GETTING_IRIS, STATE_GETTING_PSWD1, STATE_GETTING_PSWD2
}

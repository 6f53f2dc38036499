/*
 * Lists six vault action kinds as plain constants that carry no data.
 */
package com.evbefen.vault;

public enum VaultAction 
{
	LOCK, UNLOCK, REMOVE, STOP_MOVE_IN, STOP_MOVE_OUT,EXIT
}

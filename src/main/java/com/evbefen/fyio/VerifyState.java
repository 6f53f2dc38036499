/*
 * Enumeration of verification states: idle, getting the iris, and two password states.
 */
package com.evbefen.fyio;

enum VerifyState
{
  IDLE, GETTING_IRIS, PW1, PW2;
}

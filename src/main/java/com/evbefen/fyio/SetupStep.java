/*
 * Enumeration of setup steps, from iris and password registration to hiding the icon.
 */
package com.evbefen.fyio;

enum SetupStep
{
  REG_IRIS, EDIT_IRIS, REG_MASTER_PW, EDIT_MASTER_PW, 
  ENABLE_LOCK_SERVICE, ENABLE_SERVICE, ADD_DEVICE_ADMIN, 
  EDIT_RECOVERY_MAIL, HIDE_ICON;
}

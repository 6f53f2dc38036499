/*
 * Host side of PasswordDialogFragment: it receives the password, panel visibility changes and the
 * cancel flag on each dismiss.
 */
package com.evbefen.fyio.irilockapp.ui;

public interface PasswordInputCallback {
    public void onPasswordEntered(char[] password);

    public void setPanelVisibility(int visibility);

    public void setDialogCancelled(boolean cancelled);
}

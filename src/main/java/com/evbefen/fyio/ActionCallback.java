package com.evbefen.fyio;

public interface ActionCallback {
    public abstract void onAction ();
}

/*
    ActionCallback — interface for a parameterless onAction callback.
*/

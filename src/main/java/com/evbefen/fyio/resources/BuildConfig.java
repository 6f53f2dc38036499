package com.evbefen.fyio.resources;

/** 
 * Build configuration flags.
 */
public final class BuildConfig {
  public static final boolean debug = false;
}

/*
 * Holds no constants of any type; the body of this final class is empty.
 */
package com.evbefen.fyio.resources;

public final class ResourceBools {
}

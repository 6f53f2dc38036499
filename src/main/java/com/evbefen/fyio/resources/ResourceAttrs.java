/*
 * Declares no fields or methods, and being final it cannot be subclassed.
 */
package com.evbefen.fyio.resources;

public final class ResourceAttrs {
}

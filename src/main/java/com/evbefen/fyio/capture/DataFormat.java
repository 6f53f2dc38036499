/*
 * Lists four data format choices: template or image, each plain or encrypted.
 */
package com.evbefen.fyio.capture;

public enum DataFormat
{
    TEMPLATE, IMAGE, ENCRYPTED_TEMPLATE, ENCRYPTED_IMAGE
}

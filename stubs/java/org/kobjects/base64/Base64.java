/*
 * STAND-IN for org.kobjects.base64.Base64 (kobjects, shipped with ksoap2-android, which no
 * registry serves). Only encode(byte[]), over java.util.Base64.
 */
package org.kobjects.base64;

/**
 * Base64 encoding.
 */
public class Base64 {

    /**
     * @return standard Base64 of the bytes, e.g. "Mg==" for "2"
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}

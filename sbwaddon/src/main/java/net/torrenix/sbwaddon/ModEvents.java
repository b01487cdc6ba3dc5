/*
 * Declares an empty class with no fields, methods or annotations.
 */
package net.torrenix.sbwaddon;

public class ModEvents {
}

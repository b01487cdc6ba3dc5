/*
 * Declares an empty deprecated class with no fields or methods.
 */
package net.torrenix.sbwaddon;

@Deprecated
public class FatManNukeModel {
}

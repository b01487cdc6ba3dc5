// Stand-in for the host (Minecraft): key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_DOWN = 264;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}

// Stand-in for the host (NeoForge): physical sides.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}

// Stand-in for Minecraft's Mth (not the real class): clamps, floor and fraction.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    /** The part after the whole number: v - floor(v). */
    public static float m_14187_(float v) { return v - (float) Math.floor(v); }
}

// Stand-in for Minecraft's ModelManager (not the real class): an inert holder of baked models.
package net.minecraft.client.resources.model;

public class ModelManager {
}

// Stand-in for Forge's NetworkRegistry (not the real class): builds named channels and keeps them by name.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** The channel last built under this name (e.g. "innovation_economy:messages"), or null. */
    public static SimpleChannel getChannel(ResourceLocation name) { return CHANNELS.get(name.toString()); }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /** Client and server here run the same version, so a channel refusing its own version could never connect. */
        public SimpleChannel simpleChannel() {
            String v = version.get();
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            }
            SimpleChannel channel = new SimpleChannel(name);
            CHANNELS.put(name.toString(), channel);
            return channel;
        }
    }
}

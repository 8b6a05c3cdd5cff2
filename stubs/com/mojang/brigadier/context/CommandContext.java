// Stand-in for brigadier's CommandContext (not the real class): the source a command runs with.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source, String input) { this.source = source; }

    public S getSource() { return source; }
}

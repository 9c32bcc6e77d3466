// Stand-in for Brigadier's CommandDispatcher: runs a typed command line against a source, and
// lists the completions of a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = follow(input, context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The completions of the last word of the input, which may be empty. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int wordStart = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = follow(input.substring(0, wordStart), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(wordStart));
        for (ArgumentBuilder<S, ?> child : node == null ? List.<ArgumentBuilder<S, ?>>of() : node.getArguments()) {
            if (child.getRequirement().test(source)) {
                child.listSuggestions(context, builder);
            }
        }
        return builder.build().getList();
    }

    /**
     * Follows the words of the input from the root, through the nodes that the source may use.
     * Returns the node of the last word, or null when a word matches none.
     */
    private ArgumentBuilder<S, ?> follow(String input, CommandContext<S> context) {
        StringReader reader = new StringReader(input);
        ArgumentBuilder<S, ?> node = root;
        reader.skipWhitespace();
        while (reader.canRead()) {
            int wordStart = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                reader.setCursor(wordStart);
                if (child.getRequirement().test(context.getSource()) && child.parse(reader, context)
                        && (!reader.canRead() || reader.peek() == ' ')) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                return null;
            }
            node = next;
            reader.skipWhitespace();
        }
        return node;
    }
}

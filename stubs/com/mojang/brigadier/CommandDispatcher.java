// Stand-in for Brigadier's CommandDispatcher: holds the registered command tree, runs typed lines
// and completes partial ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root.follow(words(input.strip()), context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Comando incompleto: " + input);
        return node.getCommand().run(context);
    }

    /** Completions for the last word of a partial line, the words before it being parsed first. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes the raw line and source and returns Suggestions directly; Brigadier's version
        // takes parse results and returns a CompletableFuture.
        int last = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root.follow(words(input.substring(0, last).strip()), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(last));
        node.suggestChildren(context, builder);
        return builder.build();
    }

    private static List<String> words(String line) {
        return line.isEmpty() ? List.of() : Arrays.asList(line.split(" +"));
    }
}

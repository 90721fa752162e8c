// Stand-in for Brigadier's ArgumentBuilder; the builders are also the nodes of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    protected abstract T getThis();

    /** False when a literal doesn't match the word; a parsed argument is stored in the context. */
    abstract boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException;

    abstract void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    /** The node reached from this one by the typed words, each taken by the first child the source may use. */
    public ArgumentBuilder<S, ?> follow(List<String> words, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = this;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            // Children are tried in the order they were added, whereas Brigadier prefers a
            // matching literal over argument siblings.
            for (ArgumentBuilder<S, ?> child : node.arguments) {
                if (child.requirement.test(context.getSource()) && child.accepts(word, context)) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Comando desconocido o incompleto: " + word);
            node = next;
        }
        return node;
    }

    public void suggestChildren(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child.requirement.test(context.getSource())) child.suggest(context, builder);
        }
    }
}

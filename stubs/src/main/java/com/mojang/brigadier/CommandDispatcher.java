// Stand-in for Brigadier (not served by any registry): the command tree, which runs typed lines and
// completes partly typed ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|\\S+");
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Runs a line, without its slash, as the source. A line that does not fit the tree runs nothing
     * and throws, as does the command itself.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(line, source, arguments).getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * The completions for the last word of a partly typed line: the literals that start with it and
     * what the arguments' own suggestion providers offer.
     */
    @SuppressWarnings("unchecked")
    public List<String> getCompletionSuggestions(String line, S source) throws CommandSyntaxException {
        int start = line.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(line.substring(0, start), source, arguments);
        String typed = line.substring(start);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(typed)) {
                result.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                result.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider())
                        .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(typed)).join().getList());
            }
        }
        return result;
    }

    private ArgumentBuilder<S, ?> walk(String line, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Matcher words = WORD.matcher(line);
        while (words.find()) {
            node = next(node, words.group(), source, arguments, line);
        }
        return node;
    }

    /**
     * The child that takes the word: a literal equal to it, else the first argument that parses it.
     * A child whose requirement fails is as if absent.
     */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments, String line)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source) && child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return child;
            }
        }
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command: " + line);
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source) && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }
}

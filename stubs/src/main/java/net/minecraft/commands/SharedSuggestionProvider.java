// Stand-in for Minecraft's suggestion helpers (the server is served by no registry).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.resources.ResourceLocation;

import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /**
     * Suggests the ids that start with what is typed, the minecraft namespace being optional.
     */
    static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        for (ResourceLocation id : ids) {
            if (id.toString().startsWith(typed) || id.toString().startsWith("minecraft:" + typed)) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}

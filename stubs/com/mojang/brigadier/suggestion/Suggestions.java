// Stand-in for Brigadier's Suggestions: the completions offered, in order.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}

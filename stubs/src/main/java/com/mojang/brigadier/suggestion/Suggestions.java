// Small working replacement for Brigadier (not served on Maven Central): the completions offered for an input.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {}

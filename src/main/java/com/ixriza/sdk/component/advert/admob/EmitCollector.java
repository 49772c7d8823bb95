package com.ixriza.sdk.component.advert.admob;

import java.util.ArrayList;
import java.util.List;

import org.ahocorasick.trie.handler.EmitHandler;

/**
 * Keeps every emitted match in arrival order. getEmitted returns the same live list, not a copy.
 */
public class EmitCollector implements EmitHandler {
    public List<KeywordMatch> emitted = new ArrayList<>();

    public List<KeywordMatch> getEmitted() {
        return emitted;
    }

    @Override
    public void emit(KeywordMatch keywordMatch) {
        emitted.add(keywordMatch);
    }
}

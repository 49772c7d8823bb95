/*
 * Collects every Aho-Corasick match emitted to it in a public list, in arrival order. emit returns
 * the ArrayList add result, which is true.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.ArrayList;
import java.util.List;

import org.ahocorasick.trie.handler.EmitHandler;
import org.ahocorasick.trie.Emit;

public class EmitCollector implements EmitHandler {
    public List<Emit> emitted = new ArrayList<>();

    public List<Emit> getEmitted() {
        return emitted;
    }

    @Override
    public boolean emit(Emit keywordMatch) {
        return emitted.add(keywordMatch);
    }
}

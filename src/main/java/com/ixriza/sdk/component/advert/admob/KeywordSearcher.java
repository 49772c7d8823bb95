/*
 * Finds keyword occurrences in a text in one left-to-right pass, using an Aho-Corasick automaton
 * built from TrieNodes. Keywords are added first, and buildFailureLinks must run before any
 * search; Builder.build does this. searchWith drives the automaton and hands each hit to an
 * EmitHandler. searchAll collects those hits, then filters them by the whole-word, whitespace and
 * overlap settings in the shared SearchConfig. firstMatch, containsMatch and tokenize are built on
 * these, and tokenize splits text into alternating plain and matched tokens.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.ahocorasick.trie.Token;
import org.ahocorasick.trie.handler.EmitHandler;

/**
 * Aho-Corasick keyword searcher over a trie of {@link TrieNode}s.
 */
public class KeywordSearcher {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The constructor creates the config and the searcher together, and the searcher keeps the
     * same config object, so option calls take effect at once. addKeyword reads the case setting
     * when each keyword is added, so call case options before addKeyword.
     */
    public static class Builder {
        public SearchConfig config;
        public KeywordSearcher searcher;

        public Builder() {
            this.config = new SearchConfig();
            this.searcher = new KeywordSearcher(this.config);
        }

        public Builder addKeyword(String keyword) {
            searcher.addKeyword(keyword);
            return this;
        }

        public Builder ignoreCase() {
            config.setIgnoreCase(true);
            return this;
        }

        public Builder removeOverlaps() {
            config.setRemoveOverlaps(true);
            return this;
        }

        public Builder stopOnHit() {
            config.setStopOnHit(true);
            return this;
        }

        public Builder allowOverlaps() {
            config.setAllowOverlaps(true);
            return this;
        }

        public Builder onlyWholeWords() {
            // searcher.config is the same object as config, so this works like the other option
            // methods.
            searcher.config.setOnlyWholeWords(true);
            return this;
        }

        public KeywordSearcher build() {
            // Failure links are computed from the trie as it stands, so all keywords must be added
            // before this call.
            searcher.buildFailureLinks();
            return searcher;
        }
    }

    public SearchConfig config;
    public TrieNode root;

    public KeywordSearcher(SearchConfig config) {
        this.config = config;
        this.root = new TrieNode();
    }

    public final void addKeyword(String keyword) {
        // Null and empty keywords are skipped, so the root never stores an emit of its own.
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        TrieNode lastNode = root;
        // Walks or extends the path from the root one character at a time. The final node stores
        // the keyword, lowercased when case-insensitive so that it matches the lowercased text
        // during search.
        for (Character ch : keyword.toCharArray()) {
            if (config.isCaseInsensitive()) {
                ch = Character.toLowerCase(ch);
            }
            lastNode = lastNode.addState(ch);
        }
        lastNode.addEmit(config.isCaseInsensitive() ? keyword.toLowerCase() : keyword);
    }

    /**
     * Breadth-first pass over the trie. Each depth-one node fails to the root. Each deeper child
     * fails to the node reached by walking its parent's failure chain until some node has a
     * transition on the same character. The child also inherits that node's emits, so it reports
     * every keyword ending there. Example with "he" and "she": "sh" fails to "h", so "she" fails
     * to "he" and emits both "she" and "he".
     */
    public final void buildFailureLinks() {
        final Queue<TrieNode> nodeQueue = new LinkedBlockingDeque<TrieNode>();
        TrieNode preNode;
        TrieNode nextNode;
        for (TrieNode node : root.getStates()) {
            node.setFailure(root);
            nodeQueue.add(node);
        }

        while (!nodeQueue.isEmpty()) {
            final TrieNode node = nodeQueue.remove();
            for (Character c : node.getTransitions()) {
                nextNode = node.nextState(c);
                nodeQueue.add(nextNode);
                // Walk up the failure chain until a node with a transition on c is found
                for (preNode = node.getFailure(); preNode.nextState(c) == null; preNode = preNode.getFailure());
                TrieNode failureNode = preNode.nextState(c);
                nextNode.setFailure(failureNode);
                nextNode.addEmits(failureNode.getEmits());
            }
        }
    }

    public boolean containsMatch(CharSequence chars) {
        return firstMatch(chars) != null;
    }

    /**
     * Covers the text after previousEnd up to the match start, or to the end of the text when
     * match is null; a previousEnd of -1 means the start of the text.
     */
    public final Token createTextToken(KeywordMatch match, String chars, int previousEnd) {
        return new TextToken(chars.substring(previousEnd + 1, match == null ? chars.length() : match.getStart()));
    }

    public final Token createMatchToken(KeywordMatch match, String chars) {
        // Match ends are inclusive, hence the +1 for substring.
        return new MatchToken(chars.substring(match.getStart(), match.getEnd() + 1), match);
    }

    /**
     * With overlaps disallowed, runs the full filtered searchAll and returns its first element.
     * Otherwise it scans and returns the first hit at once, skipping hits with letter neighbours
     * when only whole words are wanted.
     */
    public KeywordMatch firstMatch(CharSequence hay) {
        if (!config.isAllowOverlaps()) {
            Collection<KeywordMatch> matches = searchAll(hay);
            return matches == null || matches.isEmpty() ? null : matches.iterator().next();
        }

        TrieNode currentNode = root;
        for (int position = 0; position < hay.length(); ++position) {
            Character character = hay.charAt(position);
            if (config.isCaseInsensitive()) {
                character = Character.toLowerCase(character);
            }
            currentNode = nextState(currentNode, character);
            Collection<String> keywords = currentNode.getEmits();
            if (keywords != null && !keywords.isEmpty()) {
                for (String memKeyword : keywords) {
                    // position is the keyword's last character, so the start is position minus
                    // length plus 1: "he" ending at 4 starts at 3.
                    final KeywordMatch match = new KeywordMatch(position - memKeyword.length() + 1, position, memKeyword);
                    if (config.isOnlyWholeWords() && hasAlphabeticNeighbor(hay, match)) {
                        continue;
                    }
                    return match;
                }
            }
        }

        return null;
    }

    /**
     * Follows failure links until some node has a transition on the character. The loop ends only
     * if that happens, so it depends on the root's nextState never returning null.
     */
    public final TrieNode nextState(TrieNode currentNode, Character character) {
        TrieNode nextState = currentNode.nextState(character);
        while (nextState == null) {
            currentNode = currentNode.getFailure();
            nextState = currentNode.nextState(character);
        }
        return nextState;
    }

    /**
     * A match counts as part of a word if the character before its start or after its end is a
     * letter. The checks against 0 and the text length keep both reads in range. Example: "he" at
     * 1..2 in "the" has 't' before it, so this returns true.
     */
    public final boolean hasAlphabeticNeighbor(CharSequence hay, KeywordMatch match) {
        return match.getStart() !=0 && Character.isAlphabetic(hay.charAt(match.getStart() - 1))
                || match.getEnd() + 1 != hay.length() && Character.isAlphabetic(hay.charAt( match.getEnd() + 1));
    }

    /**
     * Hits arrive ordered by end position. The whole-word filter runs first, then the whitespace
     * filter, then overlap removal when overlaps are disallowed.
     */
    public Collection<KeywordMatch> searchAll(CharSequence hay) {
        final EmitCollector collector = new EmitCollector();
        searchWith(hay, collector);
        List<KeywordMatch> matches = collector.getEmits();

        if (config.isOnlyWholeWords()) {
            removeWordPartMatches(hay, matches);
        }
        if (config.isOnlyWholeWordsWhiteSpaceSeparated()) {
            removeNonWhitespaceBounded(hay, matches);
        }
        if (!config.isAllowOverlaps()) {
            new OverlapRemover(matches).removeOverlaps(matches);
        }
        return matches;
    }

    public void searchWith(CharSequence hay, EmitHandler emits) {
        TrieNode currentNode = root;
        for (int position = 0; position < hay.length(); ++position) {
            Character character = hay.charAt(position);
            if (config.isCaseInsensitive()) {
                character = Character.toLowerCase(character);
            }
            currentNode = nextState(currentNode, character);
            // With stopOnHit, the search ends after the first position that emits, but every
            // keyword ending at that position is still delivered.
            if (emitMatches(position, currentNode, emits) && config.isStopOnHit()) {
                return;
            }
        }
    }

    /**
     * Collects the matches first and removes them afterwards, so the list is never changed while
     * it is being iterated.
     */
    public final void removeWordPartMatches(CharSequence chars, List<KeywordMatch> matches) {
        List<KeywordMatch> toRemove = new ArrayList<>();
        for (KeywordMatch match : matches) {
            if (hasAlphabeticNeighbor(chars, match)) {
                toRemove.add(match);
            }
        }
        for (KeywordMatch match : toRemove) {
            matches.remove(match);
        }
    }

    /**
     * A stricter boundary rule: both neighbours must be whitespace or a text edge. "he," is
     * removed here although the letter check keeps it.
     */
    public final void removeNonWhitespaceBounded(CharSequence chars, List<KeywordMatch> matches) {
        long len = chars.length();
        List<KeywordMatch> toRemove = new ArrayList<>();
        for (KeywordMatch match : matches) {
            if (match.getStart() != 0 && !Character.isWhitespace(chars.charAt(match.getStart() - 1))
            || match.getEnd() + 1 != len && !Character.isWhitespace(chars.charAt( match.getEnd() + 1))) {
                toRemove.add(match);
            }
        }
        for (KeywordMatch match : toRemove) {
            matches.remove(match);
        }
    }

    /**
     * Returns true if at least one keyword ends at this position.
     */
    public final boolean emitMatches(int position, TrieNode currentNode, EmitHandler emits) {
        final Collection<String> keywords = currentNode.getEmits();
        boolean found = false;
        if (keywords != null && !keywords.isEmpty()) {
            for (String memKeyword : keywords) {
                emits.emit(new KeywordMatch(position - memKeyword.length() + 1, position, memKeyword));
                found = true;
            }
        }
        return found;
    }

    /**
     * A start more than one past the last match end means unmatched text lies between them.
     * Example: "a he" with "he" at 2..3: 2-(-1)=3>1 gives text token "a ", then match "he". The
     * end is 3, and 4-3=1, so no trailing text token.
     */
    public Collection<Token> tokenize(String chars) {
        Collection<Token> result = new ArrayList<Token>();
        Collection<KeywordMatch> matches = searchAll(chars);
        int lastCollectionPosition = -1;
        for (KeywordMatch keyword : matches) {
            if (keyword.getStart() - lastCollectionPosition > 1) {
                result.add(createTextToken(keyword, chars, lastCollectionPosition));
            }
            result.add(createMatchToken(keyword, chars));
            lastCollectionPosition = keyword.getEnd();
        }
        if (chars.length() - lastCollectionPosition > 1) {
            result.add(createTextToken(null, chars, lastCollectionPosition));
        }
        return result;
    }

}

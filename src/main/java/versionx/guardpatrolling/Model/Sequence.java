/*
 * Fixed at construction: with no setters and no no-argument constructor, callers must build it
 * from a name and a key.
 */
package versionx.guardpatrolling.Model;

/**
 * A sequence of a duty, as listed under its seq node: its name and key.
 */
public class Sequence {
    private String nm, key;

    public Sequence(String nm, String key) {
        this.nm = nm;
        this.key = key;
    }

    public String getNm() {
        return nm;
    }

    public String getKey() {
        return key;
    }
}

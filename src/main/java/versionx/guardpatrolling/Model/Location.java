/*
 * The getters and setters are named after the stored keys nm and o; nm is null and o is 0 until
 * set.
 */
package versionx.guardpatrolling.Model;

/**
 * A checkpoint of a duty, as stored under chk/<location key>: its name and its place in the round.
 */
public class Location {
    private String nm;
    private long o;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public long getO() {
        return o;
    }

    public void setO(long o) {
        this.o = o;
    }
}

/*
 * Plain data holder for a staff duty: name, key, start and end times, two long values gap and cnt,
 * and a map of Location values keyed by string under chk. It has only accessors, and nothing
 * validates or derives any value.
 */
package versionx.guardpatrolling.Model;

import java.util.HashMap;

public class StaffDuty {

    /**
     * nm and key are public and also have accessors, so direct field access and bean-style access
     * reach the same values.
     */
    public String nm, key;

    private HashMap<String, Location> chk;
    private String sTm, eTm;
    private long gap, cnt;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HashMap<String, Location> getChk() {
        return chk;
    }

    public void setChk(HashMap<String, Location> chk) {
        this.chk = chk;
    }

    public String getsTm() {
        return sTm;
    }

    public void setsTm(String sTm) {
        this.sTm = sTm;
    }

    public String geteTm() {
        return eTm;
    }

    public void seteTm(String eTm) {
        this.eTm = eTm;
    }

    public long getGap() {
        return gap;
    }

    public void setGap(long gap) {
        this.gap = gap;
    }

    public long getCnt() {
        return cnt;
    }

    public void setCnt(long cnt) {
        this.cnt = cnt;
    }
}

/*
 * Holds one checkpoint as shown in the patrol list: its label, whether it was scanned, and, once
 * scanned, the guard name and scan time. It has plain getters and setters with no validation, and
 * any field left unset stays null, zero or false.
 */
package versionx.guardpatrolling.Model;

public class CheckPoint {
    private String chkPt, guardNm, dt, scannedTm, locKey;
    private int order;
    /**
     * Decides which fields CheckPointAdapter shows: guardNm and scannedTm are read only when this
     * is true.
     */
    private boolean isScanned;

    public String getChkPt() {
        return chkPt;
    }

    public void setChkPt(String chkPt) {
        this.chkPt = chkPt;
    }

    public String getGuardNm() {
        return guardNm;
    }

    public void setGuardNm(String guardNm) {
        this.guardNm = guardNm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    public String getScannedTm() {
        return scannedTm;
    }

    public void setScannedTm(String scannedTm) {
        this.scannedTm = scannedTm;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLocKey() {
        return locKey;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }
}

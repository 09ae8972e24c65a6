/*
 * Holds a version check result: a boolean flag plus two String forms of the version, with public
 * fields and matching accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class VersiyonInfo {
    /**
     * A new instance reads false here until a caller sets it, whatever the two version strings
     * hold.
     */
    public boolean eskiVersiyonMu;

    public String databaseVersiyon;
    public String formatliDBVersiyon;

    public String getFormatliDBVersiyon() {
        return formatliDBVersiyon;
    }

    public void setFormatliDBVersiyon(String formatliDBVersiyon) {
        this.formatliDBVersiyon = formatliDBVersiyon;
    }

    public String getDatabaseVersiyon() {
        return databaseVersiyon;
    }

    public void setDatabaseVersiyon(String databaseVersiyon) {
        this.databaseVersiyon = databaseVersiyon;
    }

    public boolean isEskiVersiyonMu() {
        return eskiVersiyonMu;
    }

    public void setEskiVersiyonMu(boolean eskiVersiyonMu) {
        this.eskiVersiyonMu = eskiVersiyonMu;
    }
}

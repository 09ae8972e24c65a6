/*
 * Holds one flat record of String, int, long and short values as public mutable fields, each
 * paired with a getter and setter that read or assign that same field with no checks or
 * conversion. Because the fields are public, callers may also bypass the accessors, and both
 * routes see the same stored value. No constructor is declared, so the implicit no-argument one
 * leaves every numeric field at 0 and every String field null until something sets it.
 */
package com.torbedex.OtoRoutemss.models;

public class MD_EarchiveDet {

    public int MYID;
    /**
     * INVOICEREF is a long while MYID and PLSREF are int, so it can hold values above 2147483647
     * that they cannot. Copying it into an int needs a cast that keeps only the low 32 bits, so
     * 4294967297 would become 1.
     */
    public long INVOICEREF;
    /**
     * Every String field here starts as null and stays null until it is set, so code reading an
     * unset record must handle null.
     */
    public String DISTRICTCODE;

    public String DISTRICT;

    public String COUNTRYCODE;

    public String COUNTRY;

    /**
     * ISPERCURR, INSTEADOFDESP and ISCOMP are shorts, not booleans, so any value from -32768 to
     * 32767 is kept exactly as given, and an unset record holds 0.
     */
    public short ISPERCURR;

    public short INSTEADOFDESP;

    public String EMAILADDR;

    public String TOWNCODE;

    public String TOWN;

    public String CITY;

    public String TCKNO;

    /**
     * This one declaration creates six String fields. Their accessors are spread among the others
     * below rather than kept together, and each field starts as null.
     */
    public String NAME, SURNAME, TAXNR, ADDR2, CITYCODE, ADDR1;

    public short ISCOMP;

    public String DEFINITION_;

    public String TELNRS1;

    public String TELNRS2;

    public String TELCODES2;

    public String TAXOFFICE;

    public String TELCODES1;

    public int PLSREF;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public long getINVOICEREF() {
        return INVOICEREF;
    }

    public void setINVOICEREF(long INVOICEREF) {
        this.INVOICEREF = INVOICEREF;
    }

    public String getDISTRICTCODE() {
        return DISTRICTCODE;
    }

    public void setDISTRICTCODE(String DISTRICTCODE) {
        this.DISTRICTCODE = DISTRICTCODE;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getCOUNTRYCODE() {
        return COUNTRYCODE;
    }

    public void setCOUNTRYCODE(String COUNTRYCODE) {
        this.COUNTRYCODE = COUNTRYCODE;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public short getISPERCURR() {
        return ISPERCURR;
    }

    /**
     * Like every setter in this class, it assigns without validating. A caller holding an int must
     * cast it to short, so 65537 arrives here as 1 because only the low 16 bits survive.
     */
    public void setISPERCURR(short ISPERCURR) {
        this.ISPERCURR = ISPERCURR;
    }

    public short getINSTEADOFDESP() {
        return INSTEADOFDESP;
    }

    public void setINSTEADOFDESP(short INSTEADOFDESP) {
        this.INSTEADOFDESP = INSTEADOFDESP;
    }

    public String getEMAILADDR() {
        return EMAILADDR;
    }

    public void setEMAILADDR(String EMAILADDR) {
        this.EMAILADDR = EMAILADDR;
    }

    public String getTOWNCODE() {
        return TOWNCODE;
    }

    public void setTOWNCODE(String TOWNCODE) {
        this.TOWNCODE = TOWNCODE;
    }

    public String getTOWN() {
        return TOWN;
    }

    public void setTOWN(String TOWN) {
        this.TOWN = TOWN;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getTCKNO() {
        return TCKNO;
    }

    public void setTCKNO(String TCKNO) {
        this.TCKNO = TCKNO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getTAXNR() {
        return TAXNR;
    }

    public void setTAXNR(String TAXNR) {
        this.TAXNR = TAXNR;
    }

    public short getISCOMP() {
        return ISCOMP;
    }

    public void setISCOMP(short ISCOMP) {
        this.ISCOMP = ISCOMP;
    }

    public String getADDR2() {
        return ADDR2;
    }

    public void setADDR2(String ADDR2) {
        this.ADDR2 = ADDR2;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getADDR1() {
        return ADDR1;
    }

    public void setADDR1(String ADDR1) {
        this.ADDR1 = ADDR1;
    }

    public String getSURNAME() {
        return SURNAME;
    }

    public void setSURNAME(String SURNAME) {
        this.SURNAME = SURNAME;
    }

    public String getDEFINITION_() {
        return DEFINITION_;
    }

    public void setDEFINITION_(String DEFINITION_) {
        this.DEFINITION_ = DEFINITION_;
    }

    public String getTELNRS1() {
        return TELNRS1;
    }

    public void setTELNRS1(String TELNRS1) {
        this.TELNRS1 = TELNRS1;
    }

    public String getTELNRS2() {
        return TELNRS2;
    }

    public void setTELNRS2(String TELNRS2) {
        this.TELNRS2 = TELNRS2;
    }

    public String getTELCODES2() {
        return TELCODES2;
    }

    public void setTELCODES2(String TELCODES2) {
        this.TELCODES2 = TELCODES2;
    }

    public String getTAXOFFICE() {
        return TAXOFFICE;
    }

    public void setTAXOFFICE(String TAXOFFICE) {
        this.TAXOFFICE = TAXOFFICE;
    }

    public String getTELCODES1() {
        return TELCODES1;
    }

    public void setTELCODES1(String TELCODES1) {
        this.TELCODES1 = TELCODES1;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }



}

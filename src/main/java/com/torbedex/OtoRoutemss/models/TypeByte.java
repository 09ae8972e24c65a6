/*
 * Wraps one public byte, readable directly or through getaByte and setaByte.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeByte {
    public byte aByte;

    public TypeByte() {
    }

    public byte getaByte() {
        return aByte;
    }

    public void setaByte(byte aByte) {
        this.aByte = aByte;
    }
}

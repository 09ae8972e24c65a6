/*
 * Carries two String values, Aciklama2 and Aciklama3, as public fields with matching accessors.
 * Both are null until set, and the setters depend on the parameter and field differing in letter
 * case.
 */
package com.torbedex.OtoRoutemss.models;

public class MalzemeAciklamaModel {
        public String Aciklama2;
        public String Aciklama3;

        public String getAciklama2() {
                return Aciklama2;
        }

        public void setAciklama2(String aciklama2) {
                Aciklama2 = aciklama2;
        }

        public String getAciklama3() {
                return Aciklama3;
        }

        public void setAciklama3(String aciklama3) {
                Aciklama3 = aciklama3;
        }
}

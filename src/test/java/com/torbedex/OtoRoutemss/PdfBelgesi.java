/*
 * Replaces PdfDocument's native calls so a document can be built and written in tests without a
 * PDF backend. Each started page gets its own white bitmap; finishing a page and closing the
 * document do nothing, because the drawing already sits in that bitmap. nativeWriteTo turns the
 * bitmaps, in start order, into a PDF 1.4 file, and Yazici numbers each object and records its
 * byte offset for the cross-reference table. After each write, the static sonYazilan is replaced
 * by a copy of that document's page list.
 */
package com.torbedex.OtoRoutemss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Test helper (use with @Config(shadows = PdfBelgesi.class) and NATIVE graphics): Robolectric's
 * native graphics have no PDF backend, so a PdfDocument is closed from the start ("document is
 * closed!"). This shadow gives each page a canvas on a white bitmap of the page's size and writes
 * the pages as a PDF file: one page per PdfDocument page, its MediaBox the page size, the drawing
 * as an image filling it. The pages of the document last written are kept for the tests.
 */
@Implements(PdfDocument.class)
public class PdfBelgesi {

    /** The pages of the document last written. */
    static List<Bitmap> sonYazilan = new ArrayList<>();

    @RealObject
    PdfDocument belge;

    /**
     * Bitmaps of this document's pages, in the order startPage created them.
     */
    private final List<Bitmap> sayfalar = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // Returning a non-zero handle keeps the document from starting out closed.
        return 1;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo bilgi) {
        // These private checks keep the real rules: no page on a closed document, and no new page
        // while the previous one is unfinished.
        ReflectionHelpers.callInstanceMethod(belge, "throwIfClosed");
        ReflectionHelpers.callInstanceMethod(belge, "throwIfCurrentPageNotFinished");
        Bitmap sayfa = Bitmap.createBitmap(bilgi.getPageWidth(), bilgi.getPageHeight(), Bitmap.Config.ARGB_8888);
        sayfa.eraseColor(Color.WHITE);
        sayfalar.add(sayfa);
        // Page's constructor is not public, so reflection builds it around a canvas that draws
        // into the page bitmap.
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(sayfa)), ClassParameter.from(PdfDocument.PageInfo.class, bilgi));
        // The document's current page must be set, because finishPage and the unfinished-page
        // check work through this field.
        ReflectionHelpers.setField(belge, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void nativeFinishPage(long belgeNo) {
    }

    @Implementation
    protected void nativeClose(long belgeNo) {
    }

    @Implementation
    protected void nativeWriteTo(long belgeNo, OutputStream out, byte[] parca) throws IOException {
        Yazici pdf = new Yazici();
        int n = sayfalar.size();
        StringBuilder kids = new StringBuilder();
        // Each page takes three objects, starting after the catalog (1) and the page tree (2): the
        // page itself at 3+3i, its content at 4+3i and its image at 5+3i. With two pages, Kids is
        // "3 0 R 6 0 R".
        for (int i = 0; i < n; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        // Objects must be added in exactly this order, because Yazici numbers them by call order.
        pdf.nesne("<< /Type /Catalog /Pages 2 0 R >>");
        pdf.nesne("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            Bitmap sayfa = sayfalar.get(i);
            int w = sayfa.getWidth(), h = sayfa.getHeight();
            pdf.nesne("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>");
            // The content stream scales the unit-sized image to w by h, so it fills the MediaBox.
            pdf.akis("", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        // Three bytes per pixel (red, green, blue) with alpha dropped, rows top to
                        // bottom, deflated to match /FlateDecode.
                        int c = sayfa.getPixel(x, y);
                        z.write(Color.red(c));
                        z.write(Color.green(c));
                        z.write(Color.blue(c));
                    }
                }
            }
            pdf.akis("/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb.toByteArray());
        }
        out.write(pdf.bitir());
        // A copy, so later pages of this document do not change the list the tests read.
        sonYazilan = new ArrayList<>(sayfalar);
    }

    /** The objects of the file with their offsets for the cross-reference table. */
    private static final class Yazici {
        private final ByteArrayOutputStream dosya = new ByteArrayOutputStream();
        /**
         * Byte offset of each object, in object-number order; an object's number is its index plus
         * one.
         */
        private final List<Integer> yerler = new ArrayList<>();

        Yazici() {
            yaz("%PDF-1.4\n");
        }

        private void yaz(String s) {
            // ISO-8859-1 writes one byte per character, so dosya.size() stays a true byte offset
            // for the table.
            dosya.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
        }

        void nesne(String govde) {
            yerler.add(dosya.size());
            yaz(yerler.size() + " 0 obj\n" + govde + "\nendobj\n");
        }

        void akis(String sozluk, byte[] veri) {
            yerler.add(dosya.size());
            yaz(yerler.size() + " 0 obj\n<< " + sozluk + "/Length " + veri.length + " >>\nstream\n");
            dosya.writeBytes(veri);
            yaz("\nendstream\nendobj\n");
        }

        byte[] bitir() {
            int xref = dosya.size();
            // Entry 0 is the required free entry, so the table and /Size count one more than the
            // objects. With 5 objects, /Size is 6.
            StringBuilder s = new StringBuilder("xref\n0 " + (yerler.size() + 1) + "\n0000000000 65535 f \n");
            for (int yer : yerler) {
                // Each entry is a 10-digit offset and generation 00000 and totals 20 bytes, the
                // fixed width the cross-reference format needs.
                s.append(String.format("%010d 00000 n \n", yer));
            }
            s.append("trailer\n<< /Size ").append(yerler.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            yaz(s.toString());
            return dosya.toByteArray();
        }
    }
}

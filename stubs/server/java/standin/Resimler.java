// Stand-in for the app's back-end web service (not part of the app): the material pictures the
// app loads from http://<resimIpAdresi>:<ResimPortNoGetir>/<file>.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The pictures of table MalzemeResim (MALZKODU, DOSYA): each a small placeholder PNG of one solid
 * colour worked out from the file name, so that pictures differ.
 */
public class Resimler {

    /** The picture of that file name, null when MalzemeResim lists no such file. */
    static byte[] resim(Store s, String dosya) throws IOException {
        if (s.first("MalzemeResim", "DOSYA", dosya) == null) {
            return null;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int renk = Color.HSBtoRGB(Math.floorMod(dosya.hashCode(), 360) / 360f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, renk);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

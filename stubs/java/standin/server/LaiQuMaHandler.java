// A stand-in for the backend's pickup-code label paths (part of the stand-in server): the station's mini-program
// code printed on the ad labels (a QR image of the station's mini-program page).
package standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static standin.server.StandInServer.obj;

public final class LaiQuMaHandler {

    LaiQuMaHandler(StandInServer server) {
        server.on("lq/api/serviceSite/getSmallAppQrCodeUrl", c -> obj("qrCode", server.baseUrl() + "img/site-qr.png"));
        server.on("img/site-qr.png", c -> new StandInServer.Raw(200, "image/png", qrPng("pages/site/index?siteCode=S0001")));
    }

    private static byte[] qrPng(String text) throws WriterException, java.io.IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Picture upload (index.php?method=uploadPic on each upload host: stores the file, answers its URL)
 * and the picture URLs: http://img.example/pic/NAME answers a stored upload, and
 * http://img.example/seed/NAME a plain placeholder picture for seeded data, one solid colour per name.
 */
public final class PictureArea implements Area {
    static final String PICTURES = "http://img.example/pic/";
    static final String SEEDED = "http://img.example/seed/";

    @Override
    public void register(Routes routes, Store store) {
        routes.method("uploadPic", this::upload);
        routes.prefix("img.example/pic/", this::stored);
        routes.prefix("img.example/seed/", this::placeholder);
    }

    /** Whether the URL names a picture this server answers. */
    static boolean holds(Store store, String url) {
        return url.startsWith(SEEDED) && url.length() > SEEDED.length()
                || url.startsWith(PICTURES) && store.picture(url.substring(PICTURES.length())) != null;
    }

    private Reply upload(Call call) {
        List<Call.Upload> files = call.files();
        if (files.isEmpty() || files.get(0).bytes.length == 0) {
            throw Reply.refuse("没有收到图片");
        }
        Call.Upload file = files.stream().filter(f -> "FileData".equals(f.field)).findFirst().orElse(files.get(0));
        String ext = file.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".jpg";
        String name = call.store.nextId("pictures", "id") + ext.toLowerCase();
        String type = file.contentType != null && file.contentType.startsWith("image/") ? file.contentType
                : String.valueOf(URLConnection.guessContentTypeFromName(name));
        JsonObject record = new JsonObject();
        record.addProperty("id", name.substring(0, name.indexOf('.')));
        record.addProperty("name", file.fileName);
        call.store.list("pictures").add(record);
        call.store.putPicture(name, file.bytes, type);
        JsonObject data = new JsonObject();
        data.addProperty("path", PICTURES + name);
        return Reply.ok(data, "上传成功");
    }

    private Reply stored(Call call) {
        Store.Picture picture = call.store.picture(call.path.substring("/pic/".length()));
        return picture == null ? Reply.missing(call.toString()) : Reply.bytes(picture.bytes, picture.type);
    }

    private Reply placeholder(Call call) throws IOException {
        String name = call.path.substring("/seed/".length());
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }
}

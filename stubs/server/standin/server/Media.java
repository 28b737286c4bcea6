// Stand-in server part: makes the media it serves (a placeholder PNG per image id, a short tone per audio path, a dummy APK).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    private Media() {
    }

    private static final int[] COLOURS = {0x4a7fb5, 0xd9822b, 0x5a9e5a, 0xb5495b, 0x8a63b8, 0x3f9e9e, 0xc9a227, 0x7a7a7a};

    /** A 64x64 PNG in one solid colour that the name picks, so different ids look different. */
    static byte[] png(String name) {
        int size = 64;
        int rgb = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    out.write(0);
                    for (int x = 0; x < size; x++) {
                        out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A 16-bit mono WAV of 0.4 s at 8 kHz: a sine whose pitch the path picks. */
    static byte[] wav(String path) {
        int rate = 8000;
        int samples = rate * 2 / 5;
        double frequency = 220 + (path.hashCode() & 0xff) * 2;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        writeAscii(wav, "RIFF");
        writeLE(wav, 36 + samples * 2, 4);
        writeAscii(wav, "WAVEfmt ");
        writeLE(wav, 16, 4);
        writeLE(wav, 1, 2);
        writeLE(wav, 1, 2);
        writeLE(wav, rate, 4);
        writeLE(wav, rate * 2, 4);
        writeLE(wav, 2, 2);
        writeLE(wav, 16, 2);
        writeAscii(wav, "data");
        writeLE(wav, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeLE(wav, (int) (8000 * Math.sin(2 * Math.PI * frequency * i / rate)), 2);
        }
        return wav.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeLE(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    /** A zip in the APK's place, naming the version it stands for. */
    static byte[] apk(String versionName) {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // The zip holds only assets/version.txt, with no AndroidManifest.xml, classes.dex or
        // signature, so, unlike a real APK, Android's package installer will not install it; it
        // only carries the version name.
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("stand-in APK for version " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return apk.toByteArray();
    }
}

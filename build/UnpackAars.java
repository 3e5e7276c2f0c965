/*
 * Copies the compiled classes of Android library archives into one class directory. Each *.aar in
 * args[0] is opened as a zip, its classes.jar entry is read as a nested jar stream, and every file
 * entry except META-INF/ ones is written under args[1]. Archives without classes.jar are skipped.
 * An existing file is replaced, so when two archives carry the same path, the one the directory
 * listing yields later wins.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build step: copies the entries of each AAR's classes.jar (args[0]) into a class directory (args[1]). */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[1]);
        try (var aars = Files.newDirectoryStream(Path.of(args[0]), "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    ZipEntry classes = zip.getEntry("classes.jar");
                    if (classes == null) {
                        continue;
                    }
                    try (InputStream in = zip.getInputStream(classes); ZipInputStream jar = new ZipInputStream(in)) {
                        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                            Path target = out.resolve(e.getName());
                            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                                continue;
                            }
                            Files.createDirectories(target.getParent());
                            // ZipInputStream reports end of stream at the end of the current
                            // entry, so Files.copy takes only that entry's bytes.
                            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }
}

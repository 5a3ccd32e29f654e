/*
 * Unpacks the Android archives placed under the target's aar/main and aar/test folders into the
 * folders Maven compiles against. main creates the output folders, then unpackAll walks each
 * archive folder and picks unpackAar or unpackApklib by file extension. It leaves a stamp file per
 * archive and destination, so an archive that has not changed is skipped on later runs. Both
 * unpackers write their entries through copy or unzipClasses, which create missing parent folders
 * and overwrite existing files.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper: Maven cannot unpack Android archives, so this puts their parts where the build reads them.
 * Usage: java build/Libraries.java <target dir>
 * - each AAR copied to target/aar/main: its classes.jar and libs/*.jar into target/classes, and the res/ of the
 *   support libraries whose R the code uses into target/libs/<name>/res;
 * - each AAR copied to target/aar/test: its classes into target/test-classes;
 * - the ViewPagerIndicator apklib: its src/ and res/ into target/libs/viewpagerindicator;
 * - creates the folder aapt writes R.java into.
 */
public class Libraries {

    /**
     * Each name is matched as ".name-" within an AAR's file name, so "support-compat" does not
     * match the support-media-compat archive.
     */
    static final String[] RES_LIBRARIES = {"support-compat", "support-media-compat", "coordinatorlayout"};

    public static void main(String[] args) throws IOException {
        File target = new File(args[0]);
        new File(target, "generated-sources/r").mkdirs();
        File stamps = new File(target, "libs/stamps");
        stamps.mkdirs();
        // Main and test share one stamp folder; their stamps stay apart because each stamp name
        // ends in the destination folder's name.
        unpackAll(new File(target, "aar/main"), new File(target, "classes"), target, stamps);
        unpackAll(new File(target, "aar/test"), new File(target, "test-classes"), target, stamps);
    }

    static void unpackAll(File dir, File classes, File target, File stamps) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is absent, which is not an error.
        if (files == null) {
            return;
        }
        for (File archive : files) {
            // Two stamps, such as foo.aar-classes and foo.aar-test-classes, let the same archive
            // be unpacked into each destination.
            File stamp = new File(stamps, archive.getName() + "-" + classes.getName());
            // Deleting the destination folder or replacing the archive with a newer file forces a
            // new unpack.
            if (stamp.exists() && stamp.lastModified() >= archive.lastModified() && classes.isDirectory()) {
                continue;
            }
            if (archive.getName().endsWith(".apklib")) {
                unpackApklib(archive, new File(target, "libs/viewpagerindicator"));
            } else if (archive.getName().endsWith(".aar")) {
                unpackAar(archive, classes, target);
            }
            // The stamp is written only after unpacking returns, so an exception leaves the
            // archive to be retried; files of other extensions are stamped too.
            stamp.createNewFile();
            // createNewFile leaves an existing stamp's time unchanged, so the time is set here to
            // bring it past the archive's.
            stamp.setLastModified(System.currentTimeMillis());
        }
    }

    static void unpackAar(File aar, File classes, File target) throws IOException {
        String resName = null;
        for (String name : RES_LIBRARIES) {
            // The loop does not stop at a match, so the last matching name wins.
            if (aar.getName().contains("." + name + "-")) {
                resName = name;
            }
        }
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Each inner jar is read whole into memory; a class found in two jars keeps the
                // last copy written.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unzipClasses(in.readAllBytes(), classes);
                    }
                } else if (resName != null && name.startsWith("res/") && !entry.isDirectory()) {
                    copy(zip, entry, new File(target, "libs/" + resName + "/" + name));
                }
            }
        }
    }

    static void unzipClasses(byte[] jar, File classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
                    continue;
                }
                Path out = new File(classes, entry.getName()).toPath();
                Files.createDirectories(out.getParent());
                // Copying from a ZipInputStream stops at the end of the current entry, so the loop
                // then moves on to the next entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unpackApklib(File apklib, File out) throws IOException {
        try (ZipFile zip = new ZipFile(apklib)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if ((name.startsWith("src/") || name.startsWith("res/")) && !entry.isDirectory()) {
                    copy(zip, entry, new File(out, name));
                }
            }
        }
        // android-all keeps the method that the SDK hides, so the library's private override would narrow it.
        Path layout = new File(out, "src/com/viewpagerindicator/IcsLinearLayout.java").toPath();
        // This file is read just after extraction, so an apklib without it fails here with an
        // IOException.
        String source = new String(Files.readAllBytes(layout), StandardCharsets.UTF_8);
        Files.write(layout, source.replace("private boolean hasDividerBeforeChildAt(",
                "protected boolean hasDividerBeforeChildAt(").getBytes(StandardCharsets.UTF_8));
    }

    static void copy(ZipFile zip, ZipEntry entry, File out) throws IOException {
        out.getParentFile().mkdirs();
        try (InputStream in = zip.getInputStream(entry)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

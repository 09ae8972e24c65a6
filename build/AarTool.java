// Run with the JDK's single-file launcher:  java build/AarTool.java <mode> ...
//   unpack <aarDir> <classesDir>   : expand each <aarDir>/*.aar into <aarDir>/<name>/ and
//                                     copy classes.jar + libs/*.jar contents into <classesDir>
//   aapt <aarDir> <framework-res.apk> <manifest> <appResDir> <genDir> <apkOut> [assetsDir]
//                                   : aapt package with app res first, then every AAR res/ dir,
//                                     --extra-packages = package of every AAR manifest
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Command-line tool whose mode is the first argument; the argument positions for each mode are the
 * ones listed in the header.
 */
public class AarTool {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "unpack": unpack(Paths.get(a[1]), Paths.get(a[2])); break;
            // The assets directory is the only optional argument, so a call with just seven
            // arguments passes null.
            case "aapt": aapt(Paths.get(a[1]), a[2], a[3], a[4], a[5], a[6], a.length > 7 ? a[7] : null); break;
            default: throw new IllegalArgumentException(a[0]);
        }
    }

    /**
     * Returns an empty list when the directory is missing, so both modes then have no AARs to work
     * on.
     */
    static List<Path> aars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(out::add); }
        // Sorting by path gives both modes the same AAR order on every run, which fixes the order
        // of the -S directories passed to aapt.
        Collections.sort(out);
        return out;
    }

    static void unpack(Path aarDir, Path classesDir) throws IOException {
        Files.createDirectories(classesDir);
        for (Path aar : aars(aarDir)) {
            // Strips only a trailing ".aar", so "core.aar" expands into the folder "core"; aapt
            // derives the same folder name.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dest = aarDir.resolve(name);
            // The .done marker skips AARs that were already expanded, so a rerun does not unzip or
            // rewrite them again.
            if (Files.exists(dest.resolve(".done"))) continue;
            // unzip closes the stream it is given, because the ZipInputStream that wraps it is
            // closed.
            unzip(Files.newInputStream(aar), dest, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
            Path libs = dest.resolve("libs");
            if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
            // classes.jar is unzipped first and the libs jars after it, all into one shared
            // folder; a later jar overwrites any class with the same path. META-INF/ is skipped so
            // the jars' manifests do not overwrite each other.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, "META-INF/");
            fixValues(dest.resolve("res"));
            // The marker is written last, so an AAR whose expansion throws is expanded again on
            // the next run.
            Files.createFile(dest.resolve(".done"));
        }
    }

    // aapt 1 does not know the <id name="x"/> shorthand newer AARs use; rewrite it to <item type="id" .../>
    static void fixValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path dir : dirs) try (DirectoryStream<Path> xs = Files.newDirectoryStream(dir, "*.xml")) {
                for (Path x : xs) {
                    String s = Files.readString(x);
                    // Only a self-closing tag whose sole attribute is name is matched, e.g. <id
                    // name="foo" /> becomes <item type="id" name="foo"/>; an <id> with other
                    // attributes is left as it is.
                    String t = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // The file is written only when the text changed, so files without the
                    // shorthand keep their timestamps.
                    if (!t.equals(s)) Files.writeString(x, t);
                }
            }
        }
    }

    /**
     * A null skipPrefix extracts every entry; otherwise entries whose names start with the prefix
     * are dropped.
     */
    static void unzip(InputStream in, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path p = dest.resolve(e.getName()).normalize();
                // Each entry path is resolved and normalized, and any entry that would land
                // outside dest, such as "../x", stops the whole extraction with an IOException.
                if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parent folders are created for each file, because a zip can list files without
                // listing their directory entries.
                Files.createDirectories(p.getParent());
                // Copies only the current entry's bytes, since ZipInputStream reports end of
                // stream at the end of each entry; REPLACE_EXISTING lets reruns and later jars
                // overwrite files.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void aapt(Path aarDir, String fw, String manifest, String appRes, String gen, String apk, String assets) throws Exception {
        // The app's res is the first -S, and aapt lets the first directory that defines a resource
        // win, so the app overrides the AARs; --auto-add-overlay lets the later dirs add new
        // resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest, "-S", appRes));
        List<String> pkgs = new ArrayList<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aars(aarDir)) {
            // Uses the same folder name as unpack, so unpack must run first; an AAR that has not
            // been expanded contributes nothing.
            Path d = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path res = d.resolve("res");
            if (Files.isDirectory(res)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
                // Only res folders with at least one child are passed to aapt; an empty one is
                // skipped.
                if (ds.iterator().hasNext()) { cmd.add("-S"); cmd.add(res.toString()); }
            }
            Path m = d.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // Takes the first package="..." attribute in the manifest text; manifests with no
                // match add no package, and duplicate packages are dropped.
                Matcher mm = pkg.matcher(Files.readString(m));
                if (mm.find() && !pkgs.contains(mm.group(1))) pkgs.add(mm.group(1));
            }
        }
        // Packages are joined with ':', e.g. "a.b:c.d", so aapt also generates an R class for each
        // library package.
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        // The -J output folder is created here before aapt runs.
        Files.createDirectories(Paths.get(gen));
        // The assets folder is passed only when it was given and exists as a directory.
        if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        cmd.addAll(List.of("-I", fw, "-J", gen, "-F", apk));
        System.out.println(String.join(" ", cmd));
        // inheritIO sends aapt's output to this console; the printed line above shows the exact
        // command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A non-zero exit code is turned into an exception, so the tool itself fails too.
        if (rc != 0) throw new RuntimeException("aapt failed, exit " + rc);
    }
}

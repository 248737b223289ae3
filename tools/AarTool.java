/*
 * Prepares an Android build with JDK tools and the aapt program. It explodes each listed AAR,
 * copies its jar contents into classes (or test-classes for test-only AARs), runs aapt once over
 * the app's and the libraries' resources, then writes an R class for each library from its own
 * R.txt. main runs these steps in order; aapt must finish first, because writeR takes its values
 * from the symbols aapt writes.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (JDK only, run by exec-maven-plugin): puts the classes of each AAR on the class paths,
 * runs Debian's aapt to make R and the resource APK, and writes each library's R from its R.txt with
 * the linked ids.
 * Args: project dir, build dir.
 */
public class AarTool {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), build = Paths.get(args[1]);
        List<Path> aars = list(build.resolve("aars.txt"));
        List<Path> testAars = new ArrayList<>(list(build.resolve("test-aars.txt")));
        // An AAR on both lists is dropped from the test list, so its classes go only into classes.
        testAars.removeAll(aars);
        Path exploded = build.resolve("aars");
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> rTxts = new LinkedHashMap<>();
        for (Path aar : aars) {
            Path dir = explode(aar, exploded, build.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            Path rTxt = dir.resolve("R.txt");
            // The key is the manifest package, so two AARs with one package leave only the later
            // R.txt, kept at its first insertion position.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) rTxts.put(packageOf(dir.resolve("AndroidManifest.xml")), rTxt);
        }
        for (Path aar : testAars) explode(aar, exploded, build.resolve("test-classes"));

        Path gen = build.resolve("generated-sources/r"), symbols = build.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // With -m, aapt puts R.java under package directories inside the -J directory; the extra
        // -S directories added below are overlays that --auto-add-overlay lets add new resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString(),
                "--extra-packages", "com.elbezo.keyvpnbase", "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> linked = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Each line reads "type class name value", for example "int string app_name
            // 0x7f0a0001", which maps the key "string app_name" to "int 0x7f0a0001". The split
            // limit of 4 keeps a styleable array's braced value whole.
            String[] f = line.split(" ", 4);
            linked.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        for (Map.Entry<String, Path> e : rTxts.entrySet()) writeR(e.getKey(), e.getValue(), linked, gen);
    }

    static List<Path> list(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // Paths are joined by the platform path separator (':' on Linux). Blank entries are
        // skipped, so an empty file gives an empty list.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(Paths.get(s));
        return out;
    }

    /** Unzips the AAR once; copies classes.jar and libs/*.jar contents into classes. */
    static Path explode(Path aar, Path exploded, Path classes) throws IOException {
        // Two AARs with the same file name share one directory.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = exploded.resolve(name);
        // The .done marker is made only after a full unzip, so an interrupted unzip runs again
        // next time. The class copying below runs on every call.
        if (!Files.exists(dir.resolve(".done"))) {
            unzip(new FileInputStream(aar.toFile()), dir, n -> true);
            Files.createFile(dir.resolve(".done"));
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
        // META-INF entries are skipped, so manifests and signature files from the jars stay out of
        // the class directory.
        for (Path jar : jars) unzip(new FileInputStream(jar.toFile()), classes, n -> !n.startsWith("META-INF/"));
        return dir;
    }

    interface Filter { boolean take(String name); }

    static void unzip(InputStream in, Path to, Filter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.take(e.getName())) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry that normalizes outside the target, such as "../x", is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // This copies only the current entry. REPLACE_EXISTING lets a later jar overwrite
                // a class of the same name.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package attribute found in the manifest text.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** A library's R: the names its R.txt lists, with the values aapt linked for the app. */
    static void writeR(String pkg, Path rTxt, Map<String, String> linked, Path gen) throws IOException {
        // A TreeMap sorts the inner classes by type name, so the output is the same on every run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String value = linked.get(f[1] + " " + f[2]);
            // A name that aapt did not link is left out of the library's R.
            if (value == null) continue;
            String[] v = value.split(" ", 2);
            // int[] entries are styleable arrays; their braced list is copied as the initializer.
            String decl = v[0].equals("int[]") ? "public static final int[] " + f[2] + " = " + v[1] + ";\n"
                    : "public static final int " + f[2] + " = " + v[1] + ";\n";
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    ").append(decl);
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        // For example, package a.b gives gen/a/b/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }
}

import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's source launcher.
 * Maven lists the resolved AARs (target/aapt/aars.txt, test-aars.txt); this step unpacks each one,
 * puts its classes.jar (and libs/*.jar) on the class path by unzipping them into target/classes
 * (test-only AARs into target/test-classes), then runs Debian's aapt to make every R.java and the
 * resources apk that Robolectric loads. Nothing is redone while its inputs stay the same.
 *
 * For the packages named in r2Packages it also writes R2, the copy of R that ButterKnife's library
 * modules bind with (their ids must be constants of a class other than R).
 *
 * Arguments: targetDir manifest resDir frameworkRes extraPackages r2Packages
 */
public class AarResources {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path manifest = Paths.get(args[1]);
        Path res = Paths.get(args[2]);
        String frameworkRes = args[3];
        String extraPackages = args[4];
        Path aapt = target.resolve("aapt");
        List<Path> aars = readList(aapt.resolve("aars.txt"));
        List<Path> testAars = readList(aapt.resolve("test-aars.txt"));
        testAars.removeAll(aars);

        String stamp = digest(aars, testAars, manifest, res) + " " + String.join(" ", args);
        Path stampFile = aapt.resolve("aapt.stamp");
        Path record = aapt.resolve("extracted-classes.txt");
        if (Files.exists(stampFile) && stamp.equals(new String(Files.readAllBytes(stampFile), "UTF-8"))
                && Files.exists(aapt.resolve("resources.ap_")) && allExist(record)) {
            System.out.println("[aar-resources] up to date");
            return;
        }

        Path unpacked = aapt.resolve("aar");
        deleteTree(unpacked);
        for (String line : Files.exists(record) ? Files.readAllLines(record) : Collections.<String>emptyList()) {
            Files.deleteIfExists(Paths.get(line));
        }
        List<String> extracted = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>(Arrays.asList(extraPackages.split(":")));
        int n = 0;
        for (Path aar : concat(aars, testAars)) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(String.format("%03d-%s", n++, name));
            unzip(aar, dir, null);
            Path classes = target.resolve(testAars.contains(aar) ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    for (Path jar : libs) jars.add(jar);
                }
            }
            for (Path jar : jars) unzip(jar, classes, extracted);
            Path aarRes = dir.resolve("res");
            if (!testAars.contains(aar) && Files.isDirectory(aarRes) && hasFiles(aarRes)) {
                normalizeIds(aarRes);
                resDirs.add(aarRes.toString());
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
            }
        }
        Files.write(record, extracted);

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes));
        if (Files.isDirectory(res)) cmd.addAll(Arrays.asList("-S", res.toString()));
        for (String d : resDirs) cmd.addAll(Arrays.asList("-S", d));
        Path assets = res.resolveSibling("assets");
        if (Files.isDirectory(assets)) cmd.addAll(Arrays.asList("-A", assets.toString()));
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "--output-text-symbols", aapt.toString(), "-F", aapt.resolve("resources.ap_").toString()));
        Files.write(aapt.resolve("aapt-command.txt"), Collections.singletonList(String.join(" ", cmd)));
        Process aaptRun = new ProcessBuilder(cmd).inheritIO().start();
        if (aaptRun.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        for (String pkg : args[5].split(":")) {
            Path rJava = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            String r2Source = new String(Files.readAllBytes(rJava), "UTF-8").replaceFirst("public final class R \\{", "public final class R2 {");
            Files.write(rJava.resolveSibling("R2.java"), r2Source.getBytes("UTF-8"));
        }
        Files.write(stampFile, stamp.getBytes("UTF-8"));
        System.out.println("[aar-resources] " + aars.size() + " AARs, " + resDirs.size() + " with resources");
    }

    /** True when every class file noted as extracted is still there (a cleaned classes folder is not). */
    private static boolean allExist(Path record) throws IOException {
        if (!Files.exists(record)) return false;
        for (String line : Files.readAllLines(record)) {
            if (!Files.exists(Paths.get(line))) return false;
        }
        return true;
    }

    private static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : new String(Files.readAllBytes(file), "UTF-8").trim().split(File.pathSeparator)) {
            if (!s.trim().isEmpty()) out.add(Paths.get(s.trim()));
        }
        return out;
    }

    private static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /** aapt v1 knows no {@code <id name="x"/>} tag (newer AARs use it): write it as {@code <item type="id">}. */
    private static void normalizeIds(Path res) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml"))::iterator) {
                String xml = new String(Files.readAllBytes(p), "UTF-8");
                String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(xml)) Files.write(p, fixed.getBytes("UTF-8"));
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    /** Unzips a file; with a record, only .class files and other non-meta entries go out, each one noted. */
    private static void unzip(Path zip, Path to, List<String> record) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                if (record != null && (e.getName().startsWith("META-INF/") || e.getName().startsWith("../"))) continue;
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                if (record != null && e.getName().endsWith(".class")) {
                    Files.write(out, jetify(readAll(in)));
                } else {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                if (record != null) record.add(out.toString());
            }
        }
    }

    /** Old support-library names in a few served AARs, and their AndroidX names (most specific first). */
    private static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/os/", "androidx/core/os/"},
            {"android/support/v4/widget/EdgeEffectCompat", "androidx/core/widget/EdgeEffectCompat"},
    };

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    /** Rewrites the support-library names in a class file's constant pool to AndroidX, as Android's jetifier does. */
    private static byte[] jetify(byte[] cls) throws IOException {
        if (!new String(cls, "ISO-8859-1").contains("android/support/")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String utf = in.readUTF();
                    for (String[] m : JETIFY) utf = utf.replace(m[0], m[1]);
                    out.writeUTF(utf);
                    continue;
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                default: size = 2; break;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        out.write(rest);
        return bytes.toByteArray();
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    private static String digest(List<Path> aars, List<Path> testAars, Path manifest, Path res) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path p : concat(aars, testAars)) md.update((p + ":" + Files.size(p) + "\n").getBytes("UTF-8"));
        List<Path> files = new ArrayList<>();
        files.add(manifest);
        for (Path dir : Arrays.asList(res, res.resolveSibling("assets"))) {
            if (Files.isDirectory(dir)) {
                try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
                    s.filter(Files::isRegularFile).sorted().forEach(files::add);
                }
            }
        }
        for (Path p : files) {
            md.update(p.toString().getBytes("UTF-8"));
            md.update(Files.readAllBytes(p));
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}

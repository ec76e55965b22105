// Android build preparation for a Maven-only (no Gradle, no Android SDK) build.
// Run with the JDK's single-file launcher (no dependencies):  java tools/AndroidPrep.java <options>
//
// 0. Link every file under --sources that --excluded does not name into --included (the compiled set).
// 1. For every AAR on the given class-path lists: unzip classes.jar (+ libs/*.jar) into the
//    given classes directory (target/classes for main AARs, target/test-classes for test-only AARs),
//    so that kotlinc, javac and surefire see them with no extra class-path configuration.
// 2. Copy each AAR's res/ into target/android/aars/<name>/res, rewriting the few aapt2-only
//    constructs that Debian's aapt (aapt1) rejects: <id name=..>, <macro>/@macro/..,
//    duplicate <attr> entries inside one <declare-styleable>.
// 3. Run aapt once: R.java for the app package + every AAR package + extra packages (same ids),
//    and the binary resource package (resources.ap_) that Robolectric loads.
// 4. Write com/android/tools/test_config.properties into the test class output so Robolectric
//    finds the manifest, the .ap_, the assets and the package without Gradle.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    if (opt.containsKey("unshade-kotlin-plugin")) {
      // kotlin-maven-plugin runs the unshaded kotlin-compiler (com.intellij.*); the published
      // kotlin-android-extensions jar is built for kotlin-compiler-embeddable (org.jetbrains.kotlin.com.intellij.*)
      String[] io = opt.get("unshade-kotlin-plugin").split(File.pathSeparator);
      unshade(Paths.get(io[0]), Paths.get(io[1]));
    }
    if (opt.containsKey("sources")) linkSources(Paths.get(req("sources")), Paths.get(req("excluded")), Paths.get(req("included")));
    Path out = Paths.get(req("out")).toAbsolutePath();
    Path aarDir = out.resolve("aars");
    List<String> mainAars = aarList(req("main-classpath"));
    List<String> testAars = new ArrayList<>(aarList(req("test-classpath")));
    testAars.removeAll(mainAars);

    // framework resources for aapt -I: Debian's framework-res.apk
    Path fwApk = Paths.get(req("framework-apk"));
    frameworkAttrs = frameworkAttrs(fwApk);

    List<String> resDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Map<String, String> macros = new HashMap<>();
    List<Path> copiedRes = new ArrayList<>();
    for (String[] group : new String[][] {mainAars.toArray(new String[0]), testAars.toArray(new String[0])}) {
      boolean isTest = group.length > 0 && testAars.contains(group[0]);
      Path classesOut = Paths.get(isTest ? req("test-classes") : req("classes"));
      for (String aar : group) {
        String name = Paths.get(aar).getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        deleteTree(dir);
        Files.createDirectories(dir);
        unzip(Paths.get(aar), dir, null);
        for (Path jar : jarsOf(dir)) unzip(jar, classesOut, e -> e.endsWith(".class") || (!e.startsWith("META-INF/MANIFEST") && !e.endsWith("/") && !e.startsWith("META-INF/") ) || e.endsWith(".kotlin_module"));
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
          if (m.find()) {
            Path rtxt = dir.resolve("R.txt");
            // only packages whose code can reference an R class (R.txt not empty)
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(m.group(1));
          }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res) && !isEmptyDir(res)) {
          resDirs.add(res.toString());
          copiedRes.add(res);
          collectMacros(res, macros);
        }
      }
    }
    for (Path res : copiedRes) rewriteRes(res, macros);

    // aapt: app res first (highest priority), then AARs in Maven resolution order (dependents first)
    String appPkg = req("package");
    packages.remove(appPkg);
    if (opt.containsKey("extra-packages")) packages.addAll(Arrays.asList(opt.get("extra-packages").split(":")));
    Path gen = Paths.get(req("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = out.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "--min-sdk-version", opt.getOrDefault("min-sdk", "21"), "--target-sdk-version", opt.getOrDefault("target-sdk", "35"),
        "-M", req("manifest"), "-I", fwApk.toString(), "-J", gen.toString(), "-F", apk.toString()));
    cmd.add("-S"); cmd.add(req("res"));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    Files.writeString(out.resolve("aapt.log"), log);
    if (rc != 0) {
      System.err.println(log);
      throw new RuntimeException("aapt failed (" + rc + "), see " + out.resolve("aapt.log"));
    }

    // aapt1 writes long javadoc into every R.java (~2.5 MB per package): strip it, kotlinc parses these sources too
    try (var st = Files.walk(gen)) {
      for (Path f : (Iterable<Path>) st.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) {
        String src = Files.readString(f);
        Files.writeString(f, restoreDroppedAttrs(src.replaceAll("(?s)/\\*.*?\\*/\\s*", "")));
      }
    }

    // Robolectric: test_config.properties (what the Android Gradle plugin writes for includeAndroidResources)
    Path tc = Paths.get(req("test-classes")).resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    String assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")).toAbsolutePath().toString() : out.resolve("assets").toString();
    Files.createDirectories(Paths.get(assets));
    Files.writeString(tc,
        "android_merged_manifest=" + Paths.get(req("manifest")).toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_merged_assets=" + assets + "\n"
            + "android_custom_package=" + appPkg + "\n");
    System.out.println("[AndroidPrep] " + mainAars.size() + " main AARs, " + testAars.size() + " test AARs, "
        + (packages.size() + 1) + " R packages, " + (System.currentTimeMillis() - t0) + " ms");
  }

  static Set<String> frameworkAttrs = new HashSet<>();
  static Map<String, Set<String>> droppedAttrs = new TreeMap<>();

  /** The attr names that the framework package given to aapt -I defines. */
  static Set<String> frameworkAttrs(Path apk) throws Exception {
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", apk.toString()).redirectErrorStream(true).start();
    Set<String> names = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) names.add(m.group(1));
    p.waitFor();
    return names;
  }

  /**
   * Puts back into R the android attrs (newer than the framework-res.apk aapt reads) that rewriteRes took out of a
   * declare-styleable, with their ids from the android-all jar Robolectric runs; the array stays sorted, indexes follow.
   */
  static String restoreDroppedAttrs(String r) throws Exception {
    if (droppedAttrs.isEmpty()) return r;
    for (var e : droppedAttrs.entrySet()) {
      String st = e.getKey().replace('.', '_');
      Matcher am = Pattern.compile("public static final int\\[\\] " + st + " = \\{([^}]*)\\};").matcher(r);
      if (!am.find()) continue;
      List<Integer> ids = new ArrayList<>();
      for (String v : am.group(1).split(",")) if (!v.isBlank()) ids.add(Integer.decode(v.trim()));
      Map<String, Integer> byName = new LinkedHashMap<>();
      int end = r.indexOf("\n    }", am.end()), next = r.indexOf("int[]", am.end());
      if (next >= 0 && next < end) end = next;
      String own = r.substring(am.end(), end);
      Matcher fm = Pattern.compile("public static (?:final )?int " + st + "_(\\w+) *= *(\\d+);").matcher(own);
      while (fm.find()) byName.put(fm.group(1), ids.get(Integer.parseInt(fm.group(2))));
      for (String a : e.getValue()) byName.put("android_" + a, androidAttrId(a));
      List<Integer> sorted = new ArrayList<>(new TreeSet<>(byName.values()));
      StringBuilder arr = new StringBuilder();
      for (int id : sorted) arr.append(arr.length() == 0 ? "" : ", ").append(String.format("0x%08x", id));
      StringBuilder fields = new StringBuilder();
      for (var f : byName.entrySet()) fields.append("        public static final int ").append(st).append('_').append(f.getKey()).append(" = ").append(sorted.indexOf(f.getValue())).append(";\n");
      own = own.replaceAll("\\s*public static (?:final )?int " + st + "_\\w+ *= *\\d+;", "");
      r = r.substring(0, am.start()) + "public static final int[] " + st + " = {" + arr + "};\n" + fields + own + r.substring(end);
    }
    return r;
  }

  static int androidAttrId(String name) throws Exception {
    for (String cp : (Files.readString(Paths.get(req("main-classpath"))) + File.pathSeparator + Files.readString(Paths.get(req("test-classpath")))).trim().split(File.pathSeparator)) {
      if (!cp.contains("android-all")) continue;
      try (var cl = new java.net.URLClassLoader(new java.net.URL[] {Paths.get(cp).toUri().toURL()}, null)) {
        return Class.forName("android.R$attr", false, cl).getField(name).getInt(null);
      }
    }
    throw new IllegalStateException("no android-all jar on the class path for android:attr/" + name);
  }

  /** Symbolic links to the first-commit sources not named in the exclusion list (one path a line, # comments). */
  static void linkSources(Path src, Path excludedList, Path included) throws IOException {
    Set<String> excluded = new HashSet<>();
    for (String l : Files.readAllLines(excludedList)) {
      l = l.trim();
      if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
    }
    deleteTree(included);
    int n = 0;
    Map<String, String> providesModules = new HashMap<>();
    try (var st = Files.walk(src)) {
      for (Path f : (Iterable<Path>) st.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
        if (excluded.contains(rel)) continue;
        Path t = included.resolve(rel);
        Files.createDirectories(t.getParent());
        Files.createSymbolicLink(t, f.toAbsolutePath());
        n++;
        if (rel.matches(".*\\.(kt|java)")) {
          String text = Files.readString(f);
          if (PROVIDES.matcher(text).find() && MODULE.matcher(text).find()) providesModules.put(rel, text);
        }
      }
    }
    System.out.println("[AndroidPrep] compiled set: " + n + " files, " + excluded.size() + " excluded");
    writeModuleList(included, providesModules);
  }

  /**
   * dagger-compiler runs on the root component only; the factories of the compiled modules with @Provides methods
   * are generated by handing their class names to that javac run as well (javac processes compiled classes named
   * on its command line): target/dagger-modules.args. tools/javac-dagger drops the factories the sources hold.
   */
  static final Pattern PROVIDES = Pattern.compile("@(dagger\\.)?Provides\\b"), MODULE = Pattern.compile("@(dagger\\.)?Module\\b");

  static void writeModuleList(Path included, Map<String, String> modules) throws IOException {
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, String> e : new TreeMap<>(modules).entrySet()) {
      String rel = e.getKey(), stem = rel.replaceAll(".*/|\\.(kt|java)$", "");
      Matcher pkg = Pattern.compile("(?m)^package\\s+([\\w.]+)").matcher(e.getValue());
      Matcher cls = Pattern.compile("@(?:dagger\\.)?Module[\\s\\S]*?\\b(?:class|object|interface)\\s+(\\w+)").matcher(e.getValue());
      boolean topLevel = Pattern.compile("\\b(?:class|object|interface)\\s+" + Pattern.quote(stem) + "\\b").matcher(e.getValue()).find();
      if (!topLevel && !cls.find()) continue;
      b.append(pkg.find() ? pkg.group(1) + "." : "").append(topLevel ? stem : cls.group(1)).append('\n');
    }
    Files.writeString(included.getParent().resolve("dagger-modules.args"), b.toString());
  }

  static void unshade(Path in, Path out) throws IOException {
    Files.createDirectories(out.getParent());
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
         ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(out))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        byte[] b = zin.readAllBytes();
        // 1.9.x reports "plugin is no longer supported" as an ERROR at registration (the plugin itself still
        // works): in that one class turn the severity into a WARNING
        if (e.getName().endsWith(".class")) b = unshadeClass(b, e.getName().equals(
            "org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class"));
        zo.putNextEntry(new ZipEntry(e.getName()));
        zo.write(b);
        zo.closeEntry();
      }
    }
  }

  /** Rewrites the CONSTANT_Utf8 entries of a class file; everything after the constant pool is copied as is. */
  static byte[] unshadeClass(byte[] b, boolean errorToWarning) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
    DataOutputStream out = new DataOutputStream(bos);
    out.writeInt(in.readInt());
    out.writeShort(in.readUnsignedShort());
    out.writeShort(in.readUnsignedShort());
    int n = in.readUnsignedShort();
    out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: {
          String u = in.readUTF();
          if (errorToWarning && u.equals("ERROR")) u = "WARNING";
          out.writeUTF(u.replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
              .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij."));
          break;
        }
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    in.transferTo(out);
    out.flush();
    return bos.toByteArray();
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  static List<String> aarList(String cpFile) throws IOException {
    List<String> l = new ArrayList<>();
    for (String s : Files.readString(Paths.get(cpFile)).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) l.add(s);
    return l;
  }

  static List<Path> jarsOf(Path dir) throws IOException {
    List<Path> l = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) l.add(dir.resolve("classes.jar"));
    Path libs = dir.resolve("libs");
    if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(l::add); }
    return l;
  }

  interface Filter { boolean ok(String entry); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || (f != null && !f.ok(n)) || n.equals("module-info.class") || n.contains("..")) continue;
        Path t = dest.resolve(n);
        Files.createDirectories(t.getParent());
        Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void zip(Path zip, Path dir, List<String> names) throws IOException {
    Files.createDirectories(zip.getParent());
    try (ZipOutputStream zo = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(zip)))) {
      for (String n : names) {
        zo.putNextEntry(new ZipEntry(n));
        Files.copy(dir.resolve(n), zo);
        zo.closeEntry();
      }
    }
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (var s = Files.list(d)) { return s.findAny().isEmpty(); }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (var s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)/>");
  static final Pattern ID_TAG2 = Pattern.compile("<id(\\s[^>]*?)>\\s*</id>");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen(\\s[^>]*)>([^<]*%)\\s*</dimen>");
  static final Pattern FONT_TAG = Pattern.compile("<font(\\s[^>]*)>([^<]*)</font>");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static String resolveMacro(String name, Map<String, String> macros, int depth) {
    String v = macros.get(name);
    if (v == null) throw new IllegalStateException("unknown macro " + name);
    Matcher m = MACRO_REF.matcher(v);
    if (m.matches() && depth < 10) return resolveMacro(m.group(1), macros, depth + 1);
    return v;
  }

  /** Rewrites aapt2-only constructs in place so that aapt (v1) accepts them. */
  static void rewriteRes(Path res, Map<String, String> macros) throws IOException {
    // Debian's framework-res.apk is API 29: folders for API 31 and later name attributes and colours it lacks
    try (var s = Files.list(res)) {
      for (Path d : (Iterable<Path>) s.filter(x -> x.getFileName().toString().matches(".*-v(3[1-9]|[4-9][0-9])(-.*)?"))::iterator) deleteTree(d);
    }
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
        String x = Files.readString(f), o = x;
        if (f.getParent().getFileName().toString().startsWith("values")) {
          x = MACRO.matcher(x).replaceAll("");
          x = ID_TAG.matcher(x).replaceAll("<item type=\"id\"$1/>");
          x = ID_TAG2.matcher(x).replaceAll("<item type=\"id\"$1/>");
          // aapt1 accepts fractions only in <item type="dimen">, not in <dimen>
          x = DIMEN_FRACTION.matcher(x).replaceAll("<item type=\"dimen\"$1>$2</item>");
          // aapt1 rejects <font name=..> value entries (aapt2 only; places 6.1.0): write them as <item type="font">
          x = FONT_TAG.matcher(x).replaceAll("<item type=\"font\"$1>$2</item>");
          Matcher sm = STYLEABLE.matcher(x);
          StringBuilder sb = new StringBuilder();
          while (sm.find()) {
            Set<String> seen = new HashSet<>();
            Matcher am = ATTR.matcher(sm.group(2));
            StringBuilder body = new StringBuilder();
            String styleable = sm.group(1).replaceAll("(?s).*name=\"([^\"]+)\".*", "$1");
            while (am.find()) {
              String a = am.group(1);
              boolean missing = a.startsWith("android:") && !frameworkAttrs.contains(a.substring(8));
              if (missing) droppedAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(a.substring(8));
              am.appendReplacement(body, seen.add(a) && !missing ? Matcher.quoteReplacement(am.group()) : "");
            }
            am.appendTail(body);
            sm.appendReplacement(sb, Matcher.quoteReplacement(sm.group(1) + body + sm.group(3)));
          }
          sm.appendTail(sb);
          x = sb.toString();
          // aapt1: an android: attr inside a declare-styleable must not (re)declare a format
          x = ATTR_TAG.matcher(x).replaceAll(m -> Matcher.quoteReplacement(
              m.group().contains("name=\"android:") ? m.group().replaceAll("\\s+format=\"[^\"]*\"", "") : m.group()));
        } else {
          // aapt1 needs ids to exist before "@id/x" is used (aapt2 does not): declare them where used
          x = x.replace("\"@id/", "\"@+id/");
        }
        x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        if (x.contains("@macro/")) {
          Matcher mm = MACRO_REF.matcher(x);
          StringBuilder sb = new StringBuilder();
          while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(resolveMacro(mm.group(1), macros, 0)));
          mm.appendTail(sb);
          x = sb.toString();
        }
        if (!x.equals(o)) Files.writeString(f, x);
      }
    }
  }
}
